package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table ChegadaRaio, implemented by ChegadaRaioDao.
 */
public interface ArrivalStore extends RecordRepository {
}
