/*
 * A message row holding its own database id, a numeric message code, text, a type code, timestamp,
 * user name and client id and name; unlike ClientMessage and Delivery2 it implements DbRecord
 * directly instead of extending BaseRecord. loadFromCursor reads the id from the "_id" column, but
 * toContentValues writes only the seven other fields, so the id reaches the object only through
 * the cursor or setId.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class Message implements DbRecord {
    private int id;
    private int codigoMensagem;
    private String textoMensagem;
    private String tipo;
    private String dataHoraMensagem;
    private String nomeUsuario;
    private String idCliente;
    private String nomeCliente;

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setCodigoMensagem(cursor.getInt(cursor.getColumnIndex("CodigoMensagem")));
        setTextoMensagem(cursor.getString(cursor.getColumnIndex("TextoMensagem")));
        setTipo(cursor.getString(cursor.getColumnIndex("Tipo")));
        setDataHoraMensagem(cursor.getString(cursor.getColumnIndex("DataHoraMensagem")));
        setNomeUsuario(cursor.getString(cursor.getColumnIndex("NomeUsuario")));
        setIdCliente(cursor.getString(cursor.getColumnIndex("IdCliente")));
        setNomeCliente(cursor.getString(cursor.getColumnIndex("NomeCliente")));
    }

    /**
     * Requires tipo to be set: setTipo keeps null as given, so a message whose type was never set,
     * or was null in the cursor, throws NullPointerException here. Only the exact string "E" gives
     * true.
     */
    public boolean isEntrega() {
        return getTipo().equals("E");
    }

    @Override
    public ContentValues toContentValues() {
        // A fresh ContentValues with no "_id" key, so the id field is never part of the written
        // values.
        ContentValues contentValues = new ContentValues();

        contentValues.put("CodigoMensagem", getCodigoMensagem());
        contentValues.put("TextoMensagem", getTextoMensagem());
        contentValues.put("Tipo", getTipo());
        contentValues.put("DataHoraMensagem", getDataHoraMensagem());
        contentValues.put("NomeUsuario", getNomeUsuario());
        contentValues.put("IdCliente", getIdCliente());
        contentValues.put("NomeCliente", getNomeCliente());

        return contentValues;
    }

    public int getCodigoMensagem() {
        return codigoMensagem;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getDataHoraMensagem() {
        return dataHoraMensagem;
    }

    public String getIdCliente() {
        return idCliente;
    }

    @Override
    public void setId(int i) {
        id = i;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public String getTextoMensagem() {
        return textoMensagem;
    }

    public String getTipo() {
        return tipo;
    }

    public void setCodigoMensagem(int i) {
        codigoMensagem = i;
    }

    public void setDataHoraMensagem(String s) {
        dataHoraMensagem = s;
    }

    /**
     * Null becomes "", so this column is written as an empty string rather than null;
     * setNomeCliente and setNomeUsuario apply the same rule.
     */
    public void setIdCliente(String s) {
        idCliente = s == null ? "" : s;
    }

    public void setNomeCliente(String s) {
        nomeCliente = s == null ? "" : s;
    }

    public void setNomeUsuario(String s) {
        nomeUsuario = s == null ? "" : s;
    }

    public void setTextoMensagem(String s) {
        textoMensagem = s;
    }

    public void setTipo(String s) {
        tipo = s;
    }
}
