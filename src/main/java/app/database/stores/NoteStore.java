package app.database.stores;

import app.data.RecordRepository;

/**
 * Store of table OcorrenciaRota, implemented by OcorrenciaRotaDao.
 */
public interface NoteStore extends RecordRepository {
}
