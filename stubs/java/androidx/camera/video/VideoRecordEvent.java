package androidx.camera.video;

/**
 * Stand-in for CameraX's recording events (androidx.camera isn't served here): Start when a
 * recording begins, Finalize when its file is written.
 */
public abstract class VideoRecordEvent {

    private VideoRecordEvent() {
    }

    public static final class Start extends VideoRecordEvent {
        Start() {
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_UNKNOWN = 1;

        private final int error;
        private final Throwable cause;

        Finalize(int error, Throwable cause) {
            this.error = error;
            this.cause = cause;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public int getError() {
            return error;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
