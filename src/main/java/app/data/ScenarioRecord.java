/*
 * Stores a scenario value together with the login and date-time it belongs to, plus processing
 * fields that BaseRecord holds, and maps them to and from a database row.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class ScenarioRecord extends BaseRecord {
    private String scenario;
    private String dateTime;
    private String login;

    public String getScenario() {
        return scenario;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLogin() {
        return login;
    }

    public void setScenario(String string) {
        scenario = string;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setLogin(cursor.getString(cursor.getColumnIndex("Login")));
        setScenario(cursor.getString(cursor.getColumnIndex("Cenario")));
        setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
        setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("Login", getLogin());
        values.put("Cenario", getScenario());
        values.put("DataHora", getDateTime());
        values.put("NumeroTentativasProcessamento", getNumeroTentativas());
        values.put("ItemEnvenenado", getItemEnvenenado());

        return values;
    }

    @Override
    public String getDataHoraRegistro() {
        return dateTime;
    }
}
