package app.core;

/**
 * Source of location data; tolerance is passed to findArrival with each call.
 */
public interface LocationSource {
    app.common.GeoResult findArrival(android.location.Location stop, android.location.Location current, float tolerance);

    boolean deleteAll();

    boolean savePosition(app.data.PositioningRecord position);
}
