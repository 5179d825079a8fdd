package app.core;

/**
 * Tracks PositionRecord locations; deleteAll() reports whether deleting every position succeeded.
 */
public interface Tracker {
    boolean trackLocation(app.data.PositionRecord location);

    boolean deleteAll();

    java.util.List trackedLocations();

    boolean untrackLocation(app.data.PositionRecord location);
}
