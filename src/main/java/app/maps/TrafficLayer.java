package app.maps;

import model.RemoteFailure;

import android.os.RemoteException;

import delegates.UiSettingsDelegate;

/**
 * Map settings backed by a remote delegate.
 * <p>
 * An instance of this class can be obtained by calling
 * {@link MapController#getUiSettings()}.
 * </p>
 */
public final class TrafficLayer {

    private final UiSettingsDelegate delegate;


    /**
     * The delegate is not null-checked here; a null one fails on first use.
     */
    TrafficLayer(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Remote errors surface as the unchecked RemoteFailure.
     */
    public void setCompassEnabled(boolean enabled) {

        try {
            delegate.setCompassEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {

        try {
            delegate.setMyLocationButtonEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteFailure(e);
        }
    }

}
