package androidx.camera.core;

/**
 * Stand-in for CameraX's preview use case (androidx.camera isn't served here): once bound it tells
 * its surface provider (a PreviewView) that the camera is streaming.
 */
public final class Preview extends UseCase {

    /** Where the preview goes; PreviewView's stand-in gives one. */
    public interface SurfaceProvider {
        /** The camera started (camera not null) or stopped (null) streaming to this provider. */
        void onSurfaceRequested(Camera camera);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null && getCamera() != null) {
            surfaceProvider.onSurfaceRequested(getCamera());
        }
    }

    @Override
    protected void onAttached(Camera camera) {
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(camera);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
