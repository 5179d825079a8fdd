/*
 * Pools a camera image only when its frame reports focus locked or passively focused, and both
 * exposure and white balance converged. Any other frame goes straight to the discard listener and
 * never enters the pool, so this pool needs a listener.
 */
package app.camera;

import androidx.camera.core.y_2;

import frame.FrameInfo;

import capture.ExposureState;
import capture.FocusState;
import capture.WhiteBalanceState;
import capture.CaptureResult;
import capture.CaptureResults;

public final class FocusGatedPool extends BoundedObjectPool {
	public FocusGatedPool(int maxSize, ItemDiscardListener listener) {
		super(maxSize, listener);
	}
	
	private boolean isFocusLocked(FrameInfo captureConfig) {
		final CaptureResult info = CaptureResults.fromFrameInfo(captureConfig);
		if (info.getFocusState() != FocusState.LOCKED_FOCUSED && info.getFocusState() != FocusState.PASSIVE_FOCUSED) {
			return false;
		} else if (info.getExposureState() != ExposureState.CONVERGED) {
			return false;
		} else if (info.getWhiteBalanceState() != WhiteBalanceState.CONVERGED) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public void release(Object item) {
		// Every released item must be a y_2, or the cast throws.
		releaseIfConverged((y_2) item);
	}
	
	public void releaseIfConverged(y_2 imageProxy) {
		if (isFocusLocked(imageProxy.l())) {
			super.release(imageProxy);
		} else {
			listener.onDiscard(imageProxy);
		}
	}
}
