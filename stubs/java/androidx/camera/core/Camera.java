package androidx.camera.core;

/**
 * Stand-in for CameraX's bound camera (androidx.camera isn't served here): its control (torch)
 * and its description.
 */
public final class Camera {

    private final CameraControl control = new CameraControl();
    private final CameraInfo info;

    public Camera(int lensFacing) {
        this.info = new CameraInfo(lensFacing);
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }
}
