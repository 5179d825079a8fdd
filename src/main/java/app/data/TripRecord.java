/*
 * Maps a trip row of trip number, status and receipt URL between a cursor and ContentValues; _id
 * is read but not written back. Only the receipt URL has a blank rule, while the trip number and
 * status are stored as given.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class TripRecord implements DbRecord {

	private int id;
	private String numeroViagem;
	private String status;
	private String urlComprovante;

	public String getTripNumber() {
		return numeroViagem;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getReceiptUrl() {
		return urlComprovante;
	}

	/**
	 * Exact, case-sensitive match against "Cancelado": "Cancelado" gives true, while "cancelado"
	 * or "Cancelado " give false.
	 */
	public boolean isCancelled() {
		return this.getStatus().equals("Cancelado");
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public void setTripNumber(String numeroViagem) {
		this.numeroViagem = numeroViagem;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setReceiptUrl(String urlComprovante) {
		// Blank URLs are stored as "", which toContentValues then writes to UrlComprovante.
		this.urlComprovante = CommonUtils.isBlank(urlComprovante) ? "" : urlComprovante;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setTripNumber(cursor.getString(cursor.getColumnIndex("NumeroViagem")));
		setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		setReceiptUrl(cursor.getString(cursor.getColumnIndex("UrlComprovante")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("NumeroViagem", getTripNumber());
		contentValues.put("Status", getStatus());
		contentValues.put("UrlComprovante", getReceiptUrl());

		return contentValues;
	}

}
