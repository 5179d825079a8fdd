package login;

import app.data.RecordRepository;

/**
 * Store of table LoginAjudante, implemented by TripDao.
 */
public interface LoginSessionStore extends RecordRepository {
}
