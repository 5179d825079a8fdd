package app.common;

import app.data.UserAccount;

/**
 * Parameters of a route download ("start of day"), filled by the start screens and read by the
 * route processor and the web service client.
 * <p>
 * The two start screens fill the same slots under different setter names; each pair below stores
 * into one field: setCompanyCode/setAccount, setTimestamp/setUptimeMillis, setServerUrl/setServer,
 * setApiKey/setPort, setDocumentField/setComment (driver name), setCargoCode/setReference
 * (odometer), setSecondaryTextA/setComplement and setSecondaryTextB/setDescription (helper names),
 * setPlate/setObservation, setBuildTag/setProfile and setSelectedDate/setRouteDate.
 */
public class RouteDescriptor {
    private String companyCode;
    private String routeCode;
    private String appVersion;
    private long uptimeMillis;
    private String serverUrl;
    private String apiKey;
    private String driverName;
    private String odometer;
    private String assistant1Name;
    private String assistant2Name;
    private String plate;
    private String buildTag;
    private String osVersion;
    private app.data.Settings2 settings;
    private String deviceId;
    private UserAccount userAccount;
    private String routeDate;
    private int sessionCode1;
    private int sessionCode2;
    private boolean dirty;

    public RouteDescriptor() {
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Same slot as setCompanyCode.
     */
    public void setAccount(String account) {
        this.companyCode = account;
    }

    /**
     * The route code as typed or picked.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The app version set with setAppVersion.
     */
    public String getVersionApp() {
        return appVersion;
    }

    /**
     * Milliseconds since the device booted.
     */
    public void setTimestamp(long uptimeMillis) {
        this.uptimeMillis = uptimeMillis;
    }

    /**
     * Same slot as setTimestamp.
     */
    public void setUptimeMillis(long uptimeMillis) {
        this.uptimeMillis = uptimeMillis;
    }

    /**
     * The device uptime set with setTimestamp/setUptimeMillis (the request's "tl" field).
     */
    public long getTrackingLevel() {
        return uptimeMillis;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Same slot as setServerUrl.
     */
    public void setServer(String server) {
        this.serverUrl = server;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Same slot as setApiKey.
     */
    public void setPort(String port) {
        this.apiKey = port;
    }

    /**
     * The driver's name.
     */
    public void setDocumentField(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Same slot as setDocumentField.
     */
    public void setComment(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * The initial odometer reading, as typed.
     */
    public void setCargoCode(String odometer) {
        this.odometer = odometer;
    }

    /**
     * Same slot as setCargoCode.
     */
    public void setReference(String odometer) {
        this.odometer = odometer;
    }

    public String getOdometer() {
        return odometer;
    }

    /**
     * The first helper's name.
     */
    public void setSecondaryTextA(String assistant1Name) {
        this.assistant1Name = assistant1Name;
    }

    /**
     * Same slot as setSecondaryTextA.
     */
    public void setComplement(String assistant1Name) {
        this.assistant1Name = assistant1Name;
    }

    public String getAssistant1Name() {
        return assistant1Name;
    }

    /**
     * The second helper's name.
     */
    public void setSecondaryTextB(String assistant2Name) {
        this.assistant2Name = assistant2Name;
    }

    /**
     * Same slot as setSecondaryTextB.
     */
    public void setDescription(String assistant2Name) {
        this.assistant2Name = assistant2Name;
    }

    public String getAssistant2Name() {
        return assistant2Name;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * Same slot as setPlate.
     */
    public void setObservation(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public void setBuildTag(String buildTag) {
        this.buildTag = buildTag;
    }

    /**
     * Same slot as setBuildTag.
     */
    public void setProfile(String profile) {
        this.buildTag = profile;
    }

    /**
     * The Android release of the device.
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * The Android release set with setOsVersion.
     */
    public String getVersion() {
        return osVersion;
    }

    /**
     * The current app settings (an app.data.Settings2).
     */
    public void setSettings(app.data.Settings2 settings) {
        this.settings = settings;
    }

    public app.data.Settings2 getSettings() {
        return settings;
    }

    /**
     * Same as getSettings.
     */
    public app.data.Settings2 getConfig() {
        return settings;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The device id set with setDeviceId.
     */
    public String getImei() {
        return deviceId;
    }

    /**
     * The logged-in driver, or null.
     */
    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * The driver's code, or 0 when no driver is set.
     */
    public int getConfirmationCode() {
        return userAccount == null ? 0 : userAccount.getCode();
    }

    /**
     * The driver's MFA code, or 0 when no driver is set.
     */
    public int getMfaCode() {
        return userAccount == null ? 0 : userAccount.getMfaCode();
    }

    /**
     * The route date (yyyyMMdd), or null for the current one.
     */
    public void setSelectedDate(String routeDate) {
        this.routeDate = routeDate;
    }

    /**
     * Same slot as setSelectedDate.
     */
    public void setRouteDate(String routeDate) {
        this.routeDate = routeDate;
    }

    public String getRouteDate() {
        return routeDate;
    }

    /**
     * Code of the first logged-in helper.
     */
    public void setSessionCode1(int sessionCode1) {
        this.sessionCode1 = sessionCode1;
    }

    /**
     * Code of the second logged-in helper.
     */
    public void setSessionCode2(int sessionCode2) {
        this.sessionCode2 = sessionCode2;
    }

    /**
     * Same value as set with setSessionCode1; 0 when none.
     */
    public int getCodeAssistant1() {
        return sessionCode1;
    }

    /**
     * Same value as set with setSessionCode2; 0 when none.
     */
    public int getCodeAssistant2() {
        return sessionCode2;
    }

    /**
     * Whether the local configuration still needs the server's data (no occurrence types yet).
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The flag set with setDirty (the request's "fe" field).
     */
    public boolean isFirstEntry() {
        return dirty;
    }

    /**
     * Sent as "ssn": the server URL from the device preferences.
     */
    public String getSsn() {
        return serverUrl;
    }

    /**
     * Sent as "sid": the API key from the device preferences.
     */
    public String getSid() {
        return apiKey;
    }

    /**
     * Sent as "dn": the build tag.
     */
    public String getDeviceName() {
        return buildTag == null ? "" : buildTag;
    }

    /**
     * Sent as "gcmtoken": the company code from the device preferences.
     */
    public String getGcmToken() {
        return companyCode;
    }
}
