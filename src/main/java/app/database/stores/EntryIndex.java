package app.database.stores;

import app.data.RecordRepository;
import java.util.List;

/**
 * Store of table FormularioDinamicoCampo, implemented by FormularioDinamicoCampoDao.
 */
public interface EntryIndex extends RecordRepository {
    List findByFormulario(int formCode);
}
