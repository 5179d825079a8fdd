package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queued delivery-level occurrence (table OcorrenciaEntregaFila). Route code, tracker id and
 * scenario code are kept in BaseRecord's fields; getRouteCode, getDriverName and getCode read
 * them.
 */
public class ReportRecord extends BaseRecord {

	private String idTipoOcorrencia;
	private String latitude;
	private String longitude;
	private String codigoEntrega;
	private String dataHora;

	public int getRouteCode() {
		return getCodigoRota();
	}

	public String getCode() {
		return getCodigoCenario();
	}

	public String getDriverName() {
		return getIdRastreador();
	}

	public String getReportType() {
		return idTipoOcorrencia;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDetails() {
		return codigoEntrega;
	}

	public String getDateTime() {
		return dataHora;
	}

	public void setReportType(String idTipoOcorrencia) {
		this.idTipoOcorrencia = idTipoOcorrencia;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setDetails(String codigoEntrega) {
		this.codigoEntrega = codigoEntrega;
	}

	public void setDateTime(String dataHora) {
		this.dataHora = dataHora;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setIdRastreador(cursor.getString(cursor.getColumnIndex("IdRastreador")));
		setReportType(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
		setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
		setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
		setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
		setDetails(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
		setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("IdRastreador", getIdRastreador());
		contentValues.put("IdTipoOcorrencia", getReportType());
		contentValues.put("Latitude", getLatitude());
		contentValues.put("Longitude", getLongitude());
		contentValues.put("CodigoCenario", getCodigoCenario());
		contentValues.put("CodigoEntrega", getDetails());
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
