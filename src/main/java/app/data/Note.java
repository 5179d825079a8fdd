package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Route occurrence kept locally (table OcorrenciaRota). Notes are grouped by route code and titled
 * by delivery code, and the occurrence type is matched against the forms' occurrence lists.
 */
public class Note implements DbRecord {
    private int rowId;

    private int codigoRota;

    private String codigoEntrega;

    private String idTipoOcorrencia;

    public int getGroup() {
        return codigoRota;
    }

    public String getTitle() {
        return codigoEntrega;
    }

    public String getFormCode() {
        return idTipoOcorrencia;
    }

    public void setRouteCode(int value) {
        this.codigoRota = value;
    }

    public void setDeliveryCode(String value) {
        this.codigoEntrega = value;
    }

    public void setEventType(String value) {
        this.idTipoOcorrencia = value;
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
        this.setRouteCode(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        this.setDeliveryCode(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setEventType(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoRota", this.getGroup());
        cv.put("CodigoEntrega", this.getTitle());
        cv.put("IdTipoOcorrencia", this.getFormCode());

        return cv;
    }
}
