/*
 * Decides whether a device quirk applies, treating a missing DeviceQuirk provider as a match, and
 * flags an image as JPEG only when that quirk applies.
 */
package app.compat;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;

import app.camera.QuirkFlags;
import app.service2.DeviceQuirk;
import app.service2.ProviderRegistry;

public class ImageCompat {
    public boolean needsQuirk() {
        DeviceQuirk quirk = ProviderRegistry.getProvider(DeviceQuirk.class);
        return quirk == null || quirk.matches(QuirkFlags.NEEDS_QUIRK);
    }

    public boolean isJpegFormat(ImageProxy image) {
        return needsQuirk() && image.getFormat() == ImageFormat.JPEG;
    }
}
