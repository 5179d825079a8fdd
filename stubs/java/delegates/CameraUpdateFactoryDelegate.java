package delegates;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import handles.RemoteHandle;

/**
 * Stand-in for the map renderer's camera-move factory (play-services-maps isn't served here): what
 * app.maps.CameraUpdateFactory calls once SupportMapFragment's stand-in has initialized it.
 */
public interface CameraUpdateFactoryDelegate {

    RemoteHandle newLatLng(LatLng latLng) throws RemoteException;

    RemoteHandle newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;

    RemoteHandle zoomTo(float zoom) throws RemoteException;
}
