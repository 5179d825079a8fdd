/*
 * Builds CameraUpdate objects by forwarding each request to one static delegate. That delegate
 * must be installed through initialize before any factory method runs. Each method wraps the
 * returned remote handle in a CameraUpdate and turns a RemoteException into an unchecked
 * RemoteFailure.
 */
package app.maps;

import model.RemoteFailure;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import delegates.CameraUpdateFactoryDelegate;

import checks.Preconditions;

public abstract class CameraUpdateFactory {

    /**
     * Shared by every caller in the process and replaced on each initialize call.
     */
    private static CameraUpdateFactoryDelegate factory;

    public static CameraUpdate newLatLng(LatLng latLng){

        Preconditions.checkNotNull(latLng, "latLng must not be null");

        try {
            return new CameraUpdate(getFactory().newLatLng(latLng));
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int width, int height, int padding){

        Preconditions.checkNotNull(latLngBounds, "bounds must not be null");

        try {
            return new CameraUpdate(getFactory().newLatLngBounds(latLngBounds, width, height, padding));
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    /**
     * No range check is made on zoom here; the value reaches the delegate unchanged.
     */
    public static CameraUpdate zoomTo(float zoom){

        try {
            return new CameraUpdate(getFactory().zoomTo(zoom));
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    public static void initialize(CameraUpdateFactoryDelegate factory) {

        CameraUpdateFactory.factory = Preconditions.checkNotNull(factory);
    }

    /**
     * Fails with the "not initialized" message for as long as initialize has never been called.
     */
    private static CameraUpdateFactoryDelegate getFactory() {

        return Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
    }
}
