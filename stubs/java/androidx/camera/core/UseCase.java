package androidx.camera.core;

/**
 * Stand-in for CameraX's use-case base (androidx.camera isn't served here): what a camera is
 * bound to. The stand-in camera is a device that isn't there; see ProcessCameraProvider.
 */
public abstract class UseCase {

    private Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    /** Called by the stand-in provider when it binds or unbinds this use case. */
    public void attach(Camera camera) {
        this.camera = camera;
        onAttached(camera);
    }

    protected void onAttached(Camera camera) {
    }
}
