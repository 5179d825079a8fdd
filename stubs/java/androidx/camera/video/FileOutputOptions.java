package androidx.camera.video;

import java.io.File;

/**
 * Stand-in for CameraX's recording destination (androidx.camera isn't served here): a file and a
 * size limit.
 */
public final class FileOutputOptions {

    private final File file;
    private final long fileSizeLimit;

    private FileOutputOptions(File file, long fileSizeLimit) {
        this.file = file;
        this.fileSizeLimit = fileSizeLimit;
    }

    public File getFile() {
        return file;
    }

    public long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public static final class Builder {
        private final File file;
        private long fileSizeLimit;

        public Builder(File file) {
            this.file = file;
        }

        public Builder setFileSizeLimit(long fileSizeLimitBytes) {
            this.fileSizeLimit = fileSizeLimitBytes;
            return this;
        }

        public FileOutputOptions build() {
            return new FileOutputOptions(file, fileSizeLimit);
        }
    }
}
