package androidx.camera.video;

/**
 * Stand-in for CameraX's video sink (androidx.camera isn't served here); Recorder is the one.
 */
public interface VideoOutput {
}
