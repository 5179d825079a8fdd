package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table PosicionamentoFila, implemented by PosicionamentoFilaDao.
 */
public interface PositionQueueStore extends RecordRepository {
}
