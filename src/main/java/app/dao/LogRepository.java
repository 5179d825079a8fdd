package app.dao;

import app.data.RecordRepository;

/**
 * Store of table LogoutFila, implemented by DirectoryDao.
 */
public interface LogRepository extends RecordRepository {
}
