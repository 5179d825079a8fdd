package app.core;

/**
 * The driver's login session: login, MFA, biometric access, remembered login and logout.
 */
public interface Client {
    void setRememberLogin(boolean enabled);

    void setBiometricAccess(boolean enabled);

    boolean isBiometricEnabled();

    void restoreRememberedLogin();

    boolean isRememberLogin();

    void restoreBiometricLogin();

    void logoutIfNotKept();

    app.data.UserAccount currentAccount();

    void logout();

    String scenarioCode();

    /**
     * Logs in with this device and app version; rememberLogin is stored with the account.
     */
    app.route.OperationResult login(String login, String password, String deviceId, boolean rememberLogin, String appVersion);

    boolean isLoggedIn();

    boolean isMfaRequired();

    /**
     * Sets the stored MFA code back to 0, so isMfaRequired asks for MFA again.
     */
    void clearMfa();

    app.route.OperationResult verifyMfa(String code);

    /**
     * Asks the server whether login is enabled for this device; false while someone is logged in.
     */
    boolean isLoginAllowed(String imei);

    void markLoggedIn();
}
