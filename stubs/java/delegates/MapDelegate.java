package delegates;

import android.os.RemoteException;

import handles.RemoteHandle;

import maps.remote.MarkerDelegate;
import maps.remote.PolylineDelegate;

import model.MarkerOptions;
import model.PolylineOptions;

/**
 * Stand-in for the map renderer's side of a map (play-services-maps isn't served here): what the
 * app's map client (app.maps.MapController) calls. The renderer's stand-in behind
 * com.google.android.gms.maps.SupportMapFragment implements it.
 */
public interface MapDelegate {

    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

    void moveCamera(RemoteHandle cameraUpdate) throws RemoteException;

    void animateCamera(RemoteHandle cameraUpdate) throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;
}
