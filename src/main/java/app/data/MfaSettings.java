/*
 * Holds two "S"/"N" switches, Login and MFA, maps them to and from a database row, and keeps one
 * shared instance in a static field.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MfaSettings implements DbRecord {
    private int id;
    private String login;
    private String mfa;
    /**
     * Null until setInstance is called; getInstance never creates one.
     */
    private static MfaSettings instance;

    /**
     * Starts both switches at "N", so isLoginEnabled and isMfaEnabled answer false on a new
     * object.
     */
    public MfaSettings() {
        setLoginEnabled(false);
        setMfaEnabled(false);
    }

    public static MfaSettings getInstance() {
        return instance;
    }

    public static void setInstance(MfaSettings instance) {
        MfaSettings.instance = instance;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setLogin(cursor.getString(cursor.getColumnIndex("Login")));
        setMfa(cursor.getString(cursor.getColumnIndex("MFA")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("Login", getLogin());
        values.put("MFA", getMfa());

        return values;
    }

    public boolean isLoginEnabled() {
        // Case-sensitive compare on the raw value. Only the constructor and setLoginEnabled
        // guarantee a non-null string, so setLogin or loadFromCursor must leave one here;
        // isMfaEnabled has the same rule.
        return getLogin().equals("S");
    }

    @Override
    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public boolean isMfaEnabled() {
        return getMfa().equals("S");
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setLoginEnabled(boolean b) {
        login = b ? "S" : "N";
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMfaEnabled(boolean b) {
        mfa = b ? "S" : "N";
    }

    public String getMfa() {
        return mfa;
    }

    public void setMfa(String mfa) {
        this.mfa = mfa;
    }
}
