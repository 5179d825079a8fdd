package app.store;

import app.data.RecordRepository;

/**
 * Store of table MenuCustomizado, implemented by PublisherDao.
 */
public interface StopStore extends RecordRepository {
}
