package delegates;

import android.os.RemoteException;

/**
 * Stand-in for the map renderer's side of the map settings (play-services-maps isn't served
 * here): what app.maps.TrafficLayer calls.
 */
public interface UiSettingsDelegate {

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;
}
