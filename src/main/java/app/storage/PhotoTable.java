package app.storage;

import app.data.RecordRepository;

/**
 * Store of table ImagemEntrega, implemented by CatalogDao.
 */
public interface PhotoTable extends RecordRepository {
}
