package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table RotaPedagio, implemented by RotaPedagioDao.
 */
public interface RoutePedagioStore extends RecordRepository {
}
