/*
 * Holds one route cost type, with its code, description and two "S"/"N" flag strings, CustoRota
 * and CustoCliente, and maps it to and from a database row. Both flags default to "S". The
 * constructor sets them through the boolean setters, and the string setters used by loadFromCursor
 * turn null into "S" as well.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class RouteCostType implements DbRecord {
    private int rowId;

    private int codigoTipoCustoRota;

    private String descricao;

    private String custoRota;

    private String custoCliente;

    public RouteCostType() {
        this.setCustoRotaDefault(true);
        this.setCustoClienteDefault(true);
    }

    public int getCodigoTipoCustoRota() {
        return codigoTipoCustoRota;
    }

    public String getCustoCliente() {
        return custoCliente;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setCodigoTipoCustoRota(int value) {
        this.codigoTipoCustoRota = value;
    }

    /**
     * Boolean form of the flag: true stores "S" and false stores "N".
     */
    public void setCustoClienteDefault(boolean value) {
        this.custoCliente = (value ? "S" : "N");
    }

    /**
     * Null falls back to "S", not the "N" used by the flag setters of the other records here. A
     * NULL CustoCliente column therefore reads as "S".
     */
    public void setCustoCliente(String value) {
        this.custoCliente = (value == null ? "S" : value);
    }

    public String getCustoRota() {
        return custoRota;
    }

    public void setCustoRotaDefault(boolean value) {
        this.custoRota = (value ? "S" : "N");
    }

    /**
     * Same null rule as setCustoCliente: a NULL CustoRota column becomes "S".
     */
    public void setCustoRota(String value) {
        this.custoRota = (value == null ? "S" : value);
    }

    /**
     * Null becomes "". Before any call the description is null, since the constructor does not set
     * it.
     */
    public void setDescricao(String value) {
        this.descricao = (value == null ? "" : value);
    }

    @Override
    public int getId() {
        return this.rowId;
    }

    @Override
    public void setId(int value) {
        this.rowId = value;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setCodigoTipoCustoRota(cursor.getInt(cursor.getColumnIndex("CodigoTipoCustoRota")));
        this.setDescricao(cursor.getString(cursor.getColumnIndex("Descricao")));
        this.setCustoRota(cursor.getString(cursor.getColumnIndex("CustoRota")));
        this.setCustoCliente(cursor.getString(cursor.getColumnIndex("CustoCliente")));
    }

    /**
     * Writes the four data columns without _id.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoTipoCustoRota", this.getCodigoTipoCustoRota());
        cv.put("Descricao", this.getDescricao());
        cv.put("CustoRota", this.getCustoRota());
        cv.put("CustoCliente", this.getCustoCliente());

        return cv;
    }
}
