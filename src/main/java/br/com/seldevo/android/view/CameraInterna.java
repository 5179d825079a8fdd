/*
 * Shows a live preview from camera 0 on a SurfaceView using the legacy Camera API and takes a
 * still picture. The camera is opened when the preview surface is created and released in onPause.
 * Opening sets the display and JPEG rotation from the screen rotation and decides whether the
 * flash button shows. Once the preview starts, an autofocus loop runs: every focus callback
 * schedules a retry one second later through the handler. The retry asks for focus again only
 * while the camera exists and both the surface and active flags are set. A taken frame is decoded
 * into the static bitmap and the preview activity is started. When that activity returns OK, this
 * screen also returns OK and closes.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import app.util.DialogHelper;
import android.view.Surface;

public class CameraInterna extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
	private Camera camera;
	private Button flashButton;
	private SurfaceHolder surfaceHolder;
	private SurfaceView previewSurface;
	private int cameraId;
	private Handler retryHandler;
	private Runnable focusRetryTask;
	private Camera.AutoFocusCallback autoFocusCallback;
	/**
	 * Tracks the torch state set by toggleFlash; it starts false whatever the hardware is doing.
	 */
	private boolean flashOn = false;
	/**
	 * Briefly holds the Surface rotation constant in configureCamera, then the degree value later
	 * passed to setRotation.
	 */
	private int displayRotation = 0;
	private boolean cameraActive = false;
	/**
	 * Starts true, is set again in surfaceCreated and cleared in surfaceDestroyed; together with
	 * cameraActive it gates the focus retry.
	 */
	private boolean surfaceReady = true;
	/**
	 * Static, so the last decoded frame stays reachable after this activity ends.
	 */
	public static Bitmap capturedImage;
	
	private void takePhoto(){
		if (this.camera == null) {
			return;
		}
		try {
		this.camera.takePicture(null, null, new Camera.PictureCallback() {
			Bundle extras;
			File file;
			{
				this.extras = CameraInterna.this.getIntent().getExtras();
				this.file = (File) this.extras.get("file");
			}

			@Override
			public void onPictureTaken(byte[] imageData, Camera camera) {
				try {
					CameraInterna.capturedImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
					CameraInterna.this.openImagePreview(this.file);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
	}
	
	private void toggleFlash() {
		if (this.camera != null) {
			try {
				Camera.Parameters cameraParameters = this.camera.getParameters();
				// flashOn false selects torch and true selects off; the flag flips only after
				// setParameters succeeds, so a swallowed failure leaves it unchanged.
				cameraParameters.setFlashMode(!CameraInterna.this.flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				this.camera.setParameters(cameraParameters);
				CameraInterna.this.flashOn = !CameraInterna.this.flashOn;
			} catch (Exception exception) {
			}
		}
	}
	
	private void openImagePreview(File file) {
		Intent intent = new Intent(this, CameraInternaImagem.class);
		intent.putExtra("file", file);
		this.startActivityForResult(intent, 0);
	}
	
	private boolean startCamera(int cameraId) {
		// Any earlier camera is released first; cameraActive is set before open, so it is true
		// even when open fails.
		this.releaseCamera();
		this.cameraActive = true;
		try {
			this.camera = Camera.open(cameraId);
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
		// After a failed open the field is still null from releaseCamera, so this returns false
		// and surfaceCreated shows the error dialog.
		if (this.camera != null) {
			try {
				this.configureCamera(this.camera);
				this.camera.setErrorCallback(new Camera.ErrorCallback() {
					@Override
					public void onError(int errorCode, Camera cameraInstance) {
					}
				});
				// The preview display has to be attached before startPreview, and autofocus is
				// requested only once the preview runs.
				this.camera.setPreviewDisplay(CameraInterna.this.surfaceHolder);
				this.camera.startPreview();
				this.requestAutoFocus();
				return true;
			} catch (Exception exception) {
				Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
				this.releaseCamera();
				return false;
			}
		}
		return false;
	}
	
	private void releaseCamera() {
		try {
			if (this.camera != null) {
				// Callbacks are cleared before stop and release; if any step throws, the field is
				// still nulled so later calls skip the released object.
				this.camera.setPreviewCallback(null);
				this.camera.setErrorCallback(null);
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
			this.camera = null;
		}
	}
	
	private void configureCamera(Camera cameraInstance) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(this.cameraId, cameraInfo);
		int displayOrientation = 0;
		int screenRotation = this.getWindowManager().getDefaultDisplay().getRotation();
		this.displayRotation = screenRotation;
		// Maps the Surface rotation constants to 0, 90, 180 or 270 degrees; any other value stays
		// 0.
		if (screenRotation != Surface.ROTATION_0) {
			if (screenRotation != Surface.ROTATION_90) {
				if (screenRotation != Surface.ROTATION_180) {
					if (screenRotation == Surface.ROTATION_270) {
						displayOrientation = 270;
					}
				} else {
					displayOrientation = 180;
				}
			} else {
				displayOrientation = 90;
			}
		}
		// Adding 360 keeps the result non-negative. For example, a sensor orientation of 90 gives
		// 0 at ROTATION_90, 90 at ROTATION_0 and (90-270+360)%360 = 180 at ROTATION_270.
		displayOrientation = (cameraInfo.orientation - displayOrientation + 360) % 360;
		this.displayRotation = displayOrientation;
		cameraInstance.setDisplayOrientation(displayOrientation);
		Camera.Parameters cameraParameters = cameraInstance.getParameters();
		this.updateFlashButton(cameraParameters);
		// The same degrees are set as the picture rotation, so the JPEG matches what the preview
		// showed.
		cameraParameters.setRotation(this.displayRotation);
		cameraInstance.setParameters(cameraParameters);
	}
	
	private void updateFlashButton(Camera.Parameters cameraParameters) {
		boolean hasFlashFeature = this.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
		boolean hasFlashSupport = hasFlashFeature && cameraParameters.getFlashMode() != null && cameraParameters.getSupportedFlashModes() != null;
		// The button shows only when the flash feature exists, a current flash mode and a list of
		// flash modes are reported, and more than one focus mode is supported. Otherwise it is
		// INVISIBLE and keeps its layout space.
		boolean canToggleFlash = hasFlashSupport && cameraParameters.getSupportedFocusModes().size() > 1;
		int visibility = canToggleFlash ? View.VISIBLE : View.INVISIBLE;
		this.flashButton.setVisibility(visibility);
	}

	@Override
	protected boolean isStartupAllowed() {
		return false;
	}

	@Override
	protected boolean requiresTrip() {
		return false;
	}

	@Override
	protected boolean requiresDayCheck() {
		return false;
	}

	@Override
	protected boolean isDepositCheckEnabled() {
		return false;
	}

	public void requestAutoFocus() {
		try {
			// A RuntimeException from autoFocus reschedules a retry instead of ending the loop;
			// retryHandler and focusRetryTask come from onResume.
			this.camera.autoFocus(this.autoFocusCallback);
		} catch (RuntimeException exception) {
			this.scheduleAutoFocusRetry();
		}
	}

	public void scheduleAutoFocusRetry() {
		// Every call posts the same task one second later.
		this.retryHandler.postDelayed(this.focusRetryTask, 1000L);
	}

	@Override
	protected boolean isChatEnabled() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK leaves this screen open on the live preview.
		if (resultCode != RESULT_OK) {
			return;
		}
		this.setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.interna_flash) {
			this.toggleFlash();
		}
		if (view.getId() == R.id.interna_capturar) {
			this.takePhoto();
		}
		if (view.getId() == R.id.interna_voltar) {
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.setContentView(R.layout.camera_interna);
			this.cameraId = 0;
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.flashButton = this.findViewById(R.id.interna_flash);
		this.flashButton.setOnClickListener(this);
		Button captureButton = this.findViewById(R.id.interna_capturar);
		captureButton.setOnClickListener(this);
		Button backButton = this.findViewById(R.id.interna_voltar);
		backButton.setOnClickListener(this);
		this.previewSurface = this.findViewById(R.id.interna_surface);
		this.surfaceHolder = this.previewSurface.getHolder();
		this.surfaceHolder.addCallback(this);
		// The handler, the retry task and the focus callback are rebuilt on every resume; they
		// must exist before surfaceCreated starts focusing.
		this.retryHandler = new Handler();
		this.focusRetryTask = new RetryAutoFocusTask();
		this.autoFocusCallback = new AutoFocusListener();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Without a flash feature the button is GONE here, but updateFlashButton overrides this
		// with VISIBLE or INVISIBLE once a camera opens.
		boolean hasFlashFeature = this.getBaseContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
		if (!hasFlashFeature) {
			this.flashButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
		boolean started = this.startCamera(this.cameraId);
		if (!started) {
			// The listener does nothing; the dialog only informs and the screen stays open.
			DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			DialogHelper.showMessage(this, this.getString(R.string.e_foto), closeListener);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.cameraActive = false;
		this.surfaceReady = false;
		// The camera is already released in onPause or was never opened
		if (this.camera != null) {
			this.camera.stopPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	class RetryAutoFocusTask implements Runnable {
		public RetryAutoFocusTask() {
		}
		
		@Override
		public void run() {
			// All three conditions must hold, so the loop stops after surfaceDestroyed or
			// releaseCamera.
			if (CameraInterna.this.camera != null && CameraInterna.this.surfaceReady && CameraInterna.this.cameraActive) {
				CameraInterna.this.requestAutoFocus();
			}
		}
	}

	class AutoFocusListener implements Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera cameraInstance) {
			// Whether focus succeeded is ignored; a retry is scheduled every time, which refocuses
			// about once a second.
			CameraInterna.this.scheduleAutoFocusRetry();
		}
	}
}
