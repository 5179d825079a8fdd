package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Device and app preferences, kept in the app's default SharedPreferences file. One instance is
 * shared by the whole process.
 * <p>
 * The main value is the device identifier (IMEI) the server knows the device by. Callers reach it
 * under several names: getImei, getDeviceId, getAppKey, getDeviceToken, getUserId, getCompanyCode
 * and getServerUrl all pass it where the server API expects the device's "imei". getAccount and
 * getServer are the same values as getCompanyCode and getServerUrl, and getPort the same as
 * getApiKey. Nothing in the app writes these keys yet; a missing device id reads as the Android id,
 * other missing values as "".
 */
public class ConfigStore {
    private static final String KEY_IMEI = "imei";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_EXCEPTION_HANDLING = "exception_handling";
    private static final String KEY_VERSION_URL = "version_url";

    private static ConfigStore instance;

    private final SharedPreferences preferences;
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The shared instance, created on first use from the application context.
     */
    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ConfigStore(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Same as getInstance.
     */
    public static ConfigStore forContext(Context context) {
        return getInstance(context);
    }

    /**
     * Same as getInstance.
     */
    public static ConfigStore from(Context context) {
        return getInstance(context);
    }

    /**
     * Same as getInstance.
     */
    public static ConfigStore of(Context context) {
        return getInstance(context);
    }

    /**
     * The platform build tags (android.os.Build.TAGS), sent with the route request.
     */
    public static String getBuildTag() {
        return Build.TAGS;
    }

    /**
     * Same as getBuildTag.
     */
    public static String getProfile() {
        return getBuildTag();
    }

    /**
     * The device identifier the server knows this device by: the stored value if one was written,
     * else the device's Android id (DeviceUtils.getDeviceId).
     */
    public String getImei() {
        String imei = preferences.getString(KEY_IMEI, "");
        return imei == null || imei.isEmpty() ? app.util.DeviceUtils.getDeviceId(context) : imei;
    }

    /**
     * Same as getImei.
     */
    public String getDeviceId() {
        return getImei();
    }

    /**
     * Same as getImei.
     */
    public String getAppKey() {
        return getImei();
    }

    /**
     * Same as getImei.
     */
    public String getDeviceToken() {
        return getImei();
    }

    /**
     * Same as getImei.
     */
    public String getUserId() {
        return getImei();
    }

    /**
     * Same as getImei.
     */
    public String getCompanyCode() {
        return getImei();
    }

    /**
     * Same as getCompanyCode.
     */
    public String getAccount() {
        return getCompanyCode();
    }

    /**
     * Same as getImei.
     */
    public String getServerUrl() {
        return getImei();
    }

    /**
     * Same as getServerUrl.
     */
    public String getServer() {
        return getServerUrl();
    }

    public String getApiKey() {
        return preferences.getString(KEY_API_KEY, "");
    }

    /**
     * Same as getApiKey.
     */
    public String getPort() {
        return getApiKey();
    }

    /**
     * Name of the server environment, shown on the About screen.
     */
    public String getEnvironment() {
        return preferences.getString(KEY_ENVIRONMENT, "");
    }

    /**
     * Exception handling mode, shown on the About screen.
     */
    public String getExceptionHandling() {
        return preferences.getString(KEY_EXCEPTION_HANDLING, "");
    }

    /**
     * Address of the file holding the latest published version, which the update check reads.
     */
    public String getVersionUrl() {
        return preferences.getString(KEY_VERSION_URL, "https://s3.amazonaws.com/packages.app-vendor.example/MobileMAXXI/version.txt");
    }

    public void setVersionUrl(String url) {
        preferences.edit().putString(KEY_VERSION_URL, url).apply();
    }
}
