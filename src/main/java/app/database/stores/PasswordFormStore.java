package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table SenhaFormulario, implemented by SenhaFormularioDao.
 */
public interface PasswordFormStore extends RecordRepository {
}
