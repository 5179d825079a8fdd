package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table Pedido, implemented by PedidoDao.
 */
public interface OrderStore extends RecordRepository {
}
