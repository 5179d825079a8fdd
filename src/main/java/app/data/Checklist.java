package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queued new-version check (the new-version queue table). Besides the retry state, a row
 * holds only the time it was queued.
 */
public class Checklist extends BaseRecord {

	private String dataHora;

	public String getDate() {
		return dataHora;
	}

	public void setDate(String dataHora) {
		this.dataHora = dataHora;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		// The table has no CodigoRota or scenario columns, so only these are read.
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setDate(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("DataHora", getDate());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

}
