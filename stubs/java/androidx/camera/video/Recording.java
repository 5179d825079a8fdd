package androidx.camera.video;

import androidx.core.util.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's running recording (androidx.camera isn't served here). The camera is a
 * device that isn't there: stopping writes a placeholder file (an MP4 "ftyp" header, no media) to
 * the destination and reports Finalize.
 */
public final class Recording implements AutoCloseable {

    private static final byte[] MP4_HEADER = {
        0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
        'm', 'p', '4', '2', 'i', 's', 'o', 'm'
    };

    private final FileOutputOptions outputOptions;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private boolean stopped;

    Recording(FileOutputOptions outputOptions, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.outputOptions = outputOptions;
        this.executor = executor;
        this.listener = listener;
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        int error = VideoRecordEvent.Finalize.ERROR_NONE;
        Throwable cause = null;
        File file = outputOptions.getFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4_HEADER);
        } catch (IOException e) {
            error = VideoRecordEvent.Finalize.ERROR_UNKNOWN;
            cause = e;
        }
        VideoRecordEvent.Finalize event = new VideoRecordEvent.Finalize(error, cause);
        executor.execute(() -> listener.accept(event));
    }

    @Override
    public void close() {
        stop();
    }
}
