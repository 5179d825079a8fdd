package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table ParticionamentoVideos, implemented by ParticionamentoVideosDao.
 */
public interface VideoSplitStore extends RecordRepository {
}
