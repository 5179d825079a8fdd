package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table NovaRota, implemented by NovaRotaDao.
 */
public interface RouteSyncStore extends RecordRepository {
}
