package app.dao;

import app.data.RecordRepository;

/**
 * Store of table LoginMFA, implemented by LogDao.
 */
public interface LoginCache extends RecordRepository {
}
