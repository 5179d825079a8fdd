package app.storage;

import app.data.RecordRepository;

/**
 * Store of table HorarioPausaEnvioDados, implemented by FilterDao.
 */
public interface WindowTable extends RecordRepository {
}
