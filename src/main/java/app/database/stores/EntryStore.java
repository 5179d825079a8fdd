package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table CustoRotaFila, implemented by CustoRotaFilaDao.
 */
public interface EntryStore extends RecordRepository {
}
