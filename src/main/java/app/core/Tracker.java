package app.core;

/**
 * Tracks PositionRecord locations; save() reports whether persisting succeeded.
 */
public interface Tracker {
    boolean trackLocation(app.data.PositionRecord location);

    boolean save();

    java.util.List trackedLocations();

    boolean untrackLocation(app.data.PositionRecord location);
}
