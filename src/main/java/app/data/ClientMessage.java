/*
 * A client message record: a message timestamp, its text, and the client's id and name, added to
 * the shared BaseRecord fields. Reading from a cursor and writing to ContentValues both go through
 * the superclass first and then handle these four columns under the same names, so a saved row
 * loads back into the same fields.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class ClientMessage extends BaseRecord {
    private String dataHoraMensagem;
    private String textoMensagem;
    private String idCliente;
    private String nomeCliente;

    public String getDataHoraMensagem() {
        return dataHoraMensagem;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getTextoMensagem() {
        return textoMensagem;
    }

    public void setDataHoraMensagem(String s) {
        dataHoraMensagem = s;
    }

    public void setIdCliente(String s) {
        // Null becomes "" for the client id and name, so toContentValues writes an empty string
        // rather than null for these two columns; the timestamp and text setters keep null as
        // given.
        idCliente = s == null ? "" : s;
    }

    public void setNomeCliente(String s) {
        nomeCliente = s == null ? "" : s;
    }

    public void setTextoMensagem(String s) {
        textoMensagem = s;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        super.loadFromCursor(cursor);
        setDataHoraMensagem(cursor.getString(cursor.getColumnIndex("DataHoraMensagem")));
        setTextoMensagem(cursor.getString(cursor.getColumnIndex("TextoMensagem")));
        setIdCliente(cursor.getString(cursor.getColumnIndex("IdCliente")));
        setNomeCliente(cursor.getString(cursor.getColumnIndex("NomeCliente")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        contentValues.put("DataHoraMensagem", getDataHoraMensagem());
        contentValues.put("TextoMensagem", getTextoMensagem());
        contentValues.put("IdCliente", getIdCliente());
        contentValues.put("NomeCliente", getNomeCliente());

        return contentValues;
    }

    /**
     * The message timestamp also serves as the record's registration time, so this and
     * getDataHoraMensagem always return the same value.
     */
    @Override
    public String getDataHoraRegistro() {
        return dataHoraMensagem;
    }
}
