package androidx.camera.core;

/**
 * Stand-in for CameraX's camera control (androidx.camera isn't served here): keeps the torch
 * state asked for.
 */
public final class CameraControl {

    private boolean torchOn;

    public void enableTorch(boolean torch) {
        this.torchOn = torch;
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}
