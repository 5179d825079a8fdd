package app.store;

import app.data.RecordRepository;

/**
 * Store of table MensagemFila, implemented by PendingEntryDao.
 */
public interface EntryListStore extends RecordRepository {
}
