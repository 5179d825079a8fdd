package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanner factory (ML Kit isn't served here); the scanner decodes
 * with ZXing.
 */
public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner(new BarcodeScannerOptions.Builder().setBarcodeFormats(0).build());
    }
}
