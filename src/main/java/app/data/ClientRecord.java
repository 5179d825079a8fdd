/*
 * Stores a NomeCliente, an RGCPFCliente value, a DataHora timestamp and a delivery code, plus the
 * retry count and poisoned flag inherited from BaseRecord, and maps them to and from a database
 * row. It keeps its own id and route fields and overrides the matching accessors, so BaseRecord's
 * rowId and codigoRota are never set through this class.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class ClientRecord extends BaseRecord {
    private int rowId5;

    private String nomeCliente;

    private String rgCpfCliente;

    private String dataHora;

    private String codigoEntrega;

    private int codigoRota2;

    public String getDataHora() {
        return dataHora;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getRgCpfCliente() {
        return rgCpfCliente;
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public void setNomeCliente(String value) {
        this.nomeCliente = value;
    }

    public void setRgCpfCliente(String value) {
        this.rgCpfCliente = value;
    }

    /**
     * Returns rowId5 rather than BaseRecord's id, and BaseRecord code calling getId also sees this
     * value.
     */
    @Override
    public int getId() {
        return rowId5;
    }

    @Override
    public int getCodigoRota() {
        return codigoRota2;
    }

    @Override
    public void setId(int id) {
        this.rowId5 = id;
    }

    public String getCodigoEntrega() {
        return this.codigoEntrega;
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
        this.codigoRota2 = value;
    }

    /**
     * Reads only the columns this class persists. The BaseRecord fields for IdRastreador, Data,
     * Classe, Conjunto and CodigoCenario are neither read here nor written by toContentValues, and
     * they stay null unless a caller sets them.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setNomeCliente(cursor.getString(cursor.getColumnIndex("NomeCliente")));
        this.setRgCpfCliente(cursor.getString(cursor.getColumnIndex("RGCPFCliente")));
        this.setDataHora(cursor.getString(cursor.getColumnIndex("DataHora")));
        this.setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        this.setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        this.setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
    }

    /**
     * Writes seven data columns and omits _id. CodigoRota comes from the overriding getCodigoRota,
     * that is from codigoRota2.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("NomeCliente", this.getNomeCliente());
        cv.put("RGCPFCliente", this.getRgCpfCliente());
        cv.put("DataHora", this.getDataHora());
        cv.put("CodigoEntrega", this.getCodigoEntrega());
        cv.put("CodigoRota", this.getCodigoRota());
        cv.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        cv.put("ItemEnvenenado", this.getItemEnvenenado());

        return cv;
    }
}
