package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queued route-level occurrence (table OcorrenciaRotaFila), used for emergency alerts. Route code,
 * tracker id and scenario code are kept in BaseRecord's fields.
 */
public class EmergencyAlert extends BaseRecord {

	private String idTipoOcorrencia;
	private String latitude;
	private String longitude;
	private String dataHora;

	public String getRecordId() {
		return getIdRastreador();
	}

	public String getScenarioCode() {
		return getCodigoCenario();
	}

	public String getTipo() {
		return idTipoOcorrencia;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDateTime() {
		return dataHora;
	}

	public void setRouteCode(int codigoRota) {
		setCodigoRota(codigoRota);
	}

	public void setTrackerId(String idRastreador) {
		setIdRastreador(idRastreador);
	}

	public void setScenarioCode(String codigoCenario) {
		setCodigoCenario(codigoCenario);
	}

	public void setTipo(String idTipoOcorrencia) {
		this.idTipoOcorrencia = idTipoOcorrencia;
	}

	/**
	 * The table has no Data column, so the day goes to BaseRecord's Data field and is not stored.
	 */
	public void setDate(String data) {
		setData(data);
	}

	public void setTimestamp(String dataHora) {
		this.dataHora = dataHora;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setIdRastreador(cursor.getString(cursor.getColumnIndex("IdRastreador")));
		setTipo(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
		setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
		setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
		setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
		setTimestamp(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("IdRastreador", getIdRastreador());
		contentValues.put("IdTipoOcorrencia", getTipo());
		contentValues.put("Latitude", getLatitude());
		contentValues.put("Longitude", getLongitude());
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
