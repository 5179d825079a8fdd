package app.model;

import app.data.DeliveryBarcode;

import java.util.List;

/**
 * Barcodes of one delivery split in two lists: the codes already read and the codes still unread.
 * The primary list is the first constructor argument (read), the secondary list the second
 * (unread).
 */
public class SplitResult {
    private final List<DeliveryBarcode> read;
    private final List<DeliveryBarcode> unread;

    public SplitResult(List<DeliveryBarcode> read, List<DeliveryBarcode> unread) {
        this.read = read;
        this.unread = unread;
    }

    /**
     * The barcodes already read.
     */
    public List<DeliveryBarcode> getPrimaryItems() {
        return read;
    }

    /**
     * The barcodes not read yet.
     */
    public List<DeliveryBarcode> getSecondaryItems() {
        return unread;
    }
}
