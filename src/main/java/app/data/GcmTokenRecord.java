/*
 * Holds a GCM token together with its route code and the time it was recorded. It maps these to
 * and from the GCMToken, DataHora and shared retry columns. A new instance starts stamped with the
 * current time, an "N" ItemEnvenenado flag and zero tries, which loadFromCursor then overwrites
 * for stored rows.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class GcmTokenRecord extends BaseRecord {

	private String dataHora;
	private String gcmToken;

	public GcmTokenRecord() {

		super();

		// Because the time, flag and tries are filled here, only the token and the route code
		// remain to be set before toContentValues.
		this.setDateTime(CommonUtils.currentTimestamp());
		this.setItemEnvenenado("N");
		this.setNumeroTentativas(0);
	}

	public String getDateTime() {
		return dataHora;
	}
	
	public String getGcmToken() {
		return gcmToken;
	}

	public void setDateTime(String dataHora) {
		this.dataHora = dataHora;
	}
	
	public void setGcmToken(String gcmToken) {
		this.gcmToken = gcmToken;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		// _id and CodigoRota go through inherited setters, because this class declares no id or
		// route fields of its own.
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setGcmToken(cursor.getString(cursor.getColumnIndex("GCMToken")));
		setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("GCMToken", getGcmToken());
		contentValues.put("DataHora", getDateTime());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		// Writes the "S"/"N" text that loadFromCursor reads back through setItemEnvenenado.
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

}
