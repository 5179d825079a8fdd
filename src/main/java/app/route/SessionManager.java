/*
 * Manages the signed-in user: logging in against a remote API, checking and recording MFA codes,
 * remembering logins and biometric access, and logging out. State lives in two process-wide
 * singletons, UserAccount and MfaSettings, which are mirrored into sessionCache and loginCache.
 * Most read methods restore the singleton from the first cached entry when it is empty. Every
 * server response is JSON: its "Sucesso" string is parsed as a boolean, and its "Valor" field
 * carries the payload.
 */
package app.route;

import android.location.Location;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.core.Client;
import app.core.Environment2;
import app.core.Slots;
import app.core.Node2;
import app.core.Spec;
import app.core.LocationProvider;
import app.core.Logger;
import app.remote.RemoteApi;
import app.data.MfaSettings;
import app.data.UserAccount;
import app.data.RouteSession;
import app.data.ScenarioRecord;
import app.data.AppState;
import app.util.CommonUtils;
import app.util.Base64Codec;
import app.dao.SessionCache;
import app.dao.LoginCache;
import app.dao.LogRepository;

public class SessionManager implements Client {
    private Environment2 appContext;
    private Slots connectivity;
    private Node2 profileSource;
    private RemoteApi apiClient;
    private SessionCache sessionCache;
    private LogRepository logRepository;
    private LocationProvider locationProvider;
    private Logger errorReporter;
    private LoginCache loginCache;
    private Spec deviceInfo;

