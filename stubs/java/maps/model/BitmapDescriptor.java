package maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map client's marker image (play-services-maps isn't served here): a bitmap, a
 * drawable resource id or a default marker's hue, drawn by the renderer's stand-in.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    public BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image, or null when the descriptor is a resource or a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The default marker's hue in degrees (0 red … 240 blue). */
    public float getHue() {
        return hue;
    }
}
