package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table EntregaSaidaCaixa, implemented by EntregaSaidaCaixaDao.
 */
public interface BoxDataSource extends RecordRepository {
    int markForSending(String shipmentCode);
}
