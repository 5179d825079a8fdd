package util;

/**
 * Receives one message (a text value) handed back asynchronously, e.g. by
 * app.util.DeviceUtils.requestGcmToken.
 */
public interface MessageCallback {

    void onMessage(String message);
}
