package model;

import maps.remote.PolylineDelegate;

/**
 * Stand-in for the map client's line handle (play-services-maps isn't served here): it holds the
 * renderer's line.
 */
public final class Polyline {

    private final PolylineDelegate delegate;

    public Polyline(PolylineDelegate delegate) {
        this.delegate = delegate;
    }

    public PolylineDelegate getDelegate() {
        return delegate;
    }
}
