/*
 * Holds one location fix: time, latitude, longitude, provider, accuracy and speed, all kept as
 * text. Both mapping methods run the BaseRecord version first and then add the position columns.
 * The columns shared by every record therefore come from the base class.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class PositionRecord extends BaseRecord {

	private String dataHora;
	private String latitude;
	private String longitude;
	private String provider;
	/**
	 * Accuracy and speed are text, not numbers, so no unit conversion or rounding happens in this
	 * class.
	 */
	private String acuracidade;
	private String velocidade;

	public String getAccuracy() {
		return acuracidade;
	}

	public String getDataHora() {
		return dataHora;
	}

	public String getProvider() {
		return provider;
	}

	public String getSpeed() {
		return velocidade;
	}

	public void setAccuracy(String acuracidade) {
		this.acuracidade = acuracidade;
	}

	public void setDataHora(String dataHora) {
		this.dataHora = dataHora;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSpeed(String velocidade) {
		this.velocidade = velocidade;
	}

	// Overrides

	@Override
	public void loadFromCursor(Cursor cursor) {
		// Called first, so whatever the base class maps is loaded before the position fields.
		super.loadFromCursor(cursor);	
			
		setDataHora(cursor.getString(cursor.getColumnIndex("DataHoraPosicionamento")));		
		setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
		setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));		
		setProvider(cursor.getString(cursor.getColumnIndex("Provider")));			
		setAccuracy(cursor.getString(cursor.getColumnIndex("Acuracidade")));					
		setSpeed(cursor.getString(cursor.getColumnIndex("Velocidade")));							
	};
	
	@Override
	public ContentValues toContentValues() {
		// Starts from the base class's values and adds to them; ContentValues is keyed by column
		// name, so a position column that repeated a base key would replace the base value.
		ContentValues contentValues = super.toContentValues();
		
		contentValues.put("DataHoraPosicionamento", getDataHora());
		contentValues.put("Latitude", getLatitude());
		contentValues.put("Longitude", getLongitude());
		contentValues.put("Provider", getProvider());
		contentValues.put("Acuracidade", getAccuracy());
		contentValues.put("Velocidade", getSpeed());
		
		return contentValues;
	}
	
	/**
	 * The fix time, stored as DataHoraPosicionamento, serves as the record time.
	 */
	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
