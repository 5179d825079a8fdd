package app.store;

import app.data.RecordRepository;

/**
 * Store of table Mensagem, implemented by MensagemDao.
 */
public interface LocalRouteStore extends RecordRepository {
}
