package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table ProximoCliente, implemented by ProximoClienteDao.
 */
public interface NextClientStore extends RecordRepository {
}
