/*
 * Holds two user login slots, suffixed 1 and 2, each with a code, user id, name, login and login
 * date-time, and maps both slots to and from one database row. The constructor fills every slot
 * with 0 or "", so a fresh session writes zeros and empty strings rather than nulls. A separate
 * static active flag is shared by the whole class and is not stored in any row.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class LoginSession implements DbRecord {
    private int id;
    private int code1;
    private String userId1;
    private String name1;
    private String login1;
    private String loginDateTime1;
    private int code2;
    private String userId2;
    private String name2;
    private String login2;
    private String loginDateTime2;
    /**
     * Static, so there is one value for all instances. loadFromCursor and toContentValues do not
     * touch it, and it stays false until setActive(true) is called.
     */
    private static boolean active;

    /**
     * Sets both slots to empty defaults. Until data is loaded, hasCode1 and hasCode2 return false
     * and toContentValues writes no nulls.
     */
    public LoginSession() {
        setCode1(0);
        setUserId1("");
        setName1("");
        setLogin1("");
        setLoginDateTime1("");

        setCode2(0);
        setUserId2("");
        setName2("");
        setLogin2("");
        setLoginDateTime2("");
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean active) {
        LoginSession.active = active;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setCode1(cursor.getInt(cursor.getColumnIndex("Codigo1")));
        setUserId1(cursor.getString(cursor.getColumnIndex("IDUsuario1")));
        setName1(cursor.getString(cursor.getColumnIndex("Nome1")));
        setLogin1(cursor.getString(cursor.getColumnIndex("Login1")));
        setLoginDateTime1(cursor.getString(cursor.getColumnIndex("DataHoraLogin1")));
        setCode2(cursor.getInt(cursor.getColumnIndex("Codigo2")));
        setUserId2(cursor.getString(cursor.getColumnIndex("IDUsuario2")));
        setName2(cursor.getString(cursor.getColumnIndex("Nome2")));
        setLogin2(cursor.getString(cursor.getColumnIndex("Login2")));
        setLoginDateTime2(cursor.getString(cursor.getColumnIndex("DataHoraLogin2")));
    }

    public int getCode1() {
        return code1;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("Codigo1", getCode1());
        values.put("IDUsuario1", getUserId1());
        values.put("Nome1", getName1());
        values.put("Login1", getLogin1());
        values.put("DataHoraLogin1", getLoginDateTime1());
        values.put("Codigo2", getCode2());
        values.put("IDUsuario2", getUserId2());
        values.put("Nome2", getName2());
        values.put("Login2", getLogin2());
        values.put("DataHoraLogin2", getLoginDateTime2());

        return values;
    }

    public int getCode2() {
        return code2;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getLoginDateTime1() {
        return loginDateTime1;
    }

    public String getLoginDateTime2() {
        return loginDateTime2;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getUserId1() {
        return userId1;
    }

    public String getUserId2() {
        return userId2;
    }

    public String getLogin1() {
        return login1;
    }

    public String getLogin2() {
        return login2;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public boolean hasCode1() {
        // A slot counts as filled only when its code is above 0. The default 0 and any negative
        // code give false, and hasCode2 applies the same rule to slot 2.
        return getCode1() > 0;
    }

    public boolean hasCode2() {
        return getCode2() > 0;
    }

    public void setCode1(int code1) {
        this.code1 = code1;
    }

    public void setCode2(int code2) {
        this.code2 = code2;
    }

    public void setLoginDateTime1(String loginDateTime1) {
        this.loginDateTime1 = loginDateTime1;
    }

    public void setLoginDateTime2(String loginDateTime2) {
        this.loginDateTime2 = loginDateTime2;
    }

    public void setUserId1(String userId1) {
        this.userId1 = userId1;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public void setLogin1(String login1) {
        this.login1 = login1;
    }

    public void setLogin2(String login2) {
        this.login2 = login2;
    }
}
