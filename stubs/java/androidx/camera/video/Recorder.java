package androidx.camera.video;

import android.content.Context;

import androidx.camera.core.Camera;

/**
 * Stand-in for CameraX's recorder (androidx.camera isn't served here). The camera is a device that
 * isn't there: a recording writes a small placeholder file (an MP4 header, no media) when it is
 * stopped.
 */
public final class Recorder implements VideoOutput {

    private final QualitySelector qualitySelector;
    private Camera camera;

    private Recorder(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    public QualitySelector getQualitySelector() {
        return qualitySelector;
    }

    void setCamera(Camera camera) {
        this.camera = camera;
    }

    Camera getCamera() {
        return camera;
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions outputOptions) {
        return new PendingRecording(this, outputOptions);
    }

    public static final class Builder {
        private QualitySelector qualitySelector;

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        public Recorder build() {
            return new Recorder(qualitySelector);
        }
    }
}
