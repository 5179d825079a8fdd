package app.result;

import app.data.ConfigRecord;
import app.data.RouteSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed route download: the success flag and error, then the route, its deliveries, types,
 * barcodes, passwords, forms, orders and pause windows. Lists start empty.
 */
public class ParseResult {
    private boolean success;
    private boolean failed;
    private String errorMessage = "";
    private String errorCode = "";
    private String settings = "";
    private String settingsJson = "";
    private RouteSession route;
    private List deliveries = new ArrayList();
    private List occurrenceTypes = new ArrayList();
    private List routeCosts = new ArrayList();
    private List barcodeDeliveries = new ArrayList();
    private ConfigRecord passwords;
    private List dynamicForms = new ArrayList();
    private List orders = new ArrayList();
    private List pauseSchedules = new ArrayList();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * True when the server refused the route, which is final: the download is not retried.
     */
    public boolean isFinal() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean hasErrorCode() {
        return errorCode != null && errorCode.length() > 0;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The settings in the "-"-separated form.
     */
    public String getSlots() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    /**
     * The settings as JSON; blank when the server sent only the "-"-separated form.
     */
    public String getSlotsJson() {
        return settingsJson;
    }

    public void setSettingsJson(String settingsJson) {
        this.settingsJson = settingsJson;
    }

    public RouteSession getRoute() {
        return route;
    }

    public void setRoute(RouteSession route) {
        this.route = route;
    }

    public List getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(List deliveries) {
        this.deliveries = deliveries;
    }

    public List getOccurrenceTypes() {
        return occurrenceTypes;
    }

    public void setOccurrenceTypes(List occurrenceTypes) {
        this.occurrenceTypes = occurrenceTypes;
    }

    public List getCostTypes() {
        return routeCosts;
    }

    public void setRouteCosts(List routeCosts) {
        this.routeCosts = routeCosts;
    }

    public List getBarCodes() {
        return barcodeDeliveries;
    }

    public void setBarcodeDeliveries(List barcodeDeliveries) {
        this.barcodeDeliveries = barcodeDeliveries;
    }

    /**
     * The form and configuration passwords.
     */
    public ConfigRecord getSpecData() {
        return passwords;
    }

    public void setPasswords(ConfigRecord passwords) {
        this.passwords = passwords;
    }

    public List getDynamicForms() {
        return dynamicForms;
    }

    public void setDynamicForms(List dynamicForms) {
        this.dynamicForms = dynamicForms;
    }

    public List getOrders() {
        return orders;
    }

    public void setOrders(List orders) {
        this.orders = orders;
    }

    public List getPauseSchedules() {
        return pauseSchedules;
    }

    public void setPauseSchedules(List pauseSchedules) {
        this.pauseSchedules = pauseSchedules;
    }
}
