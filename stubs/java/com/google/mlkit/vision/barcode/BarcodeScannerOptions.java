package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanner options (ML Kit isn't served here): the formats to look
 * for, as Barcode.FORMAT_* bits (0 = all).
 */
public final class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public int getFormats() {
        return formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int more : moreFormats) {
                all |= more;
            }
            this.formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
