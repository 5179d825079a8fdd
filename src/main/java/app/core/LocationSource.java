package app.core;

/**
 * Source of location data; tolerance is passed to computeDistance with each call.
 */
public interface LocationSource {
    app.common.GeoResult computeDistance(android.location.Location from, android.location.Location to, float tolerance);

    boolean deleteAll();

    boolean savePosition(app.data.PositioningRecord position);
}
