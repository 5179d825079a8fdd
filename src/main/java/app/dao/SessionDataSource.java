package app.dao;

import app.data.RecordRepository;

/**
 * Store of table MacroFila, implemented by SyncRepository.
 */
public interface SessionDataSource extends RecordRepository {
}
