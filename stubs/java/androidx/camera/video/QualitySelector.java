package androidx.camera.video;

/**
 * Stand-in for CameraX's quality choice (androidx.camera isn't served here).
 */
public final class QualitySelector {

    private final Quality quality;

    private QualitySelector(Quality quality) {
        this.quality = quality;
    }

    public static QualitySelector from(Quality quality) {
        return new QualitySelector(quality);
    }

    public Quality getQuality() {
        return quality;
    }
}
