package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table NovaVersaoMobileMAXXIFila, implemented by NovaVersaoMobileMaxxiFilaDao.
 */
public interface ChecklistStore extends RecordRepository {
}
