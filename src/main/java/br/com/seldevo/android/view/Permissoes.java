/*
 * Shows one toggle per group of runtime permissions (location, camera, phone, storage up to API
 * 32) and one for battery optimization from API 31, and keeps each toggle in step with what is
 * actually granted. onResume binds the views and calls updatePermissionToggles, which reads the
 * grants and stores camera, phone and storage in the boolean fields. A tap goes through onClick to
 * a request method that asks the system with request code 1 and checks its toggle at once.
 * onRequestPermissionsResult then offers a second request for background location when only
 * foreground location is held.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.util.DialogHelper;

public class Permissoes extends BaseActivity implements View.OnClickListener {

    /**
     * Cached grant state, written by updatePermissionToggles and read by the request methods so a
     * prompt is skipped when the permission is already held; location has no such flag and is
     * always requested.
     */
    private boolean cameraPermission = false;
    private boolean phonePermission = false;
    private boolean storagePermission = false;
    private ToggleButton cameraToggle;
    private ToggleButton phoneToggle;
    private ToggleButton locationToggle;
    /**
     * Stays null below API 31 (battery) or above API 32 (storage), because onResume only binds
     * these on those levels; every use outside the click handlers is null-checked.
     */
    private ToggleButton storageToggle;
    private ToggleButton batteryToggle;
    private String packageName;

    /**
     * Needs packageName, which onResume sets, so it must not be called before the first resume;
     * e.g. a package "x.y" yields the data URI "package:x.y".
     */
    private void openBatteryOptimizationSettings() {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * Each toggle shows checked only when every permission it stands for is granted, so a partial
     * grant leaves it unchecked.
     */
    private void updatePermissionToggles() {

        if (storageToggle != null) {
            storagePermission = isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            storageToggle.setChecked(storagePermission);
        }

        // From API 29 background location is a separate permission, so the toggle also needs it;
        // below that, fine and coarse are enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean backgroundGranted = isPermissionGranted(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            boolean fineGranted = isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarseGranted = isPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            locationToggle.setChecked(backgroundGranted && fineGranted && coarseGranted);
        } else {
            boolean fineGranted = isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarseGranted = isPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            locationToggle.setChecked(fineGranted && coarseGranted);
        }

        phonePermission = isPermissionGranted(android.Manifest.permission.CALL_PHONE);
        phoneToggle.setChecked(phonePermission);

        cameraPermission = isPermissionGranted(android.Manifest.permission.CAMERA);
        cameraToggle.setChecked(cameraPermission);

        // The check comes from isBatteryIgnored; tapping opens system settings, and the new state
        // is read when onResume runs again on return.
        if (batteryToggle != null) {
            batteryToggle.setChecked(isBatteryIgnored());
        }
    }

    /**
     * Reached from the dialog in onRequestPermissionsResult; it uses request code 2, so its result
     * does not reopen that dialog.
     */
    private void requestBackgroundLocation(DialogInterface dialogInterface, int i) {

        String[] permissions = new String[1];

        permissions[0] = android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        requestPermissions(permissions, 2);
    }

    private boolean isPermissionGranted(String permission) {

        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every check this base activity offers is switched off, so this screen opens without login,
     * network, GPS, an active route or its own permission check.
     */
    @Override
    protected boolean showsOptionsMenu() {
        return false;
    }

    @Override
    protected boolean checksPermissions() {
        return false;
    }

    @Override
    protected boolean checksLogin() {
        return false;
    }

    @Override
    protected boolean checksNetwork() {
        return false;
    }

    @Override
    protected boolean checksGps() {
        return false;
    }

    @Override
    protected boolean checksActiveRoute() {
        return false;
    }

    /**
     * Prompts only on API 32 and below and only when the cached flag says storage is missing; the
     * toggle is checked whatever the user answers, and the real state returns on the next
     * updatePermissionToggles.
     */
    public void requestStoragePermission() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (!storagePermission) {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                requestPermissions(permissions, 1);
            }
        }

        storageToggle.setChecked(true);
    }

    public void requestCameraPermission() {

        if (!cameraPermission) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;

            requestPermissions(permissions, 1);
        }

        cameraToggle.setChecked(true);
    }

    /**
     * No cached flag is consulted, so a tap always sends the request; with foreground location
     * already held, the result with code 1 still reaches onRequestPermissionsResult and can raise
     * the background dialog.
     */
    public void requestLocationPermissions() {

        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;

        requestPermissions(permissions, 1);

        locationToggle.setChecked(true);
    }

    /**
     * Both permissions go in one request, but the skip depends only on CALL_PHONE: once that is
     * granted, READ_PHONE_STATE is not asked for again from here.
     */
    public void requestPhonePermission() {

        if (!phonePermission) {
            String[] permissions = new String[2];

            permissions[0] = Manifest.permission.CALL_PHONE;
            permissions[1] = Manifest.permission.READ_PHONE_STATE;
            requestPermissions(permissions, 1);
        }

        phoneToggle.setChecked(true);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tb_localizacao) {
            this.requestLocationPermissions();
        } else if (view.getId() == R.id.tb_camera) {
            this.requestCameraPermission();
        } else if (view.getId() == R.id.tb_armazenamento) {
            this.requestStoragePermission();
        } else if (view.getId() == R.id.tb_telefone) {
            this.requestPhonePermission();
        } else if (view.getId() == R.id.tb_bateria) {
            this.openBatteryOptimizationSettings();
        }
    }

    /**
     * Only inflates the layout; views are looked up in onResume, so a layout failure leaves just a
     * toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.permissoes);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every other request on this screen uses code 1, so this runs after any of them, but it only
        // acts when foreground location is held and background is not.
        if (requestCode == 1) {
            // Below API 29 there is no separate background permission, so nothing follows the
            // result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean coarseGranted = isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean fineGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                boolean backgroundGranted = isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

                // Foreground location granted: offer to request background location as well
                if (coarseGranted && fineGranted && !backgroundGranted) {
                    DialogInterface.OnClickListener listener = (dialogInterface, i) -> requestBackgroundLocation(dialogInterface, i);
                    DialogHelper.showMessage(this, getString(R.string.manifest_permission_background_location_required), listener);
                }
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Stored here because the battery settings intent reads it when that toggle is clicked.
        packageName = getPackageName();

        this.locationToggle = this.findViewById(R.id.tb_localizacao);
        this.locationToggle.setOnClickListener(this);

        this.cameraToggle = this.findViewById(R.id.tb_camera);
        this.cameraToggle.setOnClickListener(this);

        // The storage card is shown and bound only up to API 32 (S_V2), matching the range in
        // requestStoragePermission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            findViewById(R.id.cv_armazenamento).setVisibility(View.VISIBLE);
            this.storageToggle = this.findViewById(R.id.tb_armazenamento);
            this.storageToggle.setOnClickListener(this);
        }

        this.phoneToggle = this.findViewById(R.id.tb_telefone);
        this.phoneToggle.setOnClickListener(this);

        // The battery card is shown and bound from API 31 (S) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            findViewById(R.id.cv_bateria).setVisibility(View.VISIBLE);
            this.batteryToggle = this.findViewById(R.id.tb_bateria);
            this.batteryToggle.setOnClickListener(this);
        }

        // Must run last: it dereferences the toggles bound above and refreshes them after the user
        // returns from a dialog or from settings.
        this.updatePermissionToggles();
    }

}
