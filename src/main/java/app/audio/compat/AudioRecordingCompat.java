/*
 * Static forwarders for registering and removing recording callbacks on an AudioRecord and for
 * reading the silenced state from a recording configuration.
 */
package app.audio.compat;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;

import java.util.concurrent.Executor;

public abstract class AudioRecordingCompat {

    /**
     * Callback events are delivered on the given executor.
     */
    public static void registerRecordingCallback(AudioRecord audioRecord,
                                                 Executor executor,
                                                 AudioManager.AudioRecordingCallback callback) {
        audioRecord.registerAudioRecordingCallback(executor, callback);
    }

    /**
     * Pass the same callback instance that was given to registerRecordingCallback, so the platform
     * can find and remove it.
     */
    public static void unregisterRecordingCallback(AudioRecord audioRecord,
                                                   AudioManager.AudioRecordingCallback callback) {
        audioRecord.unregisterAudioRecordingCallback(callback);
    }

    public static boolean isClientSilenced(AudioRecordingConfiguration configuration) {
        return configuration.isClientSilenced();
    }
}
