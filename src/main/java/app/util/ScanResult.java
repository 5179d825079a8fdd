package app.util;

/**
 * One code read by the external barcode scanner (see QrScanner.parseResult). Callers read the
 * code as getContents, getContent or getCode; the scanner's format name (e.g. "QR_CODE") may be
 * null.
 */
public class ScanResult {

    private final String contents;
    private final String formatName;

    public ScanResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    /** Same as getContents. */
    public String getContent() {
        return contents;
    }

    /** Same as getContents. */
    public String getCode() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    @Override
    public String toString() {
        return contents;
    }
}
