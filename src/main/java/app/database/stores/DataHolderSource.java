package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table UltimaLeituraTemperatura, implemented by UltimaLeituraTemperaturaDao.
 */
public interface DataHolderSource extends RecordRepository {
}
