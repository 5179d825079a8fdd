package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import app.util.CommonUtils;

/**
 * Local position history entry (table Posicionamento), with coordinates kept as strings.
 */
public class PositioningRecord implements DbRecord {
    private int rowId;

    private String dataHora;

    private String latitude;

    private String longitude;

    /**
     * Stamps the record with the current time, not the fix time, like the other stored records.
     */
    public static PositioningRecord fromLocation(Location location) {
        PositioningRecord res = new PositioningRecord();

        res.setDataHora(CommonUtils.currentTimestamp());
        res.setLatitude(String.valueOf(location.getLatitude()));
        res.setLongitude(String.valueOf(location.getLongitude()));

        return res;
    }

    public String getDataHora() {
        return dataHora;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setDataHora(String value) {
        this.dataHora = value;
    }

    public void setLatitude(String value) {
        this.latitude = value;
    }

    public void setLongitude(String value) {
        this.longitude = value;
    }

    @Override
    public int getId() {
        return rowId;
    }

    @Override
    public void setId(int id) {
        this.rowId = id;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setDataHora(cursor.getString(cursor.getColumnIndex("DataHoraPosicionamento")));
        this.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        this.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("DataHoraPosicionamento", this.getDataHora());
        cv.put("Latitude", this.getLatitude());
        cv.put("Longitude", this.getLongitude());

        return cv;
    }
}
