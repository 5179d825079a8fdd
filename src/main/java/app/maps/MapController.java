/*
 * Forwards marker, polyline, camera and settings calls to a required MapDelegate and wraps the
 * returned remote handles in model objects. Each call turns a RemoteException into an unchecked
 * RemoteFailure. A failed argument check is thrown as is, because only RemoteException is caught.
 * Camera moves take a CameraUpdate built by CameraUpdateFactory and pass its handle through.
 */
package app.maps;

import model.Marker;
import model.Polyline;
import model.MarkerOptions;
import model.PolylineOptions;
import model.RemoteFailure;

import android.os.RemoteException;

import checks.Preconditions;

import maps.remote.MarkerDelegate;

import delegates.MapDelegate;

/**
 * Wraps a remote map delegate and exposes marker, polyline, camera and settings operations.
 */
public class MapController {

    private final MapDelegate delegate;

    /**
     * Created lazily by getUiSettings and then reused for the life of the controller.
     */
    private TrafficLayer uiSettings;


    public MapController(MapDelegate mapDelegate) {

        this.delegate = Preconditions.checkNotNull(mapDelegate);
    }

    public final Marker addMarker(MarkerOptions markerOptions) {

        try {

            Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");

            MarkerDelegate marker = this.delegate.addMarker(markerOptions);

            // The delegate may return no marker, and in that case the caller receives null rather
            // than a Marker.
            return marker != null ? new Marker(marker) : null;

        } catch (RemoteException e) {

            throw new RemoteFailure(e);
        }
    }

    public final Polyline addPolyline(PolylineOptions polylineOptions){

        try {

            Preconditions.checkNotNull(polylineOptions, "PolylineOptions must not be null");

            return new Polyline(this.delegate.addPolyline(polylineOptions));

        } catch (RemoteException e) {

            throw new RemoteFailure(e);
        }
    }

    public final void moveCamera(CameraUpdate cameraUpdate){

        try {

            Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");

            this.delegate.moveCamera(cameraUpdate.getImpl());

        } catch (RemoteException e) {

            throw new RemoteFailure(e);
        }
    }

    public final TrafficLayer getUiSettings(){

        try {
            // Only the first successful call reaches the delegate; if that call throws, the field
            // stays null and the next call tries again.
            if (uiSettings==null) {

                this.uiSettings = new TrafficLayer(delegate.getUiSettings());
            }

            return this.uiSettings;

        } catch (RemoteException e) {

            throw new RemoteFailure(e);
        }
    }

    public final void animateCamera(CameraUpdate cameraUpdate){

        try {

            Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");

            this.delegate.animateCamera(cameraUpdate.getImpl());

        } catch (RemoteException e) {

            throw new RemoteFailure(e);
        }
    }
}
