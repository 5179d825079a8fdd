package app.core;

/**
 * Location provider that must be started before updates reach listeners.
 */
public interface LocationProvider {
    boolean isEnabled();

    /**
     * tolerance is passed through with each distance computation.
     */
    app.common.GeoResult computeDistance(android.location.Location from, android.location.Location to, float tolerance);

    android.location.Location lastLocation();

    void addListener(LocationListener2 listener);

    void stopUpdates();

    boolean isStarted();
}
