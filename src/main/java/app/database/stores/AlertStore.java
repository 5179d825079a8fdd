package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table OcorrenciaRotaFila, implemented by OcorrenciaRotaFilaDao.
 */
public interface AlertStore extends RecordRepository {
}
