/*
 * Holds one configuration row: loadFromCursor copies columns into fields through the setters,
 * toContentValues turns the fields back into column values, and a static holder lets the rest of
 * the app share one loaded instance. The three password setters replace any value
 * CommonUtils.isBlank reports as blank with a fixed default, so a row with an empty password
 * column loads as the default.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class ConfigRecord implements DbRecord {

	/**
	 * Shared instance; null until setInstance is called and again after clearInstance.
	 */
	private static ConfigRecord instance;

	private int id;
	private String senhaConfig;
	private String senhaResetDB;
	private String senhaConfig2;
	private int codigoEmpresa;
	private int codigoCenario;
	private String nomeCenario;

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setConfigPassword(cursor.getString(cursor.getColumnIndex("SenhaConfig")));
		setResetDbPassword(cursor.getString(cursor.getColumnIndex("SenhaResetDB")));
		setConfigPassword2(cursor.getString(cursor.getColumnIndex("SenhaConfig2")));
		setCompanyCode(cursor.getInt(cursor.getColumnIndex("CodigoEmpresa")));
		setScenarioCode(cursor.getInt(cursor.getColumnIndex("CodigoCenario")));
		setScenarioName(cursor.getString(cursor.getColumnIndex("NomeCenario")));

	}

	public int getScenarioCode() {
		return codigoCenario;
	}

	@Override
	public ContentValues toContentValues() {

		// The _id column is read by loadFromCursor but not written here, so the id travels only
		// through setId and getId.
		ContentValues contentValues = new ContentValues();

		// SenhaFF and SenhaCB are written as empty text and are never read back by loadFromCursor.
		contentValues.put("SenhaFF", "");
		contentValues.put("SenhaCB", "");
		contentValues.put("SenhaConfig", getConfigPassword());
		contentValues.put("SenhaResetDB", getResetDbPassword());
		contentValues.put("SenhaConfig2", getConfigPassword2());
		contentValues.put("CodigoEmpresa", getCompanyCode());
		contentValues.put("CodigoCenario", getScenarioCode());
		contentValues.put("NomeCenario", getScenarioName());

		return contentValues;
	}

	public int getCompanyCode() {
		return codigoEmpresa;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getConfigPassword() {
		return senhaConfig;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public String getConfigPassword2() {
		return senhaConfig2;
	}

	public String getResetDbPassword() {
		return senhaResetDB;
	}

	public String getScenarioName() {
		return nomeCenario;
	}

	public void setScenarioCode(int codigoCenario) {
		this.codigoCenario = codigoCenario;
	}

	public void setCompanyCode(int codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public void setScenarioName(String nomeCenario) {
		this.nomeCenario = nomeCenario;
	}

	public void setConfigPassword(String senhaConfig) {
		// A blank argument stores the fixed default instead, the same rule the other two password
		// setters follow.
		this.senhaConfig = CommonUtils.isBlank(senhaConfig) ? "*1236" : senhaConfig;
	}

	public void setConfigPassword2(String senhaConfig2) {
		this.senhaConfig2 = CommonUtils.isBlank(senhaConfig2) ? "*1236" : senhaConfig2;
	}

	public void setResetDbPassword(String senhaResetDB) {
		this.senhaResetDB = CommonUtils.isBlank(senhaResetDB) ? "*1236" : senhaResetDB;
	}

	/**
	 * Starts from the default passwords, zero company and scenario codes and an empty scenario
	 * name; the id stays 0 until setId.
	 */
	public ConfigRecord() {
		this.setConfigPassword("*1236");
		this.setResetDbPassword("*1236");
		this.setConfigPassword2("*1236");
		this.setCompanyCode(0);
		this.setScenarioCode(0);
		this.setScenarioName("");
	}
	
	public static ConfigRecord getInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void setInstance(ConfigRecord instance) {
		ConfigRecord.instance = instance;
	}

}