    public SessionManager(Environment2 appContext, Slots connectivity, Node2 profileSource, RemoteApi apiClient, SessionCache sessionCache, LogRepository logRepository, LocationProvider locationProvider, Logger errorReporter, LoginCache loginCache, Spec deviceInfo) {
        this.appContext = appContext;
        this.connectivity = connectivity;
        this.profileSource = profileSource;
        this.apiClient = apiClient;
        this.sessionCache = sessionCache;
        this.logRepository = logRepository;
        this.locationProvider = locationProvider;
        this.errorReporter = errorReporter;
        this.loginCache = loginCache;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Asks the server whether login and MFA are enabled for this scenario and key, stores the
     * answer in loginCache and the MfaSettings singleton, and returns the login flag. Any failure
     * gives false, whether a non-ok result, a false "Sucesso" or a parse error; errors are logged,
     * never thrown.
     */
    private boolean processLoginResponse(String key) {
        OperationResult result;
        Boolean success;
        JSONObject response;
        String str;
        boolean login = false;

        try {

            result = apiClient.loginMfaScenario(this.scenarioCode(), key);

            if (result.isOk()) {

                response = new JSONObject(result.getExtra("json"));

                success = Boolean.valueOf(response.getString("Sucesso").toLowerCase());

                str = response.getString("MensagemErro");

                if (success) {

                    MfaSettings param = this.getUserProfile();

                    // "Valor" holds a nested JSON object encoded as a string, so it is parsed a
                    // second time.
                    response = new JSONObject(response.getString("Valor"));

                    param.setLoginEnabled(response.getBoolean("Login"));

                    param.setMfaEnabled(response.getBoolean("MFA"));

                    this.loginCache.insert(param);

                    MfaSettings.setInstance(param);

                    login = param.isLoginEnabled();
                }
                else {

                    this.errorReporter.logMessage(str);
                }
            }
        } catch (Exception e) {
            this.errorReporter.logError(e);
        }

        return login;
    }

    /**
     * True only when an account in memory has a non-blank login; the cache is not consulted.
     */
    private boolean hasToken() {
        UserAccount param = UserAccount.getInstance();
        if (param == null) {
            return false;
        }
        return !CommonUtils.isBlank(param.getLogin());
    }

    /**
     * Fills the MfaSettings singleton from the first cached entry only when the singleton is
     * empty, so a value already in memory wins over the cache.
     */
    private void loadCachedUser() {
        if (MfaSettings.getInstance() == null) {
            List cached = this.loginCache.getItems();
            if (cached.size() > 0) {
                MfaSettings.setInstance((MfaSettings) cached.get(0));
            }
        }
    }

    /**
     * Records the MFA code with today's date so isMfaRequired stops asking for MFA until the day
     * changes.
     */
    private void updateMfaState(int mfaCode) {

        // Does nothing when no account is in memory; otherwise the account is saved to
        // sessionCache and set back as the singleton.
        UserAccount param1 = UserAccount.getInstance();

        if (param1 != null) {

            param1.setMfaCode(mfaCode);

            param1.setMfaDate(CommonUtils.today());

            this.sessionCache.insert(param1);

            UserAccount.setInstance(param1);
        }
    }

    @Override
    public void setRememberLogin(boolean enabled) {

        UserAccount param = UserAccount.getInstance();

        if (param == null) {
            return;
        }

        param.setRememberLoginEnabled(enabled);

        this.sessionCache.insert(param);
    }

    @Override
    public void setBiometricAccess(boolean enabled) {

        UserAccount param = UserAccount.getInstance();

        if (param == null) {
            return;
        }

        // Biometric access is stored as the string "S" or "N", and the other methods compare
        // against these exact values.
        param.setBiometricAccess(enabled ? "S" : "N");

        this.sessionCache.insert(param);
    }

    @Override
    public boolean isBiometricEnabled() {
        UserAccount current = UserAccount.getInstance();
        // With no account in memory, any cached session marked "S" makes this true, not only the
        // first one.
        if (current == null) {
            List sessions = this.sessionCache.getItems();
            if (!sessions.isEmpty()) {
                Iterator<UserAccount> it = sessions.iterator();
                while (it.hasNext()) {
                    if (it.next().getBiometricAccess().equals("S")) {
                        return true;
                    }
                }
            }
            return false;
        } else if (current.getBiometricAccess().equals("S")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void restoreRememberedLogin() {
        if (UserAccount.getInstance() == null) {
            List sessions = this.sessionCache.getItems();
            // Only the first cached session is considered, and only when its remember-login flag
            // is set.
            if (!sessions.isEmpty() && ((UserAccount) sessions.get(0)).isRememberLogin()) {
                UserAccount.setInstance((UserAccount) sessions.get(0));
            }
        }
    }

    @Override
    public boolean isRememberLogin() {
        UserAccount param = UserAccount.getInstance();
        if (param == null) {
            return false;
        }
        return  param.isRememberLogin();
    }

    @Override
    public void restoreBiometricLogin() {
        if (UserAccount.getInstance() == null) {
            List<UserAccount> sessions = this.sessionCache.getItems();
            if (!sessions.isEmpty() && sessions.get(0).getBiometricAccess().equals("S")) {
                UserAccount.setInstance(sessions.get(0));
            }
        }
    }

    @Override
    public void logoutIfNotKept() {
        // Keeps the session when the user chose to be remembered or holds a non-zero MFA code, and
        // calls logout only otherwise.
        UserAccount current = UserAccount.getInstance();
        if (current == null) {
            return;
        }
        if (current.isRememberLogin()) {
            return;
        }
        if (current.getMfaCode() > 0) {
            return;
        }
        logout();
    }

    @Override
    public UserAccount currentAccount() {
        // Restoring first means a remembered session is returned from the cache whenever the
        // singleton is empty.
        restoreRememberedLogin();
        return UserAccount.getInstance();
    }

    @Override
    public void logout() {
        UserAccount account = UserAccount.getInstance();
        // With no account in memory, the session cache is wiped outright and no logout record is
        // written.
        if (account == null) {
            this.sessionCache.deleteAll();
            UserAccount.setInstance(null);
            return;
        }
        ScenarioRecord record = new ScenarioRecord();
        record.setLogin(account.getLogin());
        record.setScenario(scenarioCode());
        record.setDateTime(CommonUtils.currentTimestamp());
        this.logRepository.insert(record);
        // With biometric access "N" the cache is wiped. Otherwise the account is kept with status
        // "N", so restoreBiometricLogin and markLoggedIn can bring it back.
        if (account.getBiometricAccess().equals("N")) {
            this.sessionCache.deleteAll();
        } else {
            account.setLoginStatus("N");
            this.sessionCache.insert(account);
        }
        UserAccount.setInstance(null);
    }

    @Override
    public String scenarioCode() {

        this.connectivity.first();

        RouteSession session = this.profileSource.parent();

        String token = "";

        // The two conditions are complementary, so exactly one of them sets token. A session with
        // a non-blank code supplies that code. A missing session or a blank code falls back to
        // deviceInfo's scenario code as a string, so a fallback code of 3 gives "3".
        if (session != null && !CommonUtils.isBlank(session.getScenarioCode())) {
            token = session.getScenarioCode();
        }

        if (session == null || CommonUtils.isBlank(session.getScenarioCode())) {
            token = String.valueOf(this.deviceInfo.fallback().getScenarioCode());
        }

        return token;
    }

    @Override
    public OperationResult login(String login, String password, String deviceId, boolean rememberLogin, String appVersion) {
        OperationResult result = new OperationResult();
        try {
            String encodedPassword = Base64Codec.encode(password);
            Location location = this.locationProvider.lastLocation();
            OperationResult response = this.apiClient.login(this.scenarioCode(), login, encodedPassword, deviceId, "M", location.getLatitude(), location.getLongitude(), appVersion);
            if (response.isOk()) {
                JSONObject json = new JSONObject(response.getExtra("json"));
                Boolean sucesso = Boolean.valueOf(json.getString("Sucesso").toLowerCase());
                String mensagemErro = json.getString("MensagemErro");
                if (sucesso) {
                    // Clearing the cache before inserting leaves this account as the first cached
                    // item, which isLoggedIn and the restore methods read.
                    this.sessionCache.deleteAll();
                    UserAccount account = UserAccount.getInstance();
                    // An account already in memory is reused and overwritten field by field, so it
                    // keeps its earlier scenario code when "CodigoCenario" is absent.
                    if (account == null) {
                        account = new UserAccount();
                    }

                    json = new JSONObject(json.getString("Valor"));
                    account.setCode(json.getInt("Codigo"));
                    account.setUserId(json.getString("IDUsuario"));
                    account.setName(json.getString("Nome"));
                    account.setLogin(login);
                    account.setLoginDateTime(CommonUtils.currentTimestamp());
                    account.setRememberLoginEnabled(rememberLogin);
                    account.setLoginCode(json.getInt("CodigoLogin"));
                    // A fresh login resets MFA and biometric state, so isMfaRequired will ask for
                    // MFA again and isBiometricEnabled reports false until re-enabled.
                    account.setMfaCode(0);
                    account.setMfaDate("");
                    account.setBiometricAccess("N");
                    account.setLoginStatus("S");
                    if (json.has("CodigoCenario")) {
                        account.setScenarioCode(json.getInt("CodigoCenario"));
                    }

                    this.sessionCache.insert(account);
                    UserAccount.setInstance(account);
                    AppState.setLoggedIn(true);
                    result.succeed();
                } else {
                    // Failures return early: a non-ok response yields the response message, and a
                    // false "Sucesso" yields "MensagemErro".
                    return result.failWith(mensagemErro);
                }
            } else {
                return result.failWith(response.getMessage());
            }
        } catch (Exception e) {
            // Any exception, including a missing field such as "Codigo", becomes a failed result
            // carrying the exception and is logged.
            result.fail(e);
            this.errorReporter.logError(e);
        }

        return result;
    }

    @Override
    public boolean isLoggedIn() {
        UserAccount param = UserAccount.getInstance();
        if (param == null) {
            // With no account in memory, the first cached session is restored when it is
            // remembered, and the result is its login status. After a logout with biometrics on,
            // that status is "N", so this returns false even though the account is now set.
            List sessions = this.sessionCache.getItems();
            if (!sessions.isEmpty() && ((UserAccount) sessions.get(0)).isRememberLogin()) {
                UserAccount.setInstance((UserAccount) sessions.get(0));
                return ((UserAccount) sessions.get(0)).getLoginStatus().equals("S");
            }
            return false;
        } else if (!CommonUtils.isBlank(param.getLogin())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isMfaRequired() {

        MfaSettings settings = this.getUserProfile();

        UserAccount u = UserAccount.getInstance();

        if (settings == null) {
            return false;
        }

        if (!settings.isMfaEnabled()) {
            return false;
        }

        // Suppose MFA is enabled and the account has MFA code 5 dated today: the result is false.
        // The next day the date no longer matches and it returns true again, as it also does for a
        // code of 0 or a blank date.
        return (u == null || u.getMfaCode() == 0 || CommonUtils.isBlank(u.getMfaDate()) || !u.getMfaDate().equals(CommonUtils.today()));
    }

    @Override
    public void clearMfa() {
        // Setting the code to 0, even with today's date, still makes isMfaRequired return true
        // whenever MFA is enabled.
        updateMfaState(0);
    }

    @Override
    public OperationResult verifyMfa(String code) {
        OperationResult result = new OperationResult();
        try {

            // The code must have the form "component-hash". "123-ab" splits into two parts, but
            // "123", "1-2-3" and "123-" all fail, because split drops the trailing empty string.
            String[] parts = code.split("-");

            if (parts.length != 2) {
                return result.failWith("Códgio MFA inválido.");
            }

            String mfaComponent = parts[0].trim();

            String mfaHash = parts[1].trim();

            UserAccount currentUser = UserAccount.getInstance();

            Location location = this.locationProvider.lastLocation();

            OperationResult ok = this.apiClient.fetchMfa(this.scenarioCode(), currentUser.getCode(), currentUser.getLoginCode(), mfaComponent, mfaHash, location.getLatitude(), location.getLongitude());

            if (!ok.isOk()) {
                return result.failWith(ok.getMessage());
            } else {

                JSONObject resp = new JSONObject(ok.getExtra("json"));

                Boolean success = Boolean.valueOf(resp.getString("Sucesso").toLowerCase());

                String error = resp.getString("MensagemErro");

                if (!success) {
                    return result.failWith(error);
                } else {
                    // On success, "Valor" must be an integer string; it becomes the stored MFA
                    // code dated today, so isMfaRequired returns false for the rest of the day. A
                    // non-integer throws, and the catch turns it into a failed result.
                    updateMfaState(Integer.valueOf(resp.getString("Valor")));
                    result.succeed();
                }
            }
        } catch (Exception ex) {
            result.fail(ex);
            this.errorReporter.logError(ex);
        }

        return result;
    }

    @Override
    public boolean isLoginAllowed(String imei) {
        // The server check runs first and updates the MFA settings even when an account with a
        // login is already in memory, which then makes the result false.
        return (processLoginResponse(imei) && !hasToken());
    }

    @Override
    public void markLoggedIn() {
        // Without an account in memory, this first tries the biometric restore; an account must
        // exist by then, because its fields are set unconditionally.
        UserAccount param = UserAccount.getInstance();
        if (param == null) {
            restoreBiometricLogin();
            param = UserAccount.getInstance();
        }
        param.setLoginDateTime(CommonUtils.currentTimestamp());
        param.setLoginStatus("S");
        this.sessionCache.insert(param);
        UserAccount.setInstance(param);
        AppState.setLoggedIn(true);
    }

    /**
     * Returns a fresh, unstored MfaSettings when neither memory nor loginCache has one, so callers
     * never get null; processLoginResponse fills in and stores such an object.
     */
    public MfaSettings getUserProfile() {
        loadCachedUser();
        MfaSettings param = MfaSettings.getInstance();
        return param == null ? new MfaSettings() : param;
    }
}
