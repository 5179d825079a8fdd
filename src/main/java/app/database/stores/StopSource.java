package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table OcorrenciaEntregaFila, implemented by OcorrenciaEntregaFilaDao.
 */
public interface StopSource extends RecordRepository {
}
