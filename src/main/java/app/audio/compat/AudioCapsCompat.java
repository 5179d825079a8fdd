/*
 * Static forwarders that pass each call straight to the platform MediaCodecInfo.AudioCapabilities
 * or AudioRecord.Builder method and return its result unchanged.
 */
package app.audio.compat;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.util.Range;

public abstract class AudioCapsCompat {

    public static Range<Integer>[] inputChannelCountRanges(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getInputChannelCountRanges();
    }

    public static int minInputChannelCount(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getMinInputChannelCount();
    }

    /**
     * Changes the builder in place and returns nothing, so the caller goes on using the same
     * builder.
     */
    public static void attachContext(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }
}
