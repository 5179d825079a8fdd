package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table EntregaCodigoBarra, implemented by EntregaCodigoBarraDao.
 */
public interface BarcodeDataSource extends RecordRepository {
}
