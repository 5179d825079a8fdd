/*
 * Runs a back-camera preview with CameraX and lets the user capture a JPEG into the shared
 * MediaStore images collection, toggle the torch or close the screen. Each onResume binds the
 * buttons and requests the ProcessCameraProvider. When that future completes on the main executor,
 * bindCameraUseCases binds a Preview and an ImageCapture to this activity's lifecycle and fills
 * camera and imageCapture. A capture then either opens CameraInternaImagem with the launch
 * intent's "file" extra and the saved URI, or returns the URI directly as the result. Torch state
 * lives in a static flag that each bind reapplies and that onPause leaves untouched while
 * switching the light off.
 */
package br.com.seldevo.android.view;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import br.com.seldevo.android.R;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class CameraXBeta extends BaseActivity implements View.OnClickListener {

    PreviewView previewView;
    /**
     * Replaced on every onResume; onCameraProviderReady reads the completed provider from it.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Null until the first bind completes; onPause checks for that before touching the torch.
     */
    private Camera camera;
    /**
     * Built by bindCameraUseCases and used by takePicture for each capture.
     */
    private ImageCapture imageCapture;
    private Button captureButton;
    private Button torchButton;
    private Button closeButton;
    /**
     * Static, so the choice is shared by every instance of this activity in the process and
     * outlives a recreated activity; bindCameraUseCases applies it to each new camera.
     */
    private static boolean torchEnabled = false;

    @Override
    protected boolean shouldShowChat(){
        return false;
    }

    @Override
    protected boolean shouldCheckDayState(){
        return false;
    }

    @Override
    protected boolean shouldCheckTrip(){
        return false;
    }

    @Override
    protected boolean isSkipChecks() {
        return false;
    }

    /**
     * The request code is not checked. A RESULT_OK from the review screen finishes this screen
     * with RESULT_OK and no data; any other result calls onRestart, which only forwards to the
     * superclass and leaves the preview open for another shot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {

            setResult(RESULT_OK);

            CameraXBeta.this.finish();
        }
        else
        {
            CameraXBeta.this.onRestart();
        }
    }

    @SuppressLint({"RestrictedApi","NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_image:
                takePicture();
                break;

            case R.id.torch_button:
                // The flag flips before it is used, so the icon and the torch both follow the new
                // value: off becomes on, and on becomes off.
                torchEnabled = !torchEnabled;
                if (torchEnabled)
                    torchButton.setBackground(getDrawable(R.drawable.ic_baseline_flash_on_24));
                else
                    torchButton.setBackground(getDrawable(R.drawable.ic_baseline_flash_off_24));

                camera.getCameraControl().enableTorch(torchEnabled);

                break;

            case R.id.close_button:
                CameraXBeta.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A failure to inflate the layout is shown as a long toast instead of propagating.
        try {

            setContentView(R.layout.activity_camera_x_beta);

        } catch (Exception e) {
            Toast.makeText(CameraXBeta.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_config_galeria, menu);
        super.getMenuHelper().buildMainMenu(menu, false);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // A pause can come before the provider is ready, so camera may still be null. Only the
        // light is turned off here, and the saved flag turns it back on at the next bind.
        if (camera != null) {
            camera.getCameraControl().enableTorch(false);
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Views and listeners are looked up again on every resume, after setContentView has run in
        // onCreate.
        bindViews();

        CameraXBeta beta = this;

        cameraProviderFuture = ProcessCameraProvider.getInstance(beta);
        // The listener runs on the main thread, so binding the use cases and changing views happen
        // on the UI thread.
        cameraProviderFuture.addListener(() -> beta.onCameraProviderReady(), getUiExecutor());
    }

    private void bindViews() {
        previewView = findViewById(R.id.viewFinder);
        captureButton = findViewById(R.id.capture_image);
        torchButton = findViewById(R.id.torch_button);
        closeButton = findViewById(R.id.close_button);

        captureButton.setOnClickListener(this);
        torchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void updateTorchButton() {
        // The button is only ever made visible here, never hidden, so a camera without a flash
        // keeps whatever visibility the layout gives it.
        if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
            torchButton.setVisibility(View.VISIBLE);
        }
    }

    private Executor getUiExecutor() {
        return ContextCompat.getMainExecutor(this);
    }

    private void takePicture() {
        // An optional File in the "file" extra selects the review path after saving; without it
        // the URI goes straight back to the caller.
        Bundle bundle = getIntent().getExtras();
        File outputFile = null;
        if (bundle != null && bundle.containsKey("file")) {
            outputFile = (File) bundle.get("file");
        }

        long timestamp = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // The display name is the capture time in milliseconds, written as a number.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, timestamp);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // The image goes to the external MediaStore images collection, not to the "file" extra;
        // that File is only handed on to the review screen.
        ImageCapture.OutputFileOptions outputFileOptions =
                new ImageCapture.OutputFileOptions.Builder(
                        getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values)
                        .build();

        final File finalOutputFile = outputFile;

        // Callbacks run on the main executor, so they can show toasts and start activities
        // directly.
        imageCapture.takePicture(outputFileOptions, getUiExecutor(), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                Uri savedUri = outputFileResults.getSavedUri();

                if (finalOutputFile != null) {
                    openImageReview(finalOutputFile, savedUri);
                } else {
                    returnImageResult(savedUri);
                }
            }

            @Override
            public void onError(ImageCaptureException exception) {
                Toast.makeText(CameraXBeta.this, "Error: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                // On failure the screen stays open for another try.
                CameraXBeta.this.onRestart();
            }
        });
    }

    private void onCameraProviderReady() {
        try {
            // The listener only fires after the future completes, so get() returns at once. On
            // failure the stack trace is printed and nothing is bound, leaving camera and
            // imageCapture unset.
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            bindCameraUseCases(cameraProvider);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void openImageReview(File outputFile, Uri savedUri) {
        Intent intent = new Intent(CameraXBeta.this, CameraInternaImagem.class);
        intent.putExtra("file", outputFile);
        intent.putExtra("uri", savedUri);
        // Request code 0; the outcome arrives in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void returnImageResult(Uri savedUri) {
        // The URI is added under "imageUri" to this activity's own launch intent, which is then
        // returned as the result data.
        setResult(RESULT_OK, getIntent().putExtra("imageUri", savedUri));
        finish();
    }

    private void bindCameraUseCases(ProcessCameraProvider cameraProvider) {
        // Clearing earlier bindings first keeps repeated resumes from binding a second Preview and
        // ImageCapture to the same lifecycle.
        cameraProvider.unbindAll();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();

        // Binding to this activity's lifecycle lets CameraX open and close the camera as the
        // activity starts and stops.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

        updateTorchButton();

        // Reapplies the static flag, so a torch left on before a pause, or in an earlier instance,
        // comes back on.
        camera.getCameraControl().enableTorch(torchEnabled);
    }
}
