package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table Configuracao, implemented by ConfiguracaoDao.
 */
public interface SettingsStore extends RecordRepository {
}
