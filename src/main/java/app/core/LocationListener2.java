/*
 * Callback given to LocationProvider.startUpdates that receives Android Location values.
 */
package app.core;

public interface LocationListener2 {
    void onLocation(android.location.Location location);
}
