package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queued odometer reading (table OdometroFila). TipoLeitura is 1 for the reading taken when the
 * route is loaded and 2 for the one taken on return to the depot. The route code is kept in
 * BaseRecord's field.
 */
public class OdometerRecord extends BaseRecord {

	private String leituraOdometro;
	private int tipoLeitura;
	private String dataHoraLeitura;

	public int getRouteCode() {
		return getCodigoRota();
	}

	public String getOdometer() {
		return leituraOdometro;
	}

	public int getType() {
		return tipoLeitura;
	}

	/**
	 * Returns the reading type, not the reading time: the sending task passes this value as the
	 * third argument of sendOdometer(int, String, int), which the server receives as "tl". The
	 * reading time is read with getTimestamp.
	 */
	public int getDateTime() {
		return getType();
	}

	public String getTimestamp() {
		return dataHoraLeitura;
	}

	public void setRouteCode(int codigoRota) {
		setCodigoRota(codigoRota);
	}

	public void setOdometer(String leituraOdometro) {
		this.leituraOdometro = leituraOdometro;
	}

	public void setType(int tipoLeitura) {
		this.tipoLeitura = tipoLeitura;
	}

	public void setStatus(int tipoLeitura) {
		setType(tipoLeitura);
	}

	public void setTimestamp(String dataHoraLeitura) {
		this.dataHoraLeitura = dataHoraLeitura;
	}

	public void setDateTime(String dataHoraLeitura) {
		setTimestamp(dataHoraLeitura);
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setOdometer(cursor.getString(cursor.getColumnIndex("LeituraOdometro")));
		setType(cursor.getInt(cursor.getColumnIndex("TipoLeitura")));
		setTimestamp(cursor.getString(cursor.getColumnIndex("DataHoraLeitura")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("LeituraOdometro", getOdometer());
		contentValues.put("TipoLeitura", getType());
		contentValues.put("DataHoraLeitura", getTimestamp());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	@Override
	public String getDataHoraRegistro() {
		return this.dataHoraLeitura;
	}

}
