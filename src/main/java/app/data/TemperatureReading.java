/*
 * Holds a reading tied to an equipment serial, with a sensor number, DataHora text and Temperatura
 * text. It also carries the retry count and poisoned flag from BaseRecord and maps everything to
 * and from a database row. It replaces BaseRecord's id and route accessors with its own rowId2 and
 * routeCode fields. Every setSerial call, including the one inside loadFromCursor, also records
 * the serial in a static field shared by all instances.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class TemperatureReading extends BaseRecord {
    private int rowId2;

    private int sensor;

    private String dataHora;

    private String temperatura;

    // Serial number of the last equipment assigned to any reading
    private static String lastSerie = null;
    /**
     * Overwrites the shared value unconditionally, null included.
     */
    public static void rememberSerie(String serie) {
        lastSerie = serie;
    }

    private String serial;

    private int routeCode;

    public String getDataHora() {
        return dataHora;
    }

    public int getSensor() {
        return sensor;
    }

    public String getSerial() {
        return serial;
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

    /**
     * Besides storing the serial, it updates the static lastSerie. Loading several rows in a row
     * therefore leaves lastSerie at the last row's SerieEquipamento.
     */
    public void setSerial(String serial) {
        this.serial = serial;
        TemperatureReading.rememberSerie(serial);
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura;
    }

    @Override
    public int getId() {
        return rowId2;
    }

    /**
     * Returns routeCode rather than BaseRecord's field, and BaseRecord code calling getCodigoRota
     * sees this value.
     */
    @Override
    public int getCodigoRota() {
        return routeCode;
    }

    @Override
    public void setId(int id) {
        this.rowId2 = id;
    }

    /**
     * The DataHora value serves as the registration timestamp that BaseRecord requires.
     */
    @Override
    public String getDataHoraRegistro() {
        return this.getDataHora();
    }

    @Override
    public void setCodigoRota(int value) {
        this.routeCode = value;
    }

    /**
     * Reads eight columns from the current row. SerieEquipamento is read first and, through
     * setSerial, also updates lastSerie.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setSerial(cursor.getString(cursor.getColumnIndex("SerieEquipamento")));
        this.setSensor(cursor.getInt(cursor.getColumnIndex("Sensor")));
        this.setDataHora(cursor.getString(cursor.getColumnIndex("DataHora")));
        this.setTemperatura(cursor.getString(cursor.getColumnIndex("Temperatura")));
        this.setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        this.setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        this.setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
    }

    /**
     * Writes seven data columns without _id; CodigoRota comes from routeCode.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("SerieEquipamento", this.getSerial());
        cv.put("Sensor", this.getSensor());
        cv.put("DataHora", this.getDataHora());
        cv.put("Temperatura", this.getTemperatura());
        cv.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        cv.put("ItemEnvenenado", this.getItemEnvenenado());
        cv.put("CodigoRota", this.getCodigoRota());

        return cv;
    }
}
