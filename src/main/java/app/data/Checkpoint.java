package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queued clock-change notice (table MudancaHorario). Route code and scenario code are kept in
 * BaseRecord's fields; getRouteCode and getCode read them.
 */
public class Checkpoint extends BaseRecord {

	private String dataHora;

	public int getRouteCode() {
		return getCodigoRota();
	}

	public String getCode() {
		return getCodigoCenario();
	}

	public String getDateTime() {
		return dataHora;
	}

	public void setDateTime(String dataHora) {
		this.dataHora = dataHora;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
		setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("CodigoCenario", getCodigoCenario());
		contentValues.put("DataHora", getDateTime());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

}
