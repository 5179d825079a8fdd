package model;

import maps.remote.MarkerDelegate;

/**
 * Stand-in for the map client's marker handle (play-services-maps isn't served here): it holds the
 * renderer's marker.
 */
public final class Marker {

    private final MarkerDelegate delegate;

    public Marker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public MarkerDelegate getDelegate() {
        return delegate;
    }
}
