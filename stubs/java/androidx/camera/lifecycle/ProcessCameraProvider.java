package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for CameraX's process-wide camera provider (androidx.camera isn't served here). The
 * camera is a device that isn't there: the provider is ready at once, and binding use cases to a
 * lifecycle hands back a camera through which ImageCapture "takes" a generated picture and the
 * Recorder writes a placeholder recording. Use cases are unbound when their lifecycle is
 * destroyed.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Done<>(INSTANCE);
    }

    public Camera bindToLifecycle(Object lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        Integer facing = cameraSelector.getLensFacing();
        Camera camera = new Camera(facing != null ? facing : CameraSelector.LENS_FACING_BACK);
        for (UseCase useCase : useCases) {
            if (bound.contains(useCase)) {
                throw new IllegalStateException("Use case already bound");
            }
        }
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            useCase.attach(camera);
        }
        // A plain Activity has no androidx lifecycle to watch: it unbinds with unbindAll.
        if (lifecycleOwner instanceof LifecycleOwner) {
            ((LifecycleOwner) lifecycleOwner).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    for (UseCase useCase : useCases) {
                        unbind(useCase);
                    }
                }
            });
        }
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase)) {
                useCase.attach(null);
            }
        }
    }

    public void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }

    /** A future that is already done; its listeners run on their executor at once. */
    private static final class Done<V> implements ListenableFuture<V> {
        private final V value;

        Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
