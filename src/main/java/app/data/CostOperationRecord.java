/*
 * Describes a cost entry: a cost type code, value text, comment, timestamp, delivery code,
 * Operacao text and optional coordinates. It also carries BaseRecord's retry count, poisoned flag
 * and route code and exposes the cost fields through CostEntry. It keeps its own row id but uses
 * BaseRecord's route field. Coordinates are never null: the constructor starts them as empty
 * strings, and both setters turn null into an empty string.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.cost.CostEntry;

public class CostOperationRecord extends BaseRecord implements CostEntry {
    private int rowId4;

    private int codigoTipoCusto;

    private String valor;

    private String comentario;

    private String dataHoraCusto;

    private String codigoEntrega;

    private String operacao;

    private String latitude;

    private String longitude;

    /**
     * Sets empty coordinates up front, so toContentValues and CostEntry callers get "" rather than
     * null when no coordinates are set.
     */
    public CostOperationRecord() {
        this.setLatitude("");
        this.setLongitude("");
    }

    public String getOperacao() {
        return operacao;
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setCodigoTipoCusto(int value) {
        this.codigoTipoCusto = value;
    }

    public void setComentario(String value) {
        this.comentario = value;
    }

    public void setDataHoraCusto(String value) {
        this.dataHoraCusto = value;
    }

    public void setLatitude(String value) {
        this.latitude = (value == null ? "" : value);
    }

    public void setLongitude(String value) {
        this.longitude = (value == null ? "" : value);
    }

    public void setOperacao(String value) {
        this.operacao = value;
    }

    public void setValor(String value) {
        this.valor = value;
    }

    /**
     * Implements CostEntry and returns "" when no latitude has been set.
     */
    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public int getId() {
        return rowId4;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public void setId(int id) {
        this.rowId4 = id;
    }

    @Override
    public int getCodigoTipoCusto() {
        return codigoTipoCusto;
    }

    @Override
    public String getValor() {
        return valor;
    }

    @Override
    public String getComentario() {
        return comentario;
    }

    @Override
    public String getDataHoraCusto() {
        return dataHoraCusto;
    }

    @Override
    public String getCodigoEntrega() {
        return this.codigoEntrega;
    }

    /**
     * The cost timestamp doubles as the registration timestamp that BaseRecord requires.
     */
    @Override
    public String getDataHoraRegistro() {
        return this.getDataHoraCusto();
    }

    /**
     * The route code goes through BaseRecord's setCodigoRota, which this class does not override.
     * NULL Latitude or Longitude columns become "" through the setters, while a NULL Valor,
     * Comentario or Operacao stays null.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        this.setCodigoTipoCusto(cursor.getInt(cursor.getColumnIndex("CodigoTipoCusto")));
        this.setValor(cursor.getString(cursor.getColumnIndex("Valor")));
        this.setComentario(cursor.getString(cursor.getColumnIndex("Comentario")));
        this.setDataHoraCusto(cursor.getString(cursor.getColumnIndex("DataHoraCusto")));
        this.setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        this.setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        this.setOperacao(cursor.getString(cursor.getColumnIndex("Operacao")));
        this.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        this.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
    }

    /**
     * Writes eleven data columns and omits _id. Unlike BaseRecord's version, it does not write
     * IdRastreador, Data, Classe, Conjunto or CodigoCenario.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoRota", this.getCodigoRota());
        cv.put("CodigoTipoCusto", this.getCodigoTipoCusto());
        cv.put("Valor", this.getValor());
        cv.put("Comentario", this.getComentario());
        cv.put("DataHoraCusto", this.getDataHoraCusto());
        cv.put("CodigoEntrega", this.getCodigoEntrega());
        cv.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        cv.put("ItemEnvenenado", this.getItemEnvenenado());
        cv.put("Operacao", this.getOperacao());
        cv.put("Latitude", this.getLatitude());
        cv.put("Longitude", this.getLongitude());

        return cv;
    }
}
