package app.core;

/**
 * Control of the two background services, LocationService (GPS tracking) and ControlService.
 * ServiceController implements it.
 */
public interface ServiceControlApi {
    boolean isGpsAvailable();

    boolean isNetworkAvailable();

    void startLocationService();

    void stopLocationService();

    /**
     * Stops the location service, waits a second and starts it again.
     */
    void restartLocationService();

    boolean isLocationServiceRunning();

    /**
     * Starts the location service when it is not running; true when it had to be started.
     */
    boolean ensureLocationRunning();

    void startControlService();

    void stopControlService();

    void restartControlService();

    boolean isControlServiceRunning();

    void ensureControlRunning();

    /**
     * Restarts the location service when the queue or task-loop timestamp is stale.
     */
    boolean checkQueueAndRestart();

    /**
     * Restarts the location service when no fix was stored for 15 minutes.
     */
    boolean checkGpsAndRestart();

    /**
     * Queues a device status, at most once a minute.
     */
    void updateLastSync();

    /**
     * Starts both services.
     */
    default void startServices() {
        startLocationService();
        startControlService();
    }

    /**
     * Stops both services.
     */
    default void stopServices() {
        stopLocationService();
        stopControlService();
    }

    /**
     * Taken to be the control service, the only other service this controls.
     */
    default boolean isSyncServiceRunning() {
        return isControlServiceRunning();
    }

    /**
     * The push message service is not started or tracked here, so this reports false unless an
     * implementation knows better.
     */
    default boolean isMessageServiceRunning() {
        return false;
    }
}
