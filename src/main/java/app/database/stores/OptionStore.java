package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table TipoCustoRota, implemented by TipoCustoRotaDao.
 */
public interface OptionStore extends RecordRepository {
}
