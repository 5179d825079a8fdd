package app.audio.compat;

import android.media.MediaCodecInfo;
import android.util.Range;

/**
 * Compat helpers for {@link MediaCodecInfo.EncoderCapabilities} methods.
 */
public abstract class EncoderCapsCompat {

    /**
     * Returns the supported range of quality values.
     */
    public static Range<Integer> qualityRange(MediaCodecInfo.EncoderCapabilities encoderCapabilities) {
        // The range comes straight from the codec capabilities; this class adds no clamping or
        // default.
        return encoderCapabilities.getQualityRange();
    }
}
