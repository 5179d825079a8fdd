/*
 * Maps one delivery event row between a database cursor and ContentValues: route code, delivery
 * code, time and coordinates. The retry count and the ItemEnvenenado flag go through accessors
 * inherited from BaseRecord. The id and the route code are kept in this class's own fields,
 * because it overrides the base accessors.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class DeliveryEvent extends BaseRecord implements DbRecord {

	private int id;
	private String dataHora;
	private String latitude;
	private String longitude;
	private int codigoRota;
	private String codigoEntrega;

	public String getDateTime() {
		return dataHora;
	}

	public void setDeliveryCode(String codigoEntrega) {
		this.codigoEntrega = codigoEntrega;
	}

	public void setDateTime(String dataHora) {
		this.dataHora = dataHora;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	// Overrides

	@Override
	public void loadFromCursor(Cursor cursor) {

		// Columns are looked up by name, so the order of the query's columns does not matter.
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setDeliveryCode(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
		setDateTime(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
		setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
		setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		// _id is left out, so the values carry only data columns; ContentValues is keyed by column
		// name, so writing Longitude before Latitude has no effect.
		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("CodigoEntrega", getDeliveryCode());
		contentValues.put("DataHora", getDateTime());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());
		contentValues.put("Longitude", getLongitude());
		contentValues.put("Latitude", getLatitude());

		return contentValues;
	}

	/**
	 * Returns the same timestamp as getDateTime, the value stored in the DataHora column.
	 */
	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

	public String getLatitude() {
		return latitude;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getLongitude() {
		return longitude;
	}

	@Override
	public int getCodigoRota() {
		return codigoRota;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public String getDeliveryCode() {
		return codigoEntrega;
	}

	/**
	 * Keeps the route code in this class, so the value read from CodigoRota is what getCodigoRota
	 * and toContentValues return.
	 */
	@Override
	public void setCodigoRota(int codigoRota) {
		this.codigoRota = codigoRota;
	}

}
