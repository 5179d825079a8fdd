package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Route offered for selection (table NovaRota). The plate doubles as the vehicle id and the date
 * index as the route date. A static flag tells the route list whether it must sync with the server
 * before it is shown.
 */
public class AppState implements DbRecord {
    /**
     * One flag shared by every instance. Login and clearing the local list set it, and a finished
     * sync or a route received by message clears it.
     */
    private static boolean sincronizar = false;

    private int rowId;

    private int codigoRota;

    private String nomeRota;

    private String placa;

    private String codigoExternoRota;

    private String dataIndex;

    public static boolean needsSync() {
        return sincronizar;
    }

    public static void setDirty(boolean value) {
        sincronizar = value;
    }

    public static void setLoggedIn(boolean value) {
        sincronizar = value;
    }

    public static void setNotify(boolean value) {
        sincronizar = value;
    }

    public int getRouteCode() {
        return codigoRota;
    }

    /**
     * The route code as text, the form in which it is sent when the route is started.
     */
    public String getCodigo() {
        return String.valueOf(this.getRouteCode());
    }

    public String getRouteName() {
        return nomeRota;
    }

    public String getPlate() {
        return placa;
    }

    public String getIdVeiculo() {
        return this.getPlate();
    }

    public String getExternalRouteCode() {
        return codigoExternoRota;
    }

    public String getCodigoAlternativo() {
        return this.getExternalRouteCode();
    }

    public String getDateIndex() {
        return dataIndex;
    }

    public String getData() {
        return this.getDateIndex();
    }

    public void setRouteCode(int value) {
        this.codigoRota = value;
    }

    public void setRouteName(String value) {
        this.nomeRota = value;
    }

    public void setPlate(String value) {
        this.placa = value;
    }

    public void setVehiclePlate(String value) {
        this.setPlate(value);
    }

    public void setExternalRouteCode(String value) {
        this.codigoExternoRota = value;
    }

    public void setDateIndex(String value) {
        this.dataIndex = value;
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
        this.setRouteName(cursor.getString(cursor.getColumnIndex("NomeRota")));
        this.setPlate(cursor.getString(cursor.getColumnIndex("Placa")));
        this.setExternalRouteCode(cursor.getString(cursor.getColumnIndex("CodigoExternoRota")));
        this.setDateIndex(cursor.getString(cursor.getColumnIndex("DataIndex")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoRota", this.getRouteCode());
        cv.put("NomeRota", this.getRouteName());
        cv.put("Placa", this.getPlate());
        cv.put("CodigoExternoRota", this.getExternalRouteCode());
        cv.put("DataIndex", this.getDateIndex());

        return cv;
    }
}
