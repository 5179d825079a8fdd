/*
 * Holds the current route session: vehicle and tracker ids, depot and return depot with
 * coordinates, crew, plate, scenario, message polling state, minimum break times, and company and
 * route codes. The constructor gives every field a default except the id and the three
 * minimum-minute values. loadFromCursor overwrites the fields from a row, and toContentValues
 * writes them back without _id. A static holder shares one session across the app. Several setters
 * turn blank input into "" or "N", and the coordinate getters swap commas for dots, so saved
 * values can differ from loaded ones.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class RouteSession implements DbRecord {

	/**
	 * Shared session; null until setInstance is called, and only setInstance changes it.
	 */
	private static RouteSession instance;

	private int id;
	private String idVeiculo;
	private String idRastreador;
	private String data;
	private String classe;
	private String conjunto;
	private String deposito;
	private String depositoLatitude;
	private String depositoLongitude;

	private String cenario;
	private String codigoCenario;
	private int ultimoCodigoMensagemRecebida;
	/**
	 * Kept as "S"/"N" text, the same form the VerificarNovasMensagens column holds.
	 */
	private String verificarNovasMensagens;
	private int codigoRota;
	private int codigoProcessamento;
	private String nomeMotorista;
	private int odometroInicial;
	private String nomeAjudante1;
	private String nomeAjudante2;
	private String placa;
	private String inicioLeituraTemperatura;
	private String fimLeituraTemperatura;
	private String depositoRetorno;
	private String depositoRetornoLatitude;
	private String depositoRetornoLongitude;

	/**
	 * The three minimum-minute fields are not set by the constructor, so they stay 0 until
	 * loadFromCursor or their setters run.
	 */
	private int minutosMinimoAlmoco;
	private int minutosMinimoPernoite;
	private int minutosMinimoDescanso;
	private int codigoEmpresa;
	private String nomeRota;
	private String codigoExternoRota;

	public RouteSession() {

		this.setVehicleId("");
		this.setTrackerId("");
		// The date comes from CommonUtils.today(), so a new session is dated when it is built;
		// loadFromCursor replaces it with the stored Data.
		this.setDate(CommonUtils.today());
		this.setRouteClass("");
		this.setWorkSet("");
		this.setDepot("");
		this.setDepotLatitude("");
		this.setDepotLongitude("");
		this.setScenario("");
		this.setScenarioCode("");
		this.setLastMessageCode(0);
		// Goes through the boolean setter, which gives "N".
		this.setCheckNewMessages(false);
		this.setRouteCode(0);
		this.setProcessingCode(0);
		this.setDriverName("");
		this.setInitialOdometer(0);
		this.setAssistant1Name("");
		this.setAssistant2Name("");
		this.setPlate("");
		// The temperature flags have private setters, so only the constructor and loadFromCursor
		// set them; they start at "N".
		this.setTemperatureStartReading("N");
		this.setTemperatureEndReading("N");
		this.setReturnDepot("");
		this.setReturnDepotLatitude("");
		this.setReturnDepotLongitude("");
		this.setCompanyCode(0);
		this.setRouteName("");
		this.setExternalRouteCode("");

	}

	/**
	 * Compares with "S" exactly; any other text, such as "s" or "N", counts as false.
	 */
	private boolean isCheckingNewMessages() {
		return verificarNovasMensagens.equals("S");
	}

	private void setTemperatureEndReading(String fimLeituraTemperatura) {
		// Blank input becomes "N", so a row with no value loads as "N" and is saved back as "N".
		this.fimLeituraTemperatura = CommonUtils.isBlank(fimLeituraTemperatura) ? "N" : fimLeituraTemperatura;
	}

	private void setTemperatureStartReading(String inicioLeituraTemperatura) {
		this.inicioLeituraTemperatura = CommonUtils.isBlank(inicioLeituraTemperatura) ? "N" : inicioLeituraTemperatura;
	}

	public static void setInstance(RouteSession instance) {
		RouteSession.instance = instance;
	}

	/**
	 * Blank column text becomes "N", and any other text is stored as it is. An unexpected value
	 * such as "X" reads as false in isCheckingNewMessages and is saved back as "N".
	 */
	private void setCheckNewMessagesFromText(String verificarNovasMensagens) {
		this.verificarNovasMensagens = CommonUtils.isBlank(verificarNovasMensagens) ? "N" : verificarNovasMensagens;
	}

	private void setCheckNewMessages(boolean checkNewMessages) {
		this.verificarNovasMensagens = checkNewMessages ? "S" : "N";
	}

	private String getTemperatureEndReading() {
		return fimLeituraTemperatura;
	}

	private String getTemperatureStartReading() {
		return inicioLeituraTemperatura;
	}

	public static RouteSession getInstance() {
		return instance;
	}

	public int getMinLunchMinutes() {
		return minutosMinimoAlmoco;
	}

	public int getMinRestMinutes() {
		return minutosMinimoDescanso;
	}

	public int getMinOvernightMinutes() {
		return minutosMinimoPernoite;
	}

	public String getAssistant1Name() {
		return nomeAjudante1;
	}

	public String getAssistant2Name() {
		return nomeAjudante2;
	}

	public String getDriverName() {
		return nomeMotorista;
	}

	public String getRouteName() {
		return nomeRota;
	}

	public int getInitialOdometer() {
		return odometroInicial;
	}

	public String getPlate() {
		return placa;
	}

	/**
	 * Returns false for a blank value or for "-", and true otherwise; for example "-" gives false
	 * and "DEP2" gives true.
	 */
	public boolean hasReturnDepot() {
		if (CommonUtils.isBlank(getReturnDepot()))
			return false;

		return !getReturnDepot().equals("-");
	}

	public int getLastMessageCode() {
		return ultimoCodigoMensagemRecebida;
	}

	public void setScenario(String cenario) {
		this.cenario = cenario;
	}

	public void setRouteClass(String classe) {
		this.classe = classe;
	}

	/**
	 * Scenario code is text here, unlike the int scenario code in ConfigRecord.
	 */
	public void setScenarioCode(String codigoCenario) {
		this.codigoCenario = codigoCenario;
	}

	public void setCompanyCode(int codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public void setExternalRouteCode(String codigoExternoRota) {
		// Blank input is stored as "", the same as the value a new session starts with.
		this.codigoExternoRota = CommonUtils.isBlank(codigoExternoRota) ? "" : codigoExternoRota;
	}

	public void setProcessingCode(int codigoProcessamento) {
		this.codigoProcessamento = codigoProcessamento;
	}

	public void setRouteCode(int codigoRota) {
		this.codigoRota = codigoRota;
	}

	public void setWorkSet(String conjunto) {
		this.conjunto = conjunto;
	}

	public void setDate(String data) {
		this.data = data;
	}

	public void setDepot(String deposito) {
		this.deposito = deposito;
	}

	public void setDepotLatitude(String depositoLatitude) {
		this.depositoLatitude = depositoLatitude;
	}

	public void setDepotLongitude(String depositoLongitude) {
		this.depositoLongitude = depositoLongitude;
	}

	public void setReturnDepot(String depositoRetorno) {
		// Blank input is stored as "", which hasReturnDepot treats as no return depot.
		this.depositoRetorno = CommonUtils.isBlank(depositoRetorno) ? "" : depositoRetorno;
	}

	public void setReturnDepotLatitude(String depositoRetornoLatitude) {
		this.depositoRetornoLatitude = CommonUtils.isBlank(depositoRetornoLatitude) ? "" : depositoRetornoLatitude;
	}

	// Overrides

	@Override
	public void loadFromCursor(Cursor cursor) {

		// Each column goes through its setter, so the setters' blank rules also apply to loaded
		// rows; for instance, a blank NomeMotorista loads as "".
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setVehicleId(cursor.getString(cursor.getColumnIndex("IdVeiculo")));
		setTrackerId(cursor.getString(cursor.getColumnIndex("IdRastreador")));
		setDate(cursor.getString(cursor.getColumnIndex("Data")));
		setRouteClass(cursor.getString(cursor.getColumnIndex("Classe")));
		setWorkSet(cursor.getString(cursor.getColumnIndex("Conjunto")));
		setDepot(cursor.getString(cursor.getColumnIndex("Deposito")));

		// Depot coordinates are stored as read, commas included; only the getters turn commas into
		// dots.
		setDepotLatitude(cursor.getString(cursor.getColumnIndex("DepositoLatitude")));

		setDepotLongitude(cursor.getString(cursor.getColumnIndex("DepositoLongitude")));

		setScenario(cursor.getString(cursor.getColumnIndex("Cenario")));
		setScenarioCode(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
		setLastMessageCode(cursor.getInt(cursor.getColumnIndex("UltimoCodigoMensagemRecebida")));
		setCheckNewMessagesFromText(cursor.getString(cursor.getColumnIndex("VerificarNovasMensagens")));
		setRouteCode(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
		setProcessingCode(cursor.getInt(cursor.getColumnIndex("CodigoProcessamento")));
		setDriverName(cursor.getString(cursor.getColumnIndex("NomeMotorista")));
		setInitialOdometer(cursor.getInt(cursor.getColumnIndex("OdometroInicial")));
		setAssistant1Name(cursor.getString(cursor.getColumnIndex("NomeAjudante1")));
		setAssistant2Name(cursor.getString(cursor.getColumnIndex("NomeAjudante2")));
		setPlate(cursor.getString(cursor.getColumnIndex("Placa")));
		setTemperatureStartReading(cursor.getString(cursor.getColumnIndex("InicioLeituraTemperatura")));
		setTemperatureEndReading(cursor.getString(cursor.getColumnIndex("FimLeituraTemperatura")));
		setReturnDepot(cursor.getString(cursor.getColumnIndex("DepositoRetorno")));
		setReturnDepotLatitude(cursor.getString(cursor.getColumnIndex("DepositoRetornoLatitude")));
		setReturnDepotLongitude(cursor.getString(cursor.getColumnIndex("DepositoRetornoLongitude")));
		setMinLunchMinutes(cursor.getInt(cursor.getColumnIndex("MinutosMinimoAlmoco")));
		setMinOvernightMinutes(cursor.getInt(cursor.getColumnIndex("MinutosMinimoPernoite")));
		setMinRestMinutes(cursor.getInt(cursor.getColumnIndex("MinutosMinimoDescanso")));
		setCompanyCode(cursor.getInt(cursor.getColumnIndex("CodigoEmpresa")));
		setRouteName(cursor.getString(cursor.getColumnIndex("NomeRota")));
		setExternalRouteCode(cursor.getString(cursor.getColumnIndex("CodigoExternoRota")));
	}

	public void setReturnDepotLongitude(String depositoRetornoLongitude) {
		this.depositoRetornoLongitude = CommonUtils.isBlank(depositoRetornoLongitude) ? "" : depositoRetornoLongitude;
	}

	public String getScenario() {
		return cenario;
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();
		contentValues.put("IdVeiculo", getVehicleId());
		contentValues.put("IdRastreador", getTrackerId());
		contentValues.put("Data", getDate());
		contentValues.put("Classe", getRouteClass());
		contentValues.put("Conjunto", getWorkSet());
		contentValues.put("Deposito", getDepot());
		// Writes the dot form from the getter, so a value loaded as "-23,5" is saved as "-23.5".
		contentValues.put("DepositoLatitude", getDepotLatitude());
		contentValues.put("DepositoLongitude", getDepotLongitude());
		contentValues.put("Cenario", getScenario());
		contentValues.put("CodigoCenario", getScenarioCode());
		// The last received message code is saved with the session, so loadFromCursor restores it
		// through setLastMessageCode.
		contentValues.put("UltimoCodigoMensagemRecebida", getLastMessageCode());
		// This stores the "S"/"N" text that loadFromCursor reads back through
		// setCheckNewMessagesFromText.
		contentValues.put("VerificarNovasMensagens", isCheckingNewMessages() ? "S" : "N");
		// Route code and processing code are ints; the constructor leaves both at 0 until a row or
		// a caller sets them.
		contentValues.put("CodigoRota", getRouteCode());
		contentValues.put("CodigoProcessamento", getProcessingCode());
		contentValues.put("NomeMotorista", getDriverName());
		contentValues.put("OdometroInicial", getInitialOdometer());
		contentValues.put("NomeAjudante1", getAssistant1Name());
		contentValues.put("NomeAjudante2", getAssistant2Name());
		contentValues.put("Placa", getPlate());
		contentValues.put("InicioLeituraTemperatura", getTemperatureStartReading());
		contentValues.put("FimLeituraTemperatura", getTemperatureEndReading());
		contentValues.put("DepositoRetorno", getReturnDepot());
		contentValues.put("DepositoRetornoLatitude", getReturnDepotLatitude());
		contentValues.put("DepositoRetornoLongitude", getReturnDepotLongitude());
		// The minimum-minute values are written even when they were never set; in that case they
		// are saved as 0.
		contentValues.put("MinutosMinimoAlmoco", getMinLunchMinutes());
		contentValues.put("MinutosMinimoPernoite", getMinOvernightMinutes());
		contentValues.put("MinutosMinimoDescanso", getMinRestMinutes());
		contentValues.put("CodigoEmpresa", getCompanyCode());
		contentValues.put("NomeRota", getRouteName());
		contentValues.put("CodigoExternoRota", getExternalRouteCode());

		return contentValues;
	}

	/**
	 * The tracker id has no blank rule, so whatever text the row holds is kept and then judged by
	 * hasTrackerId.
	 */
	public void setTrackerId(String idRastreador) {
		this.idRastreador = idRastreador;
	}

	public String getRouteClass() {
		return classe;
	}

	public void setVehicleId(String idVeiculo) {
		this.idVeiculo = idVeiculo;
	}

	@Override
	public int getId() {
		return id;
	}

	/**
	 * Returns the text from CodigoCenario; no number conversion is made.
	 */
	public String getScenarioCode() {
		return codigoCenario;
	}

	public int getCompanyCode() {
		return codigoEmpresa;
	}

	public void setMinLunchMinutes(int minutosMinimoAlmoco) {
		this.minutosMinimoAlmoco = minutosMinimoAlmoco;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public void setMinRestMinutes(int minutosMinimoDescanso) {
		this.minutosMinimoDescanso = minutosMinimoDescanso;
	}

	public String getExternalRouteCode() {
		return codigoExternoRota;
	}

	public void setMinOvernightMinutes(int minutosMinimoPernoite) {
		this.minutosMinimoPernoite = minutosMinimoPernoite;
	}

	public int getProcessingCode() {
		return codigoProcessamento;
	}

	public void setAssistant1Name(String nomeAjudante1) {
		// Blank names become "", as with the driver name, plate and route name.
		this.nomeAjudante1 = CommonUtils.isBlank(nomeAjudante1) ? "" : nomeAjudante1;
	}

	public int getRouteCode() {
		return codigoRota;
	}

	public void setAssistant2Name(String nomeAjudante2) {
		this.nomeAjudante2 = CommonUtils.isBlank(nomeAjudante2) ? "" : nomeAjudante2;
	}

	public String getWorkSet() {
		return conjunto;
	}

	public void setDriverName(String nomeMotorista) {
		this.nomeMotorista = CommonUtils.isBlank(nomeMotorista) ? "" : nomeMotorista;
	}

	public String getDate() {
		return data;
	}

	public void setRouteName(String nomeRota) {
		this.nomeRota = CommonUtils.isBlank(nomeRota) ? "" : nomeRota;
	}

	public String getDepot() {
		return deposito;
	}

	public void setInitialOdometer(int odometroInicial) {
		this.odometroInicial = odometroInicial;
	}

	public String getDepotLatitude() {
		// Replaces every comma with a dot, so "-46,63" becomes "-46.63"; text with no comma is
		// returned unchanged.
		return depositoLatitude.replace(",", ".");
	}

	public void setPlate(String placa) {
		this.placa = CommonUtils.isBlank(placa) ? "" : placa;
	}

	public String getDepotLongitude() {
		// Same comma-to-dot rule as getDepotLatitude.
		return depositoLongitude.replace(",", ".");
	}

	public void setLastMessageCode(int ultimoCodigoMensagemRecebida) {
		this.ultimoCodigoMensagemRecebida = ultimoCodigoMensagemRecebida;
	}

	/**
	 * Returns the raw stored name, which may be "-"; hasReturnDepot decides whether a return depot
	 * is set.
	 */
	public String getReturnDepot() {
		return depositoRetorno;
	}

	public String getReturnDepotLatitude() {
		// Same comma-to-dot swap; a blank value was stored as "", which stays "".
		return depositoRetornoLatitude.replace(",", ".");
	}

	public String getReturnDepotLongitude() {
		return depositoRetornoLongitude.replace(",", ".");
	}

	public String getTrackerId() {
		return idRastreador;
	}

	public String getVehicleId() {
		return idVeiculo;
	}

	/**
	 * hasTrackerId and hasNoTrackerId are exact opposites, both based on CommonUtils.isBlank of
	 * the tracker id.
	 */
	public boolean hasTrackerId() {
		return !CommonUtils.isBlank(this.idRastreador);
	}

	public boolean hasNoTrackerId() {
		return CommonUtils.isBlank(this.idRastreador);
	}

}
