package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table ParticionamentoImagens, implemented by ParticionamentoImagensDao.
 */
public interface ImageSplitStore extends RecordRepository {
}
