package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table TipoOcorrencia, implemented by TipoOcorrenciaDao.
 */
public interface ItemDataSource extends RecordRepository {
}
