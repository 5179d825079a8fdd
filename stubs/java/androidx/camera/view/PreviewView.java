package androidx.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Camera;
import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's preview view (androidx.camera isn't served here). The camera is a device
 * that isn't there: while a Preview streams to it, it draws a plain viewfinder (a framed scene)
 * instead of camera frames; otherwise it stays black.
 */
public class PreviewView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean streaming;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return (Camera camera) -> {
            streaming = camera != null;
            postInvalidate();
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if (!streaming) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xC9, 0xB8, 0x9E));
        canvas.drawRect(0, 0, w, h * 0.6f, paint);
        paint.setColor(Color.rgb(0x9C, 0x8F, 0x7E));
        canvas.drawRect(0, h * 0.6f, w, h, paint);
        paint.setColor(Color.rgb(0xB0, 0x7A, 0x45));
        canvas.drawRect(w * 0.35f, h * 0.45f, w * 0.65f, h * 0.75f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f, paint);
    }
}
