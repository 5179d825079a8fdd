package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table RouteRecorder, implemented by RouteDao.
 */
public interface RouteRecorderStore extends RecordRepository {
}
