package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table StatusAparelho, implemented by StatusAparelhoDao.
 */
public interface DeviceStatusStore extends RecordRepository {
}
