package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table RotaGCMFila, implemented by RotaGcmFilaDao.
 */
public interface RouteGcmQueueStore extends RecordRepository {
}
