package app.store;

import app.data.RecordRepository;

/**
 * Store of table MudancaHorario, implemented by MatcherDao.
 */
public interface CheckpointStore extends RecordRepository {
}
