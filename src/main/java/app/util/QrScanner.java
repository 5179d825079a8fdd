package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Reads a barcode or QR code through an external scanner app (the "com.google.zxing.client.android
 * .SCAN" intent, which ZXing's Barcode Scanner and compatible apps answer). The answer comes back
 * to the activity's onActivityResult with request code REQUEST_CODE (49374), where
 * parseResult turns it into a ScanResult.
 */
public class QrScanner {

    /** Request code of the scan; screens compare onActivityResult's request code with 49374. */
    public static final int REQUEST_CODE = 0x0000c0de;

    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String EXTRA_RESULT = "SCAN_RESULT";
    private static final String EXTRA_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    private final Activity activity;

    public QrScanner(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the external scanner. When no app on the device answers the intent, a toast says so
     * and nothing else happens.
     */
    public void startScan() {
        Intent intent = new Intent(ACTION_SCAN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("SCAN_MODE", "");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Leitor de código de barras não encontrado",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The code read, or null when the result is not the scanner's (another request code), the
     * scan was cancelled, or no code came back.
     */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String contents = data.getStringExtra(EXTRA_RESULT);
        if (contents == null) {
            return null;
        }
        return new ScanResult(contents, data.getStringExtra(EXTRA_RESULT_FORMAT));
    }
}
