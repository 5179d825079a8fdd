/*
 * Captures a device status snapshot: GPS, battery level and charging, airplane mode, time on,
 * Bluetooth, energy saving and developer mode, plus the route code and the inherited retry count
 * and ItemEnvenenado flag. Flags are kept as "S"/"N" text. The boolean setters convert true to "S"
 * and false to "N", while the Text setters take stored text as it is when loadFromCursor reads a
 * row. toContentValues writes the same columns back, leaving out _id.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class DeviceStatusRecord extends BaseRecord implements DbRecord {

	private int id;
	private String dataHoraStatus;
	private String gpsLigado;
	private int nivelBateria;
	/**
	 * Charging state is an int column, not "S"/"N" text like the other flags.
	 */
	private int bateriaCarregando;
	private String modoAviao;
	private String tempoLigado;
	private String bluetoothLigado;
	private String economiaEnergiaAtiva;
	private String modoDesenvolvedorAtivo;

	public int getBatteryCharging() {
		return bateriaCarregando;
	}

	public String getBluetoothOn() {
		return bluetoothLigado;
	}

	public String getStatusDateTime() {
		return dataHoraStatus;
	}

	/**
	 * Reports "N" whenever CommonUtils.isBlank finds the field blank, so toContentValues writes
	 * "N" rather than the blank value for this column.
	 */
	public String getEconomyModeActive() {
		if (CommonUtils.isBlank(economiaEnergiaAtiva)) {
			return "N";
		} else {
			return economiaEnergiaAtiva;
		}
	}

	public String getGpsOn() {
		return gpsLigado;
	}

	public String getAirplaneMode() {
		return modoAviao;
	}

	public String getDeveloperModeActive() {
		return modoDesenvolvedorAtivo;
	}

	public int getBatteryLevel() {
		return nivelBateria;
	}

	public String getTimeOn() {
		return tempoLigado;
	}

	/**
	 * Stores the int from the BateriaCarregando column as it is, with no conversion.
	 */
	public void setBatteryCharging(int bateriaCarregando) {
		this.bateriaCarregando = bateriaCarregando;
	}

	public void setBluetoothOn(boolean bluetoothON) {
		this.bluetoothLigado = bluetoothON ? "S" : "N";
	}

	/**
	 * Used by loadFromCursor; unlike setBluetoothOn it stores the column text unchanged, blank
	 * included.
	 */
	public void setBluetoothOnText(String bluetoothLigado) {
		this.bluetoothLigado = bluetoothLigado;
	}

	public void setStatusDateTime(String dataHoraStatus) {
		this.dataHoraStatus = dataHoraStatus;
	}

	public void setEconomyModeActive(boolean economiaEnergiaAtiva) {
		this.economiaEnergiaAtiva = economiaEnergiaAtiva ? "S" : "N";
	}

	/**
	 * Blank column text becomes "N", so the field and getEconomyModeActive agree for rows loaded
	 * from the database.
	 */
	public void setEconomyModeActiveText(String economiaEnergiaAtiva) {
		if (CommonUtils.isBlank(economiaEnergiaAtiva)) {
			this.economiaEnergiaAtiva = "N";
		} else {
			this.economiaEnergiaAtiva = economiaEnergiaAtiva;
		}

	}

	public void setGpsOn(boolean gpsLigadoParam) {
		this.gpsLigado = gpsLigadoParam ? "S" : "N";
	}

	/**
	 * Stores the text unchanged, with no blank-to-"N" rule, unlike the energy-saving setter.
	 */
	public void setGpsOnText(String gpsLigado) {
		this.gpsLigado = gpsLigado;
	}

	/**
	 * Airplane mode has only a text setter; no boolean conversion is applied to it.
	 */
	public void setAirplaneMode(String modoAviao) {
		this.modoAviao = modoAviao;
	}

	public void setDeveloperModeActive(boolean modoDesenvolvedorAtivoParam) {
		this.modoDesenvolvedorAtivo = modoDesenvolvedorAtivoParam ? "S" : "N";
	}

	/**
	 * Stores the column text unchanged; a blank value is written back as it is.
	 */
	public void setDeveloperModeActiveText(String modoDesenvolvedorAtivoParam) {
		this.modoDesenvolvedorAtivo = modoDesenvolvedorAtivoParam;
	}

	public void setBatteryLevel(int nivelBateria) {
		this.nivelBateria = nivelBateria;
	}

	public void setTimeOn(String tempoLigado) {
		this.tempoLigado = tempoLigado;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		// Route code, retry count and ItemEnvenenado go through accessors inherited from
		// BaseRecord, because this class does not override them.
		setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setGpsOnText(cursor.getString(cursor.getColumnIndex("GpsLigado")));
		setBatteryLevel(cursor.getInt(cursor.getColumnIndex("NivelBateria")));
		setBatteryCharging(cursor.getInt(cursor
				.getColumnIndex("BateriaCarregando")));
		setStatusDateTime(cursor
				.getString(cursor.getColumnIndex("DataHoraStatus")));
		setNumeroTentativas(cursor.getInt(cursor
				.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor
				.getColumnIndex("ItemEnvenenado")));
		setAirplaneMode(cursor.getString(cursor
				.getColumnIndex("ModoAviao")));
		setTimeOn(cursor.getString(cursor
				.getColumnIndex("TempoLigado")));
		setBluetoothOnText(cursor.getString(cursor
				.getColumnIndex("BluetoothLigado")));
		setEconomyModeActiveText(cursor.getString(cursor
				.getColumnIndex("EconomiaEnergiaAtiva")));
		setDeveloperModeActiveText(cursor.getString(cursor
				.getColumnIndex("ModoDesenvolvedorAtivo")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("CodigoRota", getCodigoRota());
		contentValues.put("GpsLigado", getGpsOn());
		contentValues.put("NivelBateria", getBatteryLevel());
		contentValues.put("BateriaCarregando", getBatteryCharging());
		contentValues.put("DataHoraStatus", getStatusDateTime());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());
		contentValues.put("ModoAviao", getAirplaneMode());
		contentValues.put("TempoLigado", getTimeOn());
		contentValues.put("BluetoothLigado", getBluetoothOn());
		contentValues.put("EconomiaEnergiaAtiva", getEconomyModeActive());
		contentValues.put("ModoDesenvolvedorAtivo", getDeveloperModeActive());

		return contentValues;
	}

	/**
	 * The status timestamp doubles as the record time.
	 */
	@Override
	public String getDataHoraRegistro() {
		return this.dataHoraStatus;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

}
