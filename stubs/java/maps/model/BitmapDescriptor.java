package maps.model;

import android.graphics.Bitmap;
import android.os.IBinder;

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

    /** Rebuilds a descriptor from the binder a renderer's descriptor factory replies with. */
    public static final class Creator {

        private Creator() {
        }

        /**
         * Null when the reply carries no binder; otherwise a descriptor the renderer's stand-in draws
         * as the default marker (it runs in-process and has no remote descriptors to look up).
         */
        public static BitmapDescriptor fromBinder(IBinder binder) {
            return binder == null ? null : new BitmapDescriptor(null, 0, 0.0f);
        }
    }
}
