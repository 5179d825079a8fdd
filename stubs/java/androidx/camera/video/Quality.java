package androidx.camera.video;

/**
 * Stand-in for CameraX's video quality (androidx.camera isn't served here): a named level; the
 * stand-in recorder doesn't encode, so the level isn't used.
 */
public final class Quality {

    public static final Quality SD = new Quality("SD");
    public static final Quality HD = new Quality("HD");
    public static final Quality FHD = new Quality("FHD");
    public static final Quality LOWEST = new Quality("LOWEST");
    public static final Quality HIGHEST = new Quality("HIGHEST");

    private final String name;

    private Quality(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
