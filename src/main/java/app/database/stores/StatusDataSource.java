package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table DadosEntregaFila, implemented by DadosEntregaFilaDao.
 */
public interface StatusDataSource extends RecordRepository {
}
