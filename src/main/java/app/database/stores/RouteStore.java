package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table Rota, implemented by RotaDao.
 */
public interface RouteStore extends RecordRepository {
}
