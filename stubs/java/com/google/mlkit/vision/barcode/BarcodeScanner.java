package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for ML Kit's barcode scanner (ML Kit isn't served here). It hands the picture on to
 * ZXing (com.google.zxing:core): every barcode ZXing finds, of the formats asked for, comes back
 * as a Barcode. Like ML Kit it works off the calling thread and reports through a Task whose
 * listeners run on the main thread.
 */
public final class BarcodeScanner implements AutoCloseable {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "barcode-scanner");
        thread.setDaemon(true);
        return thread;
    });

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(WORKER, () -> decode(image.getBitmapInternal()));
    }

    @Override
    public void close() {
    }

    private List<Barcode> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Set<BarcodeFormat> wanted = zxingFormats(options.getFormats());
        if (wanted != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        }
        List<Barcode> found = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints);
            for (Result result : results) {
                int format = mlkitFormat(result.getBarcodeFormat());
                if (seen.add(format + ":" + result.getText())) {
                    found.add(new Barcode(result.getText(), format));
                }
            }
        } catch (NotFoundException e) {
            // no barcode in the picture: an empty list, as ML Kit gives
        }
        return found;
    }

    /** The ZXing formats for ML Kit's format bits, or null for all. */
    private static Set<BarcodeFormat> zxingFormats(int bits) {
        if (bits == Barcode.FORMAT_ALL_FORMATS) {
            return null;
        }
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (BarcodeFormat format : BarcodeFormat.values()) {
            int bit = mlkitFormat(format);
            if (bit != Barcode.FORMAT_UNKNOWN && (bits & bit) != 0) {
                formats.add(format);
            }
        }
        return formats;
    }

    private static int mlkitFormat(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case ITF: return Barcode.FORMAT_ITF;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case AZTEC: return Barcode.FORMAT_AZTEC;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }
}
