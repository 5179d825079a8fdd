/*
 * Holds one arrival event for a delivery code, with its timestamp and coordinates kept as strings,
 * and maps it to and from a database row through the DbRecord methods. loadFromCursor fills every
 * field from the current cursor row, toContentValues writes the data back without the row id, and
 * toLocation turns the stored coordinate strings into an android Location.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

public class ArrivalRecord implements DbRecord {
    private int rowId;

    private String codigoEntrega;

    private String dataHoraChegada;

    private String latitude;

    private String longitude;

    public String getCodigoEntrega() {
        return codigoEntrega;
    }

    public String getDataHoraChegada() {
        return dataHoraChegada;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setDataHoraChegada(String value) {
        this.dataHoraChegada = value;
    }

    public void setLatitude(String value) {
        this.latitude = value;
    }

    public void setLongitude(String value) {
        this.longitude = value;
    }

    /**
     * Parses both coordinate strings with Double.valueOf, so they must hold numeric text with a
     * dot as separator: null raises NullPointerException and text such as "12,5" raises
     * NumberFormatException. For example "-23.5" and "-46.6" give a Location at those degrees
     * under the "gps" provider name.
     */
    public Location toLocation() {
        Location res = new Location("gps");

        res.setLatitude(Double.valueOf(this.getLatitude()));
        res.setLongitude(Double.valueOf(this.getLongitude()));

        return res;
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
     * The cursor must already sit on a row that has all five columns, since getColumnIndex yields
     * -1 for a missing name.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setDataHoraChegada(cursor.getString(cursor.getColumnIndex("DataHoraChegada")));
        this.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        this.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
    }

    /**
     * Leaves out _id, so only the four data columns are inserted or updated.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoEntrega", this.getCodigoEntrega());
        cv.put("DataHoraChegada", this.getDataHoraChegada());
        cv.put("Latitude", this.getLatitude());
        cv.put("Longitude", this.getLongitude());

        return cv;
    }
}
