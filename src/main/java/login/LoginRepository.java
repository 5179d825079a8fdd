package login;

import app.data.LoginSession;
import app.route.OperationResult;

/**
 * The driver's assistants: their login against the server and the session kept for the route.
 */
public interface LoginRepository {
    OperationResult loginAssistant(String login, String password, String imei, int tipo);

    LoginSession currentSession();

    void logout();

    boolean isLoggedIn();
}
