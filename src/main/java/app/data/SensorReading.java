/*
 * Holds one reading with a Sensor number, DataHora text and Temperatura text plus a row id, and
 * maps it to and from a database row. Unlike TemperatureReading, it carries no equipment serial,
 * retry count or poisoned flag. It also applies no null defaults, so NULL text columns load as
 * null.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class SensorReading implements DbRecord {
    private int rowId;

    private int sensor;

    private String dataHora;

    private String temperatura;

    public String getDataHora() {
        return dataHora;
    }

    public int getSensor() {
        return sensor;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura;
    }

    @Override
    public int getId() {
        return rowId;
    }

    @Override
    public void setId(int id) {
        this.rowId = id;
    }

    /**
     * The cursor must be positioned on a row with _id, Sensor, DataHora and Temperatura columns.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setSensor(cursor.getInt(cursor.getColumnIndex("Sensor")));
        this.setDataHora(cursor.getString(cursor.getColumnIndex("DataHora")));
        this.setTemperatura(cursor.getString(cursor.getColumnIndex("Temperatura")));
    }

    /**
     * Omits _id, so only the three data columns are written.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("Sensor", this.getSensor());
        cv.put("DataHora", this.getDataHora());
        cv.put("Temperatura", this.getTemperatura());

        return cv;
    }
}
