package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's recording about to start (androidx.camera isn't served here).
 */
public final class PendingRecording {

    private final Recorder recorder;
    private final FileOutputOptions outputOptions;
    private boolean audioEnabled;

    PendingRecording(Recorder recorder, FileOutputOptions outputOptions) {
        this.recorder = recorder;
        this.outputOptions = outputOptions;
    }

    public PendingRecording withAudioEnabled() {
        this.audioEnabled = true;
        return this;
    }

    public Recording start(Executor listenerExecutor, Consumer<VideoRecordEvent> listener) {
        if (recorder.getCamera() == null) {
            throw new IllegalStateException("The recorder's VideoCapture isn't bound to a camera");
        }
        Recording recording = new Recording(outputOptions, listenerExecutor, listener);
        listenerExecutor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        return recording;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }
}
