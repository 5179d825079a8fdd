/*
 * Opens a full-screen ZXing camera scanner and hands the first decoded code back to the activity
 * that started it. onResume finds the scanner view, registers this activity as its result handler,
 * applies colours, focus and the saved flash state, and starts the camera; onPause turns the flash
 * off and stops the camera. A decoded result is returned as a one-element "codigo" string array
 * with RESULT_OK, and the activity closes.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LeitorBarcode extends BaseActivity
        implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private ZXingScannerView scannerView;
    /**
     * Static, so the flash choice outlives this instance and is applied again by setupScanner the
     * next time a scanner opens in the same process; onPause turns the light off but keeps the
     * flag.
     */
    private static boolean flashOn = false;
    private Button flashButton;

    private void setupScanner() {
        final var manufacturer = Build.MANUFACTURER;

        scannerView.setBorderColor(Color.RED);
        scannerView.setLaserColor(Color.YELLOW);
        scannerView.setAutoFocus(true); //Ajuste de foco
        scannerView.setRotation(0.0f);

        // The manufacturer match is exact and case-sensitive.
        if (manufacturer.equals("HUAWEI") ) {
            scannerView.setAspectTolerance(0.5f);
        }

        flashButton = findViewById(R.id.btnFlash);

        // The button shows the flash-off icon while the flash is on, and the flash icon while it
        // is off.
        if (flashOn) {
            flashButton.setBackground(getDrawable(R.drawable.ic_flash_off));
            scannerView.setFlash(true);
        } else {
            flashButton.setBackground(getDrawable(R.drawable.ic_flash));
            scannerView.setFlash(false);
        }

        flashButton.setOnClickListener(this);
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
    public void handleResult(Result result) {
        if (result == null) {
            Toast.makeText(this, "Falha na letura do código", Toast.LENGTH_SHORT).show();
            return;
        }

        returnBarcode(result);
    }

    /**
     * The intent is used only to carry the result for setResult; the caller reads the "codigo"
     * extra, and InicioDia uses its first element.
     */
    private void returnBarcode(final Result result) {
        String[] codescanner = new String[]{result.getText()};

        Intent it = new Intent(this, EntregaCodigoBarrasNovo.class);
        it.putExtra("codigo", codescanner);

        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onClick(final View v) {
        // Compares view references, so only the flash button toggles the flash.
        if (v == findViewById(R.id.btnFlash)) {
            flashOn = !flashOn;

            if (flashOn) {
                flashButton.setBackground(getDrawable(R.drawable.ic_flash_off));
            } else {
                flashButton.setBackground(getDrawable(R.drawable.ic_flash));
            }

            // toggleFlash flips the view's own state, which matches flashOn because setupScanner
            // set the flash from that flag on resume.
            scannerView.toggleFlash();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_leitor_barcode);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (final Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        // scannerView is assigned in onResume, so this relies on onResume having run before the
        // pause.
        super.onPause();
        scannerView.setFlash(false);
        stopScanner();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is found and set up on every resume, so the colours, focus and flash state are
        // applied again each time the camera restarts.
        scannerView = findViewById(R.id.zxscan);
        scannerView.setResultHandler(this);

        startScanning();
    }

    private void startScanning() {
        resumeScanner();
    }

    private void resumeScanner() {
        setupScanner();
        scannerView.startCamera();
    }

    private void stopScanner() {
        scannerView.stopCamera();

        releaseCamera();
    }

    /**
     * Gets a camera instance from CameraUtils after the view has stopped its own camera, and
     * releases it when one is returned.
     */
    private void releaseCamera() {
        Camera camera = CameraUtils.getCameraInstance();
        if (camera != null) {
            camera.release();
        }
    }
}
