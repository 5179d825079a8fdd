package androidx.camera.video;

import androidx.camera.core.UseCase;

/**
 * Stand-in for CameraX's video use case (androidx.camera isn't served here): binds its output
 * (a Recorder) to the stand-in camera.
 */
public final class VideoCapture<T extends VideoOutput> extends UseCase {

    private final T output;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T extends VideoOutput> VideoCapture<T> withOutput(T videoOutput) {
        return new VideoCapture<>(videoOutput);
    }

    public T getOutput() {
        return output;
    }

    @Override
    protected void onAttached(androidx.camera.core.Camera camera) {
        if (output instanceof Recorder) {
            ((Recorder) output).setCamera(camera);
        }
    }
}
