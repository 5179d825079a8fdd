/*
 * Maps a message row between a cursor and ContentValues: route code, time and text, plus the
 * inherited retry count and ItemEnvenenado flag. It keeps its own id and route code fields by
 * overriding the BaseRecord accessors. toContentValues omits _id.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageRecord extends BaseRecord implements DbRecord {

	private int id;
	private String dataHora;
	private int codigoRota;
	private String texto;

	public String getDateTime() {
		return dataHora;
	}

	public String getText() {
		return texto;
	}

	public void setDateTime(String dataHora) {
		this.dataHora = dataHora;
	}

	public void setText(String texto) {
		this.texto = texto;
	}

	// Overrides

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
		// Texto is stored exactly as read, with no blank handling.
		setText(cursor.getString(cursor.getColumnIndex("Texto")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("DataHora", getDateTime());
		contentValues.put("Texto", getText());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	/**
	 * Returns the same DataHora value as getDateTime, used as the record time.
	 */
	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getCodigoRota() {
		return codigoRota;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Storing the route code here means the value loadFromCursor reads from CodigoRota is the one
	 * toContentValues writes back.
	 */
	@Override
	public void setCodigoRota(int codigoRota) {
		this.codigoRota = codigoRota;
	}
}
