/*
 * Holds one box row for a delivery on a route and scenario, with a timestamp and a send flag, and
 * maps it to and from the database through the DbRecord Cursor and ContentValues methods. The
 * setters store values unchanged, so a null column read from a Cursor stays null.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

public class DeliveryBox implements DbRecord {
	private int rowId;
	private String codigoCenario;
	private int codigoRota;
	private String codigoEntrega;
	private String numeroCaixa;
	private String dataHora;
	private String enviar;

	/**
	 * Stamps dataHora with CommonUtils.currentTimestamp() at creation and starts enviar at "N". A
	 * later loadFromCursor overwrites both with the stored values.
	 */
	private DeliveryBox() {
		this.setId(0);
		this.setCodigoCenario("");
		this.setCodigoRota(0);
		this.setCodigoEntrega("");
		this.setNumeroCaixa("");
		this.setDataHora(CommonUtils.currentTimestamp());
		this.setEnviar("N");
	}
    
    public static DeliveryBox newInstance() {
    	return new DeliveryBox();
    }
    
	@Override
	public int getId() {
		return rowId;
	}

	@Override
	public void setId(int value) {
		this.rowId = value;
	}

	public String getCodigoCenario() {
		return codigoCenario;
	}

	public void setCodigoCenario(String value) {
		this.codigoCenario = value;
	}

	public int getCodigoRota() {
		return codigoRota;
	}

	public void setCodigoRota(int value) {
		this.codigoRota = value;
	}

	public String getCodigoEntrega() {
		return codigoEntrega;
	}

	public void setCodigoEntrega(String value) {
		this.codigoEntrega = value;
	}
	
	public String getNumeroCaixa() {
		return numeroCaixa;
	}
	
	public void setNumeroCaixa(String value) {
		this.numeroCaixa = value;
	}

	public String getDataHora() {
		return dataHora;
	}

	public void setDataHora(String value) {
		this.dataHora = value;
	}

	public String getEnviar() {
		return enviar;
	}

	/**
	 * Takes the string as given; the constructor's "N" is the only default this flag gets.
	 */
	public void setEnviar(String value) {
		this.enviar = value;
	}

	// dbRecord
	@Override
	public void loadFromCursor(Cursor cursor) {
    	int colIndex;
    	
    	// The _id column fills rowId, and every other column is copied straight into its field
    	// with no defaulting.
    	colIndex = cursor.getColumnIndex("_id");
        this.setId(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("CodigoCenario");
		this.setCodigoCenario(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("CodigoRota");
		this.setCodigoRota(cursor.getInt(colIndex));
		
		colIndex = cursor.getColumnIndex("CodigoEntrega");
		this.setCodigoEntrega(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("NumeroCaixa");
		this.setNumeroCaixa(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("DataHora");
		this.setDataHora(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("Enviar");
		this.setEnviar(cursor.getString(colIndex));
    }

	@Override
	public ContentValues toContentValues() {
		// Writes six columns and leaves out _id, so the row id travels only through getId/setId.
		final ContentValues values = new ContentValues();
		values.put("CodigoCenario", this.getCodigoCenario());
		values.put("CodigoRota", this.getCodigoRota());
		values.put("CodigoEntrega", this.getCodigoEntrega());
		values.put("NumeroCaixa", this.getNumeroCaixa());
		values.put("DataHora", this.getDataHora());
		values.put("Enviar", this.getEnviar());
		return values;
	}
}
