package app.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import util.MessageCallback;

/**
 * The device's identity as the server knows it: the Android id (Settings.Secure.ANDROID_ID) of
 * this device and app signing key; where the platform has none, a random id made once per
 * installation.
 * <p>
 * getDeviceId() takes no Context, so the application context is remembered by the first call
 * that has one: checkDevice and collectInfo (run by Login and InicioDia when they open),
 * getDeviceId(Context) (used by app.model.ConfigStore) and requestGcmToken. Before any of those
 * ran, getDeviceId() reads "".
 */
public final class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    private static volatile Context appContext;

    private DeviceUtils() {
    }

    /**
     * The Android id of this device, or "" when no context is known yet.
     */
    public static String getDeviceId() {
        return readAndroidId(appContext);
    }

    /**
     * The Android id of this device, read through the given context (which is remembered for
     * getDeviceId()).
     */
    public static String getDeviceId(Context context) {
        remember(context);
        return readAndroidId(appContext);
    }

    /**
     * Makes the device id available to getDeviceId(). Safe to call off the UI thread.
     */
    public static void checkDevice(Context context) {
        String id = getDeviceId(context);
        if (CommonUtils.isBlank(id)) {
            Log.w(TAG, "device id not available");
        }
    }

    /**
     * Same as checkDevice: reads and keeps what the route request needs from the device.
     */
    public static void collectInfo(Context context) {
        checkDevice(context);
    }

    /**
     * Asks for a push-message token. No push service (Firebase) is part of this build, so no
     * token ever arrives and the callback is not called.
     */
    public static void requestGcmToken(Context context, MessageCallback callback) {
        remember(context);
        Log.i(TAG, "no push service: token request ignored");
    }

    private static void remember(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    private static synchronized String readAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            Log.w(TAG, "Android id not readable", e);
        }
        if (id != null && !id.trim().isEmpty()) {
            return id;
        }
        // A platform without an Android id (an emulator or test host) gets one random id per
        // installation, kept in the app's private preferences.
        android.content.SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
        id = prefs.getString("install_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
