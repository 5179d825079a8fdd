package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table Posicionamento, implemented by PosicionamentoDao.
 */
public interface PositioningStore extends RecordRepository {
}
