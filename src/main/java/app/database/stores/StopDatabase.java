package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table FormularioDinamicoFila, implemented by FormularioDinamicoFilaDao.
 */
public interface StopDatabase extends RecordRepository {
}
