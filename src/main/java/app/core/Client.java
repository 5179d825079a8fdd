package app.core;

/**
 * Network client contract.
 */
public interface Client {
    void setSecure(boolean secure);

    void setCompressed(boolean compressed);

    boolean isConnected();

    void connect();

    boolean isRetrying();

    void retry();

    void disconnectClient();

    app.data.UserAccount getResponse();

    void reset();

    String getToken();

    /**
     * The secure flag and token are passed per request, alongside setSecure.
     */
    app.route.OperationResult sendRequest(String url, String method, String body, boolean secure, String token);

    boolean isSecure();

    boolean isCompressed();

    /**
     * abort, pause, reset and disconnectClient each end or suspend work differently.
     */
    void abort();

    app.route.OperationResult openUrl(String url);

    /**
     * isAllowed checks a URL before it is opened.
     */
    boolean isAllowed(String url);

    void pause();
}
