package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's still-capture use case (androidx.camera isn't served here). The camera is
 * a device that isn't there: a capture "takes" a small generated picture (640x480, a parcel on a
 * doorstep), writes it as a JPEG where the output options say, and reports the saved Uri on the
 * given executor, as the real use case does.
 */
public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int captureMode;

    private ImageCapture(int captureMode) {
        this.captureMode = captureMode;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        Uri saved;
        try {
            saved = options.contentResolver.insert(options.saveCollection, options.contentValues);
            if (saved == null) {
                throw new IllegalStateException("Failed to insert a MediaStore row");
            }
            try (OutputStream out = options.contentResolver.openOutputStream(saved)) {
                if (out == null) {
                    throw new IllegalStateException("Failed to open " + saved);
                }
                Bitmap frame = takeFrame();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                frame.recycle();
            }
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_FILE_IO, "Failed to write the picture", e)));
            return;
        }
        final Uri savedUri = saved;
        executor.execute(() -> callback.onImageSaved(new OutputFileResults(savedUri)));
    }

    /** The generated picture the stand-in camera "sees". */
    private static Bitmap takeFrame() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(Color.rgb(0x9C, 0x8F, 0x7E));
        paint.setColor(Color.rgb(0xC9, 0xB8, 0x9E));
        canvas.drawRect(0, 0, 640, 300, paint);
        paint.setColor(Color.rgb(0xB0, 0x7A, 0x45));
        canvas.drawRect(220, 200, 420, 360, paint);
        paint.setColor(Color.rgb(0xE3, 0xC8, 0x8F));
        canvas.drawRect(305, 200, 335, 360, paint);
        return frame;
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode);
        }
    }
}
