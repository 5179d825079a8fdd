/*
 * Maps an occurrence row that links a route code and a delivery id to an occurrence type id. It
 * reads the same columns it writes, except _id, which it only reads. Unlike the BaseRecord
 * subclasses it carries no retry count or ItemEnvenenado flag.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class DeliveryOccurrence implements DbRecord {

	private int id;
	private int codigoRota;
	private int idEntrega;
	private String idTipoOcorrencia;

	public int getRouteCode() {
		return codigoRota;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setRouteCode(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setDeliveryId(cursor.getInt(cursor.getColumnIndex("IdEntrega")));
		// The type id is a String held in the idTipoOcorrencia2 column, which toContentValues
		// writes back under the same name.
		setOccurrenceTypeId(cursor.getString(cursor.getColumnIndex("idTipoOcorrencia2")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getRouteCode());
		contentValues.put("IdEntrega", getDeliveryId());
		contentValues.put("idTipoOcorrencia2", getOccurrenceTypeId());

		return contentValues;
	}

	public int getDeliveryId() {
		return idEntrega;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getOccurrenceTypeId() {
		return idTipoOcorrencia;
	}

	public void setRouteCode(int codigoRota) {
		this.codigoRota = codigoRota;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public void setDeliveryId(int idEntrega) {
		this.idEntrega = idEntrega;
	}

	public void setOccurrenceTypeId(String idTipoOcorrencia) {
		this.idTipoOcorrencia = idTipoOcorrencia;
	}

}
