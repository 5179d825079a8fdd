/*
 * Holds a route cost entry as a standalone DbRecord that also satisfies CostEntry. The entry has a
 * route code, cost type code, value text, comment, timestamp, delivery code and description.
 * Unlike CostOperationRecord it has no retry count, poisoned flag or stored coordinates.
 * loadFromCursor and toContentValues map the same seven data columns, and the row id is read but
 * never written.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.cost.CostEntry;

public class CostRecord implements DbRecord, CostEntry {
    private int rowId;

    private int codigoRota;

    private int codigoTipoCusto;

    private String valor;

    private String comentario;

    private String dataHoraCusto;

    private String codigoEntrega;

    private String descricao;

    // This record type carries no coordinates
    @Override
    public String getLatitude() {
        return "";
    }

    @Override
    public String getLongitude() {
        return "";
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setCodigoRota(int value) {
        this.codigoRota = value;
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

    /**
     * Null, such as a NULL Descricao column, becomes the placeholder "(custo)". The field itself
     * starts null, so a record whose setDescricao was never called writes a null Descricao.
     */
    public void setDescricao(String value) {
        this.descricao = (value == null ? "(custo)" : value);
    }

    public void setValor(String value) {
        this.valor = value;
    }

    @Override
    public int getId() {
        return rowId;
    }

    @Override
    public int getCodigoRota() {
        return codigoRota;
    }

    @Override
    public int getCodigoTipoCusto() {
        return codigoTipoCusto;
    }

    @Override
    public void setId(int id) {
        this.rowId = id;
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

    public String getDescricao() {
        return descricao;
    }

    /**
     * Expects a cursor on a row with all eight columns, since getColumnIndex returns -1 for a
     * missing one.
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
        this.setDescricao(cursor.getString(cursor.getColumnIndex("Descricao")));
    }

    /**
     * Writes the seven data columns and leaves out _id, so the row key is not part of an insert or
     * update.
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
        cv.put("Descricao", this.getDescricao());

        return cv;
    }
}
