package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's coordinate value (play-services-maps is not served here):
 * a latitude and a longitude in degrees, as the app reads them.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
