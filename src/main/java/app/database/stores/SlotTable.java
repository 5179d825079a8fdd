package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table FormularioDinamicoPendente, implemented by FormularioDinamicoPendenteDao.
 */
public interface SlotTable extends RecordRepository {
}
