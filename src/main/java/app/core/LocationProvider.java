package app.core;

/**
 * Location provider that must be started before updates reach listeners.
 */
public interface LocationProvider {
    boolean isEnabled();

    /**
     * tolerance is passed through to the arrival search.
     */
    app.common.GeoResult findArrival(android.location.Location stop, android.location.Location current, float tolerance);

    android.location.Location lastLocation();

    void startUpdates(LocationListener2 listener);

    void stopUpdates();

    boolean hasValidFix();
}
