/*
 * Plain data holder for a delivery row that implements DbRecord itself, keeping id and
 * scenarioCode as its own fields. loadFromCursor fills it from a Cursor row, and toContentValues
 * writes it back under the same column names Delivery uses, minus NumeroTentativasProcessamento
 * and ItemEnvenenado. Delivery.fromRecord reads it through the getters to build a Delivery.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

@SuppressWarnings("WeakerAccess")
public class DeliveryRecord implements DbRecord {

    private int id;
    private int formCode;
    private int routeCode;
    private String deliveryCode;
    private String jsonValues;
    private String startTime;
    private String endTime;
    private String latitude;
    private String longitude;
    private String scenarioCode;
    private int macroId;
    private String password;
    private String passwordDateTime;
    private String occurrenceTypeId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Null or blank passwords are stored as an empty string, so getPassword and the Senha column
     * never carry null.
     */
    public void setPassword(String password){
        this.password = CommonUtils.isBlank(password) ? "" : password;
    }

    public void setPasswordDateTime(String passwordDateTime) {
        this.passwordDateTime = CommonUtils.isBlank(passwordDateTime) ? "" : passwordDateTime;
    }

    /**
     * Fills all fields from the row under the cursor, which must already be positioned on a row
     * with every named column in its projection. The id comes from _id, but toContentValues does
     * not write it back.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setFormCode(cursor.getInt(cursor.getColumnIndex("CodigoFormulario")));
        setRouteCode(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        setDeliveryCode(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        setJsonValues(cursor.getString(cursor.getColumnIndex("JsonValues")));
        setStartTime(cursor.getString(cursor.getColumnIndex("DataHoraInicial")));
        setEndTime(cursor.getString(cursor.getColumnIndex("DataHoraFinal")));
        setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        setScenarioCode(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
        setMacroId(cursor.getInt(cursor.getColumnIndex("IdMacro")));
        setPassword(cursor.getString(cursor.getColumnIndex("Senha")));
        setPasswordDateTime(cursor.getString(cursor.getColumnIndex("SenhaDataHora")));
        setOccurrenceTypeId(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
    }

    public String getScenarioCode() {
        return this.scenarioCode;
    }

    /**
     * Produces the column map for an insert or update with _id left out. CodigoCenario is written
     * as held, so an unset scenario code goes out as NULL.
     */
    @Override
    public ContentValues toContentValues() {

        ContentValues values = new ContentValues();

        values.put("CodigoFormulario", this.getFormCode());
        values.put("CodigoRota", this.getRouteCode());
        values.put("CodigoEntrega", this.getDeliveryCode());
        values.put("JsonValues", this.getJsonValues());
        values.put("DataHoraInicial", this.getStartTime());
        values.put("DataHoraFinal", this.getEndTime());
        values.put("Latitude", this.getLatitude());
        values.put("Longitude", this.getLongitude());
        values.put("Longitude", this.getLongitude());
        values.put("CodigoCenario", this.getScenarioCode());
        values.put("IdMacro", this.getMacroId());
        values.put("Senha", this.getPassword());
        values.put("SenhaDataHora", this.getPasswordDateTime());
        values.put("IdTipoOcorrencia", this.getOccurrenceTypeId());

        return values;
    }

    public String getDeliveryCode() {
        return this.deliveryCode;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public int getFormCode() {
        return this.formCode;
    }

    public int getRouteCode() {
        return this.routeCode;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getMacroId() {
        return macroId;
    }

    /**
     * The field starts null, so this returns an empty string even before setOccurrenceTypeId is
     * ever called.
     */
    public String getOccurrenceTypeId(){
        return CommonUtils.isBlank(occurrenceTypeId) ? "" : occurrenceTypeId;
    }

    public String getJsonValues() {
        return this.jsonValues;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getPassword(){
        return CommonUtils.isBlank(password) ? "" : password;
    }

    /**
     * A record that never had its password time set still yields "" here, and so in the
     * SenhaDataHora column.
     */
    public String getPasswordDateTime() {
        return CommonUtils.isBlank(passwordDateTime) ? "" : passwordDateTime;
    }

    public void setScenarioCode(String scenarioCode) {
        this.scenarioCode = scenarioCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setFormCode(int formCode) {
        this.formCode = formCode;
    }

    public void setRouteCode(int routeCode) {
        this.routeCode = routeCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMacroId(int macroId) {
        this.macroId = macroId;
    }

    /**
     * Null or blank becomes "", matching the getter, so IdTipoOcorrencia is written as an empty
     * string rather than NULL.
     */
    public void setOccurrenceTypeId(String occurrenceTypeId) {
        this.occurrenceTypeId = CommonUtils.isBlank(occurrenceTypeId) ? "" : occurrenceTypeId;
    }

    public void setJsonValues(String jsonValues) {
        this.jsonValues = jsonValues;
    }
}
