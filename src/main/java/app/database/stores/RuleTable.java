package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table FormularioDinamicoItem, implemented by FormularioDinamicoItemDao.
 */
public interface RuleTable extends RecordRepository {
}
