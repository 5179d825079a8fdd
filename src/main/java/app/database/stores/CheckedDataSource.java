package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table CustoRota, implemented by CustoRotaDao.
 */
public interface CheckedDataSource extends RecordRepository {
}
