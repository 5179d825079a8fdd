package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table OdometroFila, implemented by OdometroFilaDao.
 */
public interface OdometerQueueStore extends RecordRepository {
}
