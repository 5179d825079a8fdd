package model;

import android.os.RemoteException;

/**
 * Stand-in for the map client's unchecked wrapper of a renderer failure (play-services-maps isn't
 * served here).
 */
public final class RemoteFailure extends RuntimeException {

    public RemoteFailure(RemoteException cause) {
        super(cause);
    }
}
