/*
 * Holds one delivery row and converts it between three shapes: a DeliveryRecord copied in by
 * fromRecord, a database Cursor row read by loadFromCursor, and a ContentValues map built by
 * toContentValues. It uses the same literal column names as DeliveryRecord, plus the
 * NumeroTentativasProcessamento and ItemEnvenenado columns. Those two columns, along with the id
 * and CodigoCenario, go through inherited accessors that this class does not define. The other
 * fields are local, and routeCode is reached through the overridden setCodigoRota and
 * getCodigoRota. Password, password time and occurrence type are normalized so that a null or
 * blank value reads as an empty string.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

@SuppressWarnings("unused")
public class Delivery extends BaseRecord {

    private int formCode;
    private int routeCode;
    private String deliveryCode;
    private String jsonValues;
    private String startTime;
    private String endTime;
    private String latitude;
    private String longitude;
    private int macroId;
    private String password;
    private String passwordDateTime;
    private String occurrenceTypeId;

    /**
     * Copies each value a DeliveryRecord exposes except its id: routeCode goes through
     * setCodigoRota and scenarioCode through the inherited setCodigoCenario. The record must be
     * non-null, since every line dereferences it.
     */
    public static Delivery fromRecord(DeliveryRecord record) {

        Delivery delivery = new Delivery();

        delivery.setFormCode(record.getFormCode());
        delivery.setCodigoRota(record.getRouteCode());
        delivery.setDeliveryCode(record.getDeliveryCode());
        delivery.setJsonValues(record.getJsonValues());
        delivery.setStartTime(record.getStartTime());
        delivery.setEndTime(record.getEndTime());
        delivery.setLatitude(record.getLatitude());
        delivery.setLongitude(record.getLongitude());
        delivery.setCodigoCenario(record.getScenarioCode());
        delivery.setMacroId(record.getMacroId());
        delivery.setPassword(record.getPassword());
        delivery.setPasswordDateTime(record.getPasswordDateTime());
        delivery.setOccurrenceTypeId(record.getOccurrenceTypeId());

        return delivery;
    }

    public int getFormCode() {
        return formCode;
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
     * The field starts null and only the setter normalizes it, so this check still returns an
     * empty string before any setter call.
     */
    public String getOccurrenceTypeId(){
        return CommonUtils.isBlank(occurrenceTypeId) ? "" : occurrenceTypeId;
    }

    public String getJsonValues() {
        return this.jsonValues;
    }

    public String getPassword(){
        return CommonUtils.isBlank(password) ? "" : password;
    }

    public String getPasswordDateTime() {
        return CommonUtils.isBlank(passwordDateTime) ? "" : passwordDateTime;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setFormCode(int formCode) {
        this.formCode = formCode;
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
     * Null or blank input is stored as an empty string, so toContentValues writes "" rather than
     * NULL for IdTipoOcorrencia.
     */
    public void setOccurrenceTypeId(String occurrenceTypeId) {
        this.occurrenceTypeId = CommonUtils.isBlank(occurrenceTypeId) ? "" : occurrenceTypeId;
    }

    public void setJsonValues(String jsonValues) {
        this.jsonValues = jsonValues;
    }

    public void setPassword(String password) {
        this.password = CommonUtils.isBlank(password) ? "" : password;
    }

    public void setPasswordDateTime(String passwordDateTime) {
        this.passwordDateTime = CommonUtils.isBlank(passwordDateTime) ? "" : passwordDateTime;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Backed by the local routeCode field; fromRecord and loadFromCursor both fill it through
     * setCodigoRota.
     */
    @Override
    public int getCodigoRota() {
        return this.routeCode;
    }

    public String getDeliveryCode() {
        return this.deliveryCode;
    }

    /**
     * Answers getDataHoraRegistro with startTime, the DataHoraInicial value, so it changes
     * whenever setStartTime does.
     */
    @Override
    public String getDataHoraRegistro() {
        return this.startTime;
    }

    @Override
    public void setCodigoRota(int codigoRota) {
        this.routeCode = codigoRota;
    }

    /**
     * Reads the row under the cursor's current position, so the caller must already have moved
     * onto a row. Every named column must be in the projection, because getColumnIndex returns -1
     * for an absent name. String columns holding NULL come back as null, except Senha,
     * SenhaDataHora and IdTipoOcorrencia, whose setters turn them into empty strings.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {

        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setFormCode(cursor.getInt(cursor.getColumnIndex("CodigoFormulario")));
        setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        setDeliveryCode(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        setJsonValues(cursor.getString(cursor.getColumnIndex("JsonValues")));
        setStartTime(cursor.getString(cursor.getColumnIndex("DataHoraInicial")));
        setEndTime(cursor.getString(cursor.getColumnIndex("DataHoraFinal")));
        setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
        setMacroId(cursor.getInt(cursor.getColumnIndex("IdMacro")));
        setPassword(cursor.getString(cursor.getColumnIndex("Senha")));
        setPasswordDateTime(cursor.getString(cursor.getColumnIndex("SenhaDataHora")));
        setOccurrenceTypeId(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
    }

    /**
     * Builds the insert/update map without _id. Null strings such as an unset JsonValues are put
     * as SQL NULL, while Senha, SenhaDataHora and IdTipoOcorrencia always go out as strings, empty
     * when unset.
     */
    @Override
    public ContentValues toContentValues() {

        ContentValues values = new ContentValues();

        values.put("CodigoFormulario", this.getFormCode());
        values.put("CodigoRota", this.getCodigoRota());
        values.put("CodigoEntrega", this.getDeliveryCode());
        values.put("JsonValues", this.getJsonValues());
        values.put("DataHoraInicial", this.getStartTime());
        values.put("DataHoraFinal", this.getEndTime());
        values.put("Latitude", this.getLatitude());
        values.put("Longitude", this.getLongitude());
        values.put("Longitude", this.getLongitude());
        values.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        values.put("ItemEnvenenado", this.getItemEnvenenado());
        values.put("CodigoCenario", this.getCodigoCenario());
        values.put("IdMacro", this.getMacroId());
        values.put("Senha", this.getPassword());
        values.put("SenhaDataHora", this.getPasswordDateTime());
        values.put("IdTipoOcorrencia", this.getOccurrenceTypeId());

        return values;
    }
}
