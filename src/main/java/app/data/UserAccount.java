/*
 * Holds a user account row and converts it to and from a database row. The row has codes, a user
 * id, name, login and login time, an MFA code and date, a scenario code, and several "S"/"N" style
 * text flags. A static field keeps one current instance that callers set and read explicitly.
 * Setters and getters map blank flag text to "N" and a blank MFA date to "", so those columns are
 * written as "N" or "" rather than null.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class UserAccount implements DbRecord {
    private int id;
    private int code;
    private String userId;
    private String name;
    private String login;
    private String loginDateTime;
    private String rememberLogin;
    private int loginCode;
    private int mfaCode;
    private String mfaDate;
    private int scenarioCode;
    private String biometricAccess;
    private String loginStatus;
    /**
     * Null until setInstance is called; nothing here creates or clears it.
     */
    private static UserAccount instance;

    public static void setInstance(UserAccount userAccount) {
        instance = userAccount;
    }

    /**
     * Private. Outside code changes the flag only through setRememberLoginEnabled, while
     * loadFromCursor passes the raw column here so that blank becomes "N".
     */
    private void setRememberLogin(String string) {
        rememberLogin = CommonUtils.isBlank(string) ? "N" : string;
    }

    public static UserAccount getInstance() {
        return instance;
    }

    private String getRememberLogin() {
        return rememberLogin;
    }

    public void setRememberLoginEnabled(boolean rememberLogin) {
        setRememberLogin(rememberLogin ? "S" : "N");
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginStatus(String status) {
        loginStatus = CommonUtils.isBlank(status) ? "N" : status;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setCode(cursor.getInt(cursor.getColumnIndex("Codigo")));
        setUserId(cursor.getString(cursor.getColumnIndex("IDUsuario")));
        setName(cursor.getString(cursor.getColumnIndex("Nome")));
        setLogin(cursor.getString(cursor.getColumnIndex("Login")));
        setLoginDateTime(cursor.getString(cursor.getColumnIndex("DataHoraLogin")));
        setRememberLogin(cursor.getString(cursor.getColumnIndex("LembrarLogin")));
        setLoginCode(cursor.getInt(cursor.getColumnIndex("CodigoLoginPerforMAXXI")));
        setMfaCode(cursor.getInt(cursor.getColumnIndex("CodigoMFA")));
        setMfaDate(cursor.getString(cursor.getColumnIndex("DataMFA")));
        setScenarioCode(cursor.getInt(cursor.getColumnIndex("CodigoCenario")));
        setBiometricAccess(cursor.getString(cursor.getColumnIndex("AcessoBiometria")));
        setLoginStatus(cursor.getString(cursor.getColumnIndex("StatusLogin")));
    }

    public String getBiometricAccess() {
        // Defaults on read as well as in setBiometricAccess, so it reports "N" even when the field
        // was never set.
        return CommonUtils.isBlank(biometricAccess) ? "N" : biometricAccess;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("Codigo", getCode());
        values.put("IDUsuario", getUserId());
        values.put("Nome", getName());
        values.put("Login", getLogin());
        values.put("DataHoraLogin", getLoginDateTime());
        values.put("LembrarLogin", getRememberLogin());
        values.put("CodigoLoginPerforMAXXI", getLoginCode());
        values.put("CodigoMFA", getMfaCode());
        values.put("DataMFA", getMfaDate());
        values.put("CodigoCenario", getScenarioCode());
        values.put("AcessoBiometria", getBiometricAccess());
        values.put("StatusLogin", getLoginStatus());

        return values;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getScenarioCode() {
        return scenarioCode;
    }

    public int getLoginCode() {
        return loginCode;
    }

    @Override
    public void setId(int i) {
        id = i;
    }

    public int getMfaCode() {
        return mfaCode;
    }

    public String getLoginDateTime() {
        return loginDateTime;
    }

    public String getMfaDate() {
        return CommonUtils.isBlank(mfaDate) ? "" : mfaDate;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRememberLogin() {
        // No blank check here. rememberLogin starts null, so loadFromCursor or
        // setRememberLoginEnabled must run before this is called.
        return getRememberLogin().equals("S");
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getLoginStatus() {
        // Like getBiometricAccess, repeats the setter's blank-to-"N" rule, so an untouched object
        // reports "N".
        return CommonUtils.isBlank(loginStatus) ? "N" : loginStatus;
    }

    public void setBiometricAccess(String biometricAccess) {
        this.biometricAccess = CommonUtils.isBlank(biometricAccess) ? "N" : biometricAccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setScenarioCode(int scenarioCode) {
        this.scenarioCode = scenarioCode;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public void setMfaCode(int mfaCode) {
        this.mfaCode = mfaCode;
    }

    public void setLoginDateTime(String loginDateTime) {
        this.loginDateTime = loginDateTime;
    }

    public void setMfaDate(String mfaDate) {
        this.mfaDate = CommonUtils.isBlank(mfaDate) ? "" : mfaDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
