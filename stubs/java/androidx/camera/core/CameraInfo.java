package androidx.camera.core;

/**
 * Stand-in for CameraX's camera description (androidx.camera isn't served here): the stand-in
 * camera is a back camera with a flash unit.
 */
public final class CameraInfo {

    private final int lensFacing;

    CameraInfo(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public boolean hasFlashUnit() {
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    public int getLensFacing() {
        return lensFacing;
    }
}
