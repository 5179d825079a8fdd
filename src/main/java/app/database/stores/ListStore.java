package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table TemperaturaFila, implemented by TemperaturaFilaDao.
 */
public interface ListStore extends RecordRepository {
}
