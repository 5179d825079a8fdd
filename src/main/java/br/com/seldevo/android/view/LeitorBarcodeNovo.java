/*
 * Captures one photo, reads codes from it with ML Kit and returns them to the calling activity.
 * onResume launches the camera once, onActivityResult hands the picture to a worker thread, and
 * barcode scanning then always feeds text recognition. finishWithCodes picks the result, removes
 * the photo from the media store and finishes. Barcode values take precedence over text matched by
 * the plate or barcode pattern, and with neither the result code is RESULT_FIRST_USER.
 * cameraPending and imageUri are saved with the instance state so a recreated screen resumes the
 * flow instead of restarting it.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Slots;

import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LeitorBarcodeNovo extends BaseActivity
{
    /**
     * Cleared just before the camera starts, so onResume launches it once per capture; restored
     * from saved state in onCreate.
     */
    private boolean cameraPending = true;

    /**
     * Media store entry the photo is written to, or the URI returned by the in-app camera; both
     * recognizers read the image through it and finishWithCodes deletes it.
     */
    private Uri imageUri;
    private Slots appSettings;

    private final BarcodeScannerOptions barcodeOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();

    private final BarcodeScanner barcodeClient = BarcodeScanning.getClient(barcodeOptions);
    /**
     * One-element array filled by filterDetectedBarcodes; slot 0 stays null when no recognized
     * word matched the pattern.
     */
    private String[] recognizedCodes;

    TextRecognizer textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
    /**
     * Raw values of the scanned barcodes, or a one-element array with a null slot when none were
     * found, which finishWithCodes treats as no barcode.
     */
    private String[] barcodeCodes;

    /**
     * Stores the barcode values, then starts text recognition whatever the count, so the text pass
     * and finishWithCodes run even when barcodes were found.
     */
    private void setBarcodeCodes(List allBarcode) {
        if(allBarcode.size() != 0) {
            String[] barcodes = new String[allBarcode.size()];
            for (Barcode barcode : (List<Barcode>) allBarcode) {
                String codigo = barcode.getRawValue();
                barcodes[allBarcode.indexOf(barcode)] = codigo;
            }
            barcodeCodes = barcodes;
        }
        else
            barcodeCodes = new String[1];

        recognizeText();
    }

    /**
     * Returns the codes under the "codigo" extra as a String array: the barcodes if slot 0 is set,
     * else the text match, else RESULT_FIRST_USER with no extra.
     */
    private void finishWithCodes() {

        Intent intent = new Intent(this, BaseActivity.class);
        // On the text-scanner exception path either array may still be unset.
        if(barcodeCodes != null && barcodeCodes[0] != null) {
            intent.putExtra("codigo", barcodeCodes);
            setResult(Activity.RESULT_OK, intent);
        }
        else if(recognizedCodes != null && recognizedCodes[0] != null) {
                intent.putExtra("codigo", recognizedCodes);
                setResult(Activity.RESULT_OK, intent);
        }
        else
        {
            setResult(Activity.RESULT_FIRST_USER, intent);
        }
        // The photo is deleted whichever result was chosen; its file path comes from the media
        // store row behind imageUri.
        deleteFromMediaStore(new File(getPathFromUri(imageUri)));
        finish();
    }

    /**
     * Shows a progress dialog and starts decoding on a new thread, so the UI thread is not blocked
     * while the image is loaded.
     */
    private void processImageInBackground() {

        DialogHelper.showProgress(this, getString(R.string.analyzing_photo));

        // Decoding runs off the UI thread; the catch blocks post their Toasts to the UI thread.
        Thread thread = new Thread() {
            public void run() {
                decodeBarcodeAsync();
            }
        };
        thread.start();
    }

    /**
     * Reads the file path from the DATA column of the first row; when the query returns no cursor,
     * the URI text itself is used as the path.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return path;
        } else {
            return contentUri.toString();
        }
    }

    private void showExceptionToast(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        return;
    }

    private void showExceptionMessage(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        return;
    }

    /**
     * Creates an empty media store entry to receive the photo and starts either the in-app CameraX
     * screen or the system camera with request code 1; only the system camera is told to write
     * into that entry through EXTRA_OUTPUT.
     */
    private void launchCamera() {

        if (cameraPending) {
            ContentValues values = new ContentValues();
            imageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent;
            if(appSettings.first().isCameraXEnabled()) {
                intent = new Intent(this, CameraXBeta.class);
            }
            else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }

            // Cleared before starting the activity so the onResume that follows the camera's
            // return does not launch it again.
            cameraPending = false;
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Runs on the worker thread. A failure to load the image or to scan it still falls through to
     * text recognition, so the text pass is never skipped.
     */
    private void decodeBarcodeAsync() {
        try {
            InputImage source = InputImage.fromFilePath(this, imageUri);
            barcodeClient.process(source)
                    .addOnSuccessListener(barcodes -> setBarcodeCodes((List) barcodes))
                    .addOnFailureListener(e -> { showExceptionToast(e); recognizeText(); });
        } catch (Exception e) {
            runOnUiThread(() -> showExceptionToast(e));
            recognizeText();
        }
    }

    /**
     * Runs text recognition on the same image; success goes to filterDetectedBarcodes, while any
     * failure shows the message and finishes with whatever barcode values are stored.
     */
    private void recognizeText() {
        try {
            InputImage source = InputImage.fromFilePath(this, imageUri);
            textRecognizer.process(source).addOnSuccessListener(text -> filterDetectedBarcodes(text)) .addOnFailureListener(e -> { showExceptionMessage(e); finishWithCodes(); });
        } catch (Exception e) {
            runOnUiThread(() -> showExceptionMessage(e));
            finishWithCodes();
        }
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
    protected boolean isSkipStartup() {
        return false;
    }

    /**
     * Looks up the media store row whose DATA path equals the file's path and deletes it by id;
     * returns true only when a row was found, and a null cursor or no match leaves the store
     * unchanged.
     */
    public boolean deleteFromMediaStore(File file) {
        String[] projeção = {MediaStore.Images.Media._ID};
        String[] selecaoArgs = {file.getAbsolutePath()};
        Uri colecao = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(colecao, projeção, MediaStore.Images.Media.DATA + " = ?", selecaoArgs, null);
        boolean sucesso = false;

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri uriToDelete = ContentUris.withAppendedId(colecao, id);
                resolver.delete(uriToDelete, null, null);
                sucesso = true;
            }
            cursor.close();
        }
        return sucesso;
    }

    /**
     * Flattens the recognized text into single words and keeps the last word matching the active
     * pattern. Plate mode uses the configured plate pattern or, if that is blank, three capitals,
     * an optional hyphen, a digit, a digit or capital and two digits, so "ABC-1234" and "ABC1D23"
     * both match. Otherwise the configured barcode pattern is used, and when it is blank the
     * pattern stays the empty string.
     */
    public void filterDetectedBarcodes(Text barcodes) {
        // Reúne os textos reconhecidos em uma lista
        List arrayL = new ArrayList<>();
        for (Text.TextBlock codeGroup : barcodes.getTextBlocks()) {
            for (Text.Line barcode : codeGroup.getLines()) {
                // Obtém os textos dentro de cada linha
                for (Text.Element code : barcode.getElements()) {
                    arrayL.add(code.getText());
                }
            }
        }
        String[] cleanDetectedBarcodes = new String[1];
        String regexToMatch = "";
        if(appSettings.first().isPlateMode()) {
            if (!CommonUtils.isBlank(getSettings().getPlatePattern()))
                regexToMatch = getSettings().getPlatePattern();
            else
                regexToMatch = "[A-Z]{3}-?[0-9][0-9A-Z][0-9]{2}";
        }
        else {
            if (!CommonUtils.isBlank(getSettings().getBarcodePattern()))
                regexToMatch = getSettings().getBarcodePattern();
        }

        // A later match overwrites an earlier one, so with two matching words the one read last is
        // returned.
        for (String barcode : (List<String>) arrayL) {
            if (CommonUtils.matchesPattern(barcode, regexToMatch))
                cleanDetectedBarcodes[0] = barcode;
        }

        recognizedCodes = cleanDetectedBarcodes;
        finishWithCodes();
    }

    /**
     * Any non-OK result, including a cancelled camera, ends this screen through
     * finishWithResult(false) without reading the photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean success = resultCode == Activity.RESULT_OK;

        if (!success) {
            super.finishWithResult(false);
            return ;
        }

        if(data != null && data.hasExtra("imageUri")) {
            // The in-app camera returns its own image URI; the system camera returns no URI, so
            // the URI made in launchCamera is used.
            imageUri = (Uri) data.getExtras().get("imageUri");
        }

        processImageInBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // After the process died with the camera open, the camera is not launched again and its
        // picture is read from the saved URI.
        if (savedInstanceState != null) {
            cameraPending = savedInstanceState.getBoolean("cameraPending");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        try {
            setContentView(R.layout.leitor_barcode_novo);

            appSettings       = super.getAppComponent().slots();
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pairs with the restore in onCreate; without imageUri here a recreated screen would have no
     * picture to read after the camera returns.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("cameraPending", cameraPending);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onResume() {

        super.onResume();

        launchCamera();
    }
}
