package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table ResumoCodigoBarraPendente, implemented by ResumoCodigoBarraPendenteDao.
 */
public interface SourceDataSource extends RecordRepository {
}
