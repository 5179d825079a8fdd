/*
 * Models a form configuration with S/N flags that say at which workflow events the form applies,
 * plus an occurrence list that limits which occurrences it accepts. It also holds title and
 * password settings and an untyped list of items. Values arrive from a database Cursor through
 * loadFromCursor or from a comma-separated flag string through loadConfig, and go back out through
 * toContentValues. Several setters replace null or blank input with the field's default, and the
 * query methods treat a flag as on only when it equals "S". The password-type string is a comma
 * list read by position, and each of the is...TypeEnabled methods checks one slot.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Form implements DbRecord {
    private int id;
    private int formCode;
    private String title = "";
    private String occurrenceList = "";
    /**
     * Event flags default to "N"; only exactly "S" counts as on in the checks below, so "s" or any
     * other value reads as off.
     */
    private String outOfRoute = "N";
    private String outOfDelivery = "N";
    private String dayStart = "N";
    private String tripStart = "N";
    private String arrivalAtClient = "N";
    private String serviceStart = "N";
    private String serviceEnd = "N";
    private String occurrence = "N";
    private String returnToDepot = "N";
    private String dayEnd = "N";
    private String subtitle = "";
    /**
     * required and showTitle default to "S", unlike the other flags.
     */
    private String required = "S";
    private String walkIn = "N";
    private String showTitle = "S";
    private String requirePassword = "N";
    /**
     * Default label, which setPasswordTitle also restores when given a null or blank value.
     */
    private String passwordTitle = "Senha";
    // comma-separated "S"/"N" flags, one per password type
    private String passwordType = "";
    private String globalPassword = "";
    private String deliveryTypeConfig = "";
    private String occurrenceFilter = "N";

    /**
     * Raw List with no element type. Since setItems ignores null, getItems always returns a
     * non-null list.
     */
    private List items = new ArrayList();

    private String getReturnToDepot() {
        return this.returnToDepot;
    }

    private String getRequirePassword() {
        return this.requirePassword;
    }

    private String getPasswordType() {
        return this.passwordType;
    }

    private void setArrivalAtClient(String arrivalAtClient) {
        this.arrivalAtClient = arrivalAtClient;
    }

    private void setServiceEnd(String serviceEnd) {
        this.serviceEnd = serviceEnd;
    }

    private void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    private void setOutOfDelivery(String outOfDelivery) {
        this.outOfDelivery = outOfDelivery;
    }

    private void setOutOfRoute(String outOfRoute) {
        this.outOfRoute = outOfRoute;
    }

    private void setServiceStart(String serviceStart) {
        this.serviceStart = serviceStart;
    }

    private void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    private String getArrivalAtClient() {
        return this.arrivalAtClient;
    }

    private void setTripStart(String tripStart) {
        this.tripStart = tripStart;
    }

    private void setOccurrence(String occurrence) {
        this.occurrence = occurrence;
    }

    private void setReturnToDepot(String returnToDepot) {
        this.returnToDepot = returnToDepot;
    }

    /**
     * Turns a null or blank filter into "N", so toContentValues never writes an empty
     * FiltroOcorrencia.
     */
    private String getOccurrenceFilter()
    {
        if(CommonUtils.isBlank(this.occurrenceFilter))
            return "N";
        return this.occurrenceFilter;
    }

    private String getServiceEnd() {
        return this.serviceEnd;
    }

    private String getDayEnd() {
        return this.dayEnd;
    }

    private String getOutOfDelivery() {
        return this.outOfDelivery;
    }

    private String getServiceStart() {
        return this.serviceStart;
    }

    private String getDayStart() {
        return this.dayStart;
    }

    private String getTripStart() {
        return this.tripStart;
    }

    private String getOccurrenceList() {
        return occurrenceList;
    }

    private String getShowTitle() {
        return this.showTitle;
    }

    private String getRequired() {
        return this.required;
    }

    private String getOccurrence() {
        return this.occurrence;
    }

    public String getGlobalPassword() {
        return globalPassword;
    }

    /**
     * Both conditions must hold, so requirePassword "S" with an empty TipoSenha still reports
     * false.
     */
    public boolean isPasswordRequired() {
        return (this.requirePassword.equals("S") && !CommonUtils.isBlank(this.getPasswordType()));
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDeliveryTypeConfig(){
        return deliveryTypeConfig;
    }

    /**
     * Entries past the end of the list count as disabled, so a single-entry value such as "S"
     * reports the second type as disabled.
     */
    public boolean isSecondTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            if(this.getPasswordType().split(",").length < 2){
                return false;
            }
            return this.getPasswordType().split(",")[1].equals("S");
        }
    }

    /**
     * Reads slot 0 with no length check, unlike the later slots; for "S,N,S" it returns true.
     */
    public boolean isFirstTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            return this.getPasswordType().split(",")[0].equals("S");
        }
    }

    /**
     * Entries past the end of the list count as disabled, so a three-entry list such as "N,N,S"
     * reports the third type as enabled.
     */
    public boolean isThirdTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            if(this.getPasswordType().split(",").length < 3){
                return false;
            }
            return this.getPasswordType().split(",")[2].equals("S");
        }
    }

    /**
     * Needs at least five entries. String.split drops trailing empty strings, so "N,N,N,N,S"
     * enables the fifth type while "S,S,S,S," splits into four entries and reports false.
     */
    public boolean isFifthTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            if(this.getPasswordType().split(",").length < 5){
                return false;
            }
            return this.getPasswordType().split(",")[4].equals("S");
        }
    }

    public boolean isFourthTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            if(this.getPasswordType().split(",").length < 4){
                return false;
            }
            return this.getPasswordType().split(",")[3].equals("S");
        }
    }

    /**
     * True when any of the zero-based slots 3 to 5 is "S"; the first three types are not
     * considered. For "S,S,S,N,N,S", only the sixth slot makes it true.
     */
    public boolean isAnyExtraTypeEnabled(){
        return (this.isFourthTypeEnabled() || this.isFifthTypeEnabled() || this.isSixthTypeEnabled());
    }

    public boolean isSixthTypeEnabled(){
        if(CommonUtils.isBlank(this.getPasswordType())) {
            return false;
        }else{
            if(this.getPasswordType().split(",").length < 6){
                return false;
            }

            return this.getPasswordType().split(",")[5].equals("S");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getPasswordTitle() {
        return passwordTitle;
    }

    /**
     * setGlobalPassword stores "" for null or blank input, so this stays false until a non-blank
     * value is loaded.
     */
    public boolean hasGlobalPassword() {
        return !CommonUtils.isBlank(this.getGlobalPassword());
    }

    /**
     * Null or blank becomes "N", which keeps isWalkIn's equals call off null.
     */
    public void setWalkIn(String walkIn) {
        this.walkIn = CommonUtils.isBlank(walkIn) ? "N" : walkIn;
    }

    public void setFormCode(int formCode) {
        this.formCode = formCode;
    }

    public void setOccurrenceFilter(String occurrenceFilter){
        this.occurrenceFilter = CommonUtils.isBlank(occurrenceFilter) ? "N" : occurrenceFilter;
    }

    /**
     * Reads the row at the cursor's current position, and every named column must be present.
     * Fields set through plain setters keep whatever the column holds, including null: Titulo,
     * Subtitulo, Obrigatorio, and ForaRota through FimDia. The other setters substitute their
     * defaults.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {

        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setFormCode(cursor.getInt(cursor.getColumnIndex("CodigoFormulario")));

        setTitle(cursor.getString(cursor.getColumnIndex("Titulo")));
        setOccurrenceList(cursor.getString(cursor.getColumnIndex("ListaOcorrencias")));
        setOutOfRoute(cursor.getString(cursor.getColumnIndex("ForaRota")));
        setOutOfDelivery(cursor.getString(cursor.getColumnIndex("ForaEntrega")));
        setDayStart(cursor.getString(cursor.getColumnIndex("InicioDia")));
        setTripStart(cursor.getString(cursor.getColumnIndex("InicioViagem")));
        setArrivalAtClient(cursor.getString(cursor.getColumnIndex("ChegadaCliente")));
        setServiceStart(cursor.getString(cursor.getColumnIndex("InicioAtendimento")));
        setServiceEnd(cursor.getString(cursor.getColumnIndex("FimAtendimento")));
        setOccurrence(cursor.getString(cursor.getColumnIndex("Ocorrencia")));
        setReturnToDepot(cursor.getString(cursor.getColumnIndex("RetornoDeposito")));
        setDayEnd(cursor.getString(cursor.getColumnIndex("FimDia")));
        setSubtitle(cursor.getString(cursor.getColumnIndex("Subtitulo")));
        setRequired(cursor.getString(cursor.getColumnIndex("Obrigatorio")));
        setWalkIn(cursor.getString(cursor.getColumnIndex("ClienteAvulso")));
        setShowTitle(cursor.getString(cursor.getColumnIndex("MostrarTitulo")));
        setRequirePassword(cursor.getString(cursor.getColumnIndex("SolicitarSenha")));
        setPasswordTitle(cursor.getString(cursor.getColumnIndex("TituloSenha")));
        setPasswordType(cursor.getString(cursor.getColumnIndex("TipoSenha")));
        setGlobalPassword(cursor.getString(cursor.getColumnIndex("SenhaGlobal")));
        setDeliveryTypeConfig(cursor.getString(cursor.getColumnIndex("TipoEntregaConfig")));
        setOccurrenceFilter(cursor.getString(cursor.getColumnIndex("FiltroOcorrencia")));
    }

    /**
     * Writes every column except _id. ClienteAvulso and FiltroOcorrencia go out through values
     * that already hold defaults, so they are never null.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("CodigoFormulario", this.getFormCode());
        values.put("Titulo", this.getTitle());
        values.put("ListaOcorrencias", this.getOccurrenceList());
        values.put("ForaRota", this.getOutOfRoute());
        values.put("ForaEntrega", this.getOutOfDelivery());
        values.put("InicioDia", this.getDayStart());
        values.put("InicioViagem", this.getTripStart());
        values.put("ChegadaCliente", this.getArrivalAtClient());
        values.put("InicioAtendimento", this.getServiceStart());
        values.put("FimAtendimento", this.getServiceEnd());
        values.put("Ocorrencia", this.getOccurrence());
        values.put("RetornoDeposito", this.getReturnToDepot());
        values.put("FimDia", this.getDayEnd());
        values.put("Subtitulo", this.getSubtitle());
        values.put("Obrigatorio", this.getRequired());
        values.put("ClienteAvulso", this.getWalkIn());
        values.put("MostrarTitulo", this.getShowTitle());
        values.put("SolicitarSenha", this.getRequirePassword());
        values.put("TituloSenha", this.getPasswordTitle());
        values.put("TipoSenha", this.getPasswordType());
        values.put("SenhaGlobal", this.getGlobalPassword());
        values.put("TipoEntregaConfig", this.getDeliveryTypeConfig());
        values.put("FiltroOcorrencia", this.getOccurrenceFilter());

        return values;
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is held by
     * reference, not copied.
     */
    public void setItems(List items) {

        if (items != null) {
            this.items = items;
        }
    }

    public boolean isWalkIn() {
        return this.walkIn.equals("S");
    }

    public void setOccurrenceList(String occurrenceList) {
        this.occurrenceList = CommonUtils.isBlank(occurrenceList) ? "" : occurrenceList;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Parses a comma-separated flag string by position; null or blank input, or fewer than ten
     * entries, leaves every flag unchanged. The slot order differs from the column order: slot 7
     * is returnToDepot, slot 8 is dayEnd and slot 9 is occurrence. Because split drops trailing
     * empties, "S,S,S,S,S,S,S,S,S," counts as nine entries and is ignored.
     */
    public void loadConfig(String config) {
        if (CommonUtils.isBlank(config)) return;

        String[] items = config.split(",");

        if (items.length < 10) return;

        this.setOutOfRoute(items[0]);
        this.setOutOfDelivery(items[1]);
        this.setDayStart(items[2]);
        this.setTripStart(items[3]);
        this.setArrivalAtClient(items[4]);
        this.setServiceStart(items[5]);
        this.setServiceEnd(items[6]);
        this.setReturnToDepot(items[7]);
        this.setDayEnd(items[8]);
        this.setOccurrence(items[9]);

        // An eleventh entry goes through setWalkIn, so a blank one still yields "N". A ten-entry
        // string resets walkIn to "N" rather than keeping the old value. For example,
        // "S,N,S,N,N,N,N,N,N,S,S" turns on outOfRoute, dayStart, occurrence and walkIn.
        if (items.length > 10) {
            this.setWalkIn(items[10]);
        } else {
            this.setWalkIn("N");
        }
    }

    public String getWalkIn() {
        return walkIn;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = CommonUtils.isBlank(showTitle) ? "S" : showTitle;
    }

    public int getFormCode() {
        return this.formCode;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    // eventCode is the numeric code of the workflow step being checked
    public boolean isEnabledFor(int eventCode) {
        // Maps codes 1, 2, 3, 4, 5, 8, 9 and 21 to dayStart, arrivalAtClient, serviceStart,
        // occurrence, serviceEnd, returnToDepot, dayEnd and tripStart. Any other code, including 6
        // and 7, returns false, and outOfRoute and outOfDelivery are not reachable here.
        if (eventCode == 1) {
            return this.getDayStart().equals("S");
        }
        if (eventCode == 2) {
            return this.getArrivalAtClient().equals("S");
        }
        if (eventCode == 3) {
            return this.getServiceStart().equals("S");
        }
        if (eventCode == 5) {
            return this.getServiceEnd().equals("S");
        }
        if (eventCode == 4) {
            return this.getOccurrence().equals("S");
        }
        if (eventCode == 8) {
            return this.getReturnToDepot().equals("S");
        }
        if (eventCode == 9) {
            return this.getDayEnd().equals("S");
        }

        if (eventCode == 21) {
            return this.getTripStart().equals("S");
        }

        return false;
    }

    /**
     * Requires the occurrence flag to be "S". Entries are then compared after trimming both sides,
     * so list "3, 7,12" with occurrence " 7" returns true, while an empty list matches nothing.
     */
    public boolean isOccurrenceAllowed(String occurrence) {

        if (CommonUtils.isBlank(occurrence)) return false;

        if (this.getOccurrence().equals("S")) {

            // The "-1" test is exact, so a list such as "-1,5" is matched entry by entry like any
            // other.
            if (this.getOccurrenceList().equals("-1")) return true;

            String[] allowedValues = this.getOccurrenceList().split(",");

            for (String allowedValue : allowedValues) {

                if (allowedValue.trim().equals(occurrence.trim())) return true;
            }
        }

        return false;
    }

    public void setGlobalPassword(String globalPassword) {
        this.globalPassword = CommonUtils.isBlank(globalPassword) ? "" : globalPassword;
    }

    /**
     * Uses the same matching against the same occurrence list as isOccurrenceAllowed, but is gated
     * by the dayEnd flag instead of occurrence.
     */
    public boolean isDayEndAllowed(String occurrence) {

        if (CommonUtils.isBlank(occurrence)) return false;

        if (this.getDayEnd().equals("S")) {

            if (this.getOccurrenceList().equals("-1")) return true;

            String[] allowedValues = this.getOccurrenceList().split(",");

            for (String allowedValue : allowedValues) {

                if (allowedValue.trim().equals(occurrence.trim())) return true;
            }
        }

        return false;
    }

    /**
     * Null or blank becomes "N"; isPasswordRequired calls equals on this field directly.
     */
    public void setRequirePassword(String requirePassword) {
        this.requirePassword = CommonUtils.isBlank(requirePassword) ? "N" : requirePassword;
    }

    public boolean isOccurrenceFilterOn() {
        return this.getOccurrenceFilter().equals("S");
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setDeliveryTypeConfig(String value) {
        this.deliveryTypeConfig = CommonUtils.isBlank(value) ? "" : value;
    }

    /**
     * Stored as "" when blank, so the is...TypeEnabled checks return false before ever splitting.
     */
    public void setPasswordType(String passwordType) {
        this.passwordType = CommonUtils.isBlank(passwordType) ? "" : passwordType;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setPasswordTitle(String passwordTitle) {
        this.passwordTitle = CommonUtils.isBlank(passwordTitle) ? "Senha" : passwordTitle;
    }

    public String getOutOfRoute() {
        return this.outOfRoute;
    }

    public List getItems() {
        return items;
    }

    /**
     * A form with showTitle "S" but an empty Titulo still hides the title.
     */
    public boolean isTitleShown() {
        return (this.showTitle.equals("S") && !CommonUtils.isBlank(this.getTitle()));
    }
}
