package app.common;

import android.location.Location;

/**
 * A location fix with the time it was taken, as returned by a distance check. The location may
 * be null, in which case callers fall back to the last known location.
 */
public class GeoResult {
    private final Location location;
    private final String timestamp;

    public GeoResult(Location location, String timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The fix time, in the app's timestamp text form.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
