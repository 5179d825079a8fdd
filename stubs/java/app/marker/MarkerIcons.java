package app.marker;

import android.graphics.Bitmap;

import maps.model.BitmapDescriptor;

/**
 * Stand-in for the map client's marker-image factory (play-services-maps isn't served here): a
 * default marker of a hue, an image, or a drawable resource.
 */
public final class MarkerIcons {

    private MarkerIcons() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, 0, 0.0f);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, 0.0f);
    }
}
