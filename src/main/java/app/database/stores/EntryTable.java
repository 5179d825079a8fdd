package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table FormularioDinamico, implemented by FormularioDinamicoDao.
 */
public interface EntryTable extends RecordRepository {
}
