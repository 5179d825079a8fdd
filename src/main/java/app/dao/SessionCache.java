package app.dao;

import app.data.RecordRepository;

/**
 * Store of table LoginUsuario, implemented by SessionDao.
 */
public interface SessionCache extends RecordRepository {
}
