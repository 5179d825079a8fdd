/*
 * Holds the remote handle for one camera change; it is created only inside this package and handed
 * to MapController.
 */
package app.maps;

import handles.RemoteHandle;

import checks.Preconditions;

public final class CameraUpdate {

    private final RemoteHandle impl;

    CameraUpdate(RemoteHandle delegate) {
        this.impl = Preconditions.checkNotNull(delegate);
    }

    public final RemoteHandle getImpl() {
        return this.impl;
    }
}
