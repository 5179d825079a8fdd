package model;

import com.google.android.gms.maps.model.LatLng;

import maps.model.BitmapDescriptor;

/**
 * Stand-in for the map client's marker description (play-services-maps isn't served here):
 * position, title and icon, set by chained calls and read by the renderer's stand-in.
 */
public class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
