/*
 * Static forwarders to AudioRecord.getTimestamp and
 * AudioRecordingConfiguration.getClientAudioSessionId.
 */
package app.audio.compat;

import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTimestamp;

public abstract class AudioRecordCompat {

    /**
     * Fills timestampOut in place and returns the platform status code, so callers check the
     * return value before reading the timestamp.
     */
    public static int readTimestamp(AudioRecord audioRecord, AudioTimestamp timestampOut, int timebase) {
        return audioRecord.getTimestamp(timestampOut, timebase);
    }

    public static int clientSessionId(AudioRecordingConfiguration configuration) {
        return configuration.getClientAudioSessionId();
    }
}
