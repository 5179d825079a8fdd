package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of the new-version notice queue, implemented by NovaVersaoMobileMaxxiFilaDao.
 */
public interface ChecklistStore extends RecordRepository {
}
