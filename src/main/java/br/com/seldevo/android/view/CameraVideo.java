/*
 * Records a video with CameraX from the back camera and saves it as a VideoRecord for the current
 * route and delivery. onCreate asks for camera and audio permission if needed. Once the camera
 * provider future completes, it binds a preview and an SD-quality VideoCapture. The start button
 * writes to a size-limited file under the app's files directory. The recorder's Start event swaps
 * the buttons and starts a one-second elapsed timer. Its Finalize event stops the timer and opens
 * the preview screen with the file path. When the preview returns OK and the record saves, the
 * activity closes; otherwise onRestart is called and recording can be tried again.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;

import app.core.Sequence;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.VideoRecord;
import app.route.VideoRepository;
import app.ui.BaseDeliveryActivity;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.CommonUtils;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.content.pm.PackageManager;

public class CameraVideo extends BaseDeliveryActivity {
	private VideoCapture videoCapture;
	private PreviewView previewView;
	private Sequence videoRepository;
	private ExecutorService cameraExecutor;
	private ListenableFuture cameraProviderFuture;
	private Button startButton;
	private Button stopButton;
	/**
	 * Non-null only while a recording runs; stopRecording nulls it, so a second stop does nothing.
	 */
	private Recording activeRecording;
	/**
	 * Holds the bare name first, then the full path from buildVideoFile, which saveVideoRecord
	 * stores.
	 */
	private String outputFileName;
	/**
	 * Both must be granted; request code 10 links the request in onCreate to
	 * onRequestPermissionsResult.
	 */
	private static final String[] requiredPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
	private Timer elapsedTimer;
	/**
	 * Package-private so UpdateElapsedLabel can read it; it is set when the Start event arrives.
	 */
	String recordingStartTime = "";
	
	androidx.activity.result.ActivityResultLauncher previewLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new androidx.activity.result.ActivityResultCallback(){

		@Override
		public void onActivityResult(Object result) {
			this.handleResult((androidx.activity.result.ActivityResult) result);
		}
		
		public void handleResult(androidx.activity.result.ActivityResult result) {
			// Only an OK result followed by a successful save finishes; a cancel or a failed save
			// both go back through onRestart.
			if (result.getResultCode() != RESULT_OK) {
				CameraVideo.this.onRestart();
			} else if (CameraVideo.this.saveVideoRecord().booleanValue()) {
				CameraVideo.this.finish();
			} else {
				CameraVideo.this.onRestart();
			}
		}
	});

	private void initCameraProvider() {
		this.cameraProviderFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(this);
		// The listener runs on the main executor after the future completes, so get() in
		// bindWhenReady returns without waiting.
		this.cameraProviderFuture.addListener(() -> CameraVideo.this.bindWhenReady(), androidx.core.content.ContextCompat.getMainExecutor(this));
	}

	private void startRecording() {
		try {
			this.outputFileName = this.buildOutputFileName();
			File videoFile = VideoRepository.buildVideoFile(this.getFilesDir(), this.outputFileName);
			this.outputFileName = videoFile.getPath();
			this.ensureParentDirectory(videoFile);
			// Caps the output file at 10,000,000 bytes.
			FileOutputOptions outputOptions = new FileOutputOptions.Builder(videoFile).setFileSizeLimit(10000000L).build();
			// Without audio permission this returns silently and nothing is recorded.
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Events arrive on the main executor, so onRecordEvent may update views directly.
			this.activeRecording = ((Recorder) this.videoCapture.getOutput()).prepareRecording(this, outputOptions).withAudioEnabled().start(androidx.core.content.ContextCompat.getMainExecutor(this), event -> this.onRecordEvent(event));
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void startTimer() {
		TextView timerText = this.findViewById(R.id.timer_video);
		timerText.setVisibility(View.VISIBLE);
		this.elapsedTimer = new Timer();
		ElapsedTimerTask timerTask = new ElapsedTimerTask(this, timerText);
		// The first tick runs at once, then once every 1000 ms on the Timer's own thread.
		this.elapsedTimer.schedule(timerTask, 0L, 1000L);
	}

	private void stopRecording() {
		if (this.activeRecording != null) {
			this.activeRecording.stop();
			this.activeRecording = null;
			// The timer is cleared only when a recording was active; when Finalize follows a stop
			// click, activeRecording is already null and nothing happens.
			if (this.elapsedTimer != null) {
				this.elapsedTimer.cancel();
				TextView timerText = this.findViewById(R.id.timer_video);
				timerText.setVisibility(View.GONE);
				this.elapsedTimer = null;
			}
		}
	}

	private boolean hasPermissions() {
		String[] permissions = requiredPermissions;
		int permissionCount = permissions.length;
		for (int index = 0; index < permissionCount; ++index) {
			String permission = permissions[index];
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) continue;
			return false;
		}
		return true;
	}

	private void bindCamera(androidx.camera.lifecycle.ProcessCameraProvider cameraProvider) {
		Preview imagePreview = new Preview.Builder().build();
		Recorder recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.SD)).build();
		this.videoCapture = VideoCapture.withOutput(recorder);
		androidx.camera.core.CameraSelector cameraSelector = new androidx.camera.core.CameraSelector.Builder().requireLensFacing(androidx.camera.core.CameraSelector.LENS_FACING_BACK).build();
		imagePreview.setSurfaceProvider(this.previewView.getSurfaceProvider());
		// Unbinding first replaces any use cases bound earlier to this lifecycle.
		cameraProvider.unbindAll();
		cameraProvider.bindToLifecycle(this, cameraSelector, imagePreview, this.videoCapture);
	}

	private void ensureParentDirectory(File file) {
		File parentDir = new File(file.getParent());
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
	}

	private void onRecordClick(View view) {
		this.startRecording();
	}

	private void onStopClick(View view) {
		this.stopRecording();
	}

	private void bindWhenReady() {
		try {
			androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider)this.cameraProviderFuture.get();
			this.bindCamera(cameraProvider);
		} catch (ExecutionException | InterruptedException exception) {
			exception.printStackTrace();
		}
	}

	private void onRecordEvent(VideoRecordEvent event) {
		// Finalize arrives after the recording ends, even when it ended without a stop click;
		// stopRecording then clears a timer that is still running.
		if (event instanceof VideoRecordEvent.Start) {
			this.startButton.setVisibility(View.GONE);
			this.stopButton.setVisibility(View.VISIBLE);
			this.recordingStartTime = CommonUtils.currentTimestamp();
			this.startTimer();
		} else if (event instanceof VideoRecordEvent.Finalize) {
			this.stopRecording();
			this.openPreview(this.outputFileName);
			this.startButton.setVisibility(View.VISIBLE);
			this.stopButton.setVisibility(View.GONE);
		}
	}

	private void openPreview(String path) {
		Intent intent = new Intent(this, PreviewVideo.class);
		intent.putExtra("filePath", path);
		this.previewLauncher.launch(intent);
	}

	/**
	 * For example, route code R1 with order index 3 gives "R1_3_<timestamp>.mp4", and index 0
	 * gives "R1_0_<timestamp>.mp4".
	 */
	private String buildOutputFileName() {
		RouteSession route = super.getRouteSession();
		if (super.getOrderIndex() == 0) {
			return String.format("%s_0_%s.%s", route.getRouteCode(), CommonUtils.currentTimestamp(), "mp4");
		}
		return String.format("%s_%s_%s.%s", route.getRouteCode(), super.getOrderIndex(), CommonUtils.currentTimestamp(), "mp4");
	}
	
	protected Boolean saveVideoRecord() {
		try {
			String orderId;
			String deliveryCode;
			int orderIndex;
			VideoRecord record = new VideoRecord();
			// A positive index takes ids from the current delivery item; index 0 stores "0", "0"
			// and 0 instead.
			if (this.getOrderIndex() > 0) {
				DeliveryOrder order = super.currentItem();
				orderId = order.getIdPedido();
				deliveryCode = order.getCodigoEntrega();
				orderIndex = order.getId();
			} else {
				orderIndex = 0;
				orderId = "0";
				deliveryCode = "0";
			}
			RouteSession route = super.getRouteSession();
			// If lastLocation() returns null, reading latitude throws, so the catch toasts the
			// message and returns false.
			Location location = super.getContainer().locationProvider().lastLocation();
			record.setIdPedido(orderId);
			record.setArquivoVideo(this.outputFileName);
			record.setDataHoraVideo(CommonUtils.currentTimestamp());
			record.setCodigoEntrega(deliveryCode);
			record.setIdEntrega(orderIndex);
			record.setCodigoCenario(route.getScenarioCode());
			record.setCodigoRota(route.getRouteCode());
			record.setLatitude(String.valueOf(location.getLatitude()));
			record.setLongitude(String.valueOf(location.getLongitude()));
			record.setEnviadoFlag(false);
			// The VideoObrigatorio column is NOT NULL: a video recorded while delivery videos are mandatory is one.
			record.setVideoObrigatorioFlag(super.getSettings().requiresDeliveryVideos());
			record.setItemEnvenenado("N");
			this.videoRepository.saveVideo(record);
			return true;
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.carga_camera_video);
		this.previewView = this.findViewById(R.id.previewView);
		this.startButton = this.findViewById(R.id.start_video);
		this.stopButton = this.findViewById(R.id.stop_video);
		this.cameraExecutor = Executors.newSingleThreadExecutor();
		this.videoRepository = super.getContainer().sequence();
		if (this.hasPermissions()) {
			this.initCameraProvider();
		} else {
			// The camera is bound only after the result arrives in onRequestPermissionsResult.
			androidx.core.app.ActivityCompat.requestPermissions(this, requiredPermissions, 10);
		}
		this.startButton.setOnClickListener(view -> this.onRecordClick(view));
		this.stopButton.setOnClickListener(view -> this.onStopClick(view));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.activity_login, menu);
		super.getMenuHelper().applyAdminVisibility(menu, false, false);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.cameraExecutor.shutdown();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If either permission is refused, the user sees a toast and the activity finishes.
		if (requestCode == 10) {
			if (this.hasPermissions()) {
				this.initCameraProvider();
			} else {
				Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
				this.finish();
			}
		}
	}
}
