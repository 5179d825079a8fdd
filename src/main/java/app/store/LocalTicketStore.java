package app.store;

import app.data.RecordRepository;

/**
 * Store of table Macro, implemented by AccountDao.
 */
public interface LocalTicketStore extends RecordRepository {
}
