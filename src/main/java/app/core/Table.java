package app.core;

/**
 * The deliveries' barcodes (from the route, read or typed in) and the delivery occurrence.
 */
public interface Table {
    app.route.OperationResult addManualBarcode(String deliveryCode, String barcode);

    boolean deleteAll();

    boolean hasRouteBarcodes(String deliveryCode);

    String barcodeCount(String deliveryCode);

    app.data.DeliveryOccurrence occurrenceForRoute(int routeCode);

    java.util.List manualBarcodes(String deliveryCode);

    /**
     * splitByDescription and splitBySector split the route barcodes into read and unread.
     */
    app.model.SplitResult splitByDescription(String deliveryCode, String description);

    app.model.SummaryResult summaryBySector(String deliveryCode);

    String readRouteBarcodes(String deliveryCode);

    boolean saveAll(java.util.List barcodes);

    boolean deleteOccurrences();

    app.route.OperationResult markRead(String deliveryCode, String barcode);

    app.model.SummaryResult summaryByDescription(String deliveryCode);

    /**
     * Stores the occurrence only when no delivery occurrence is stored yet.
     */
    void saveOccurrence(int routeCode, int deliveryId, String occurrenceTypeId);

    /**
     * readManualBarcodes and readRouteBarcodes join the codes read with '.'.
     */
    String readManualBarcodes(String deliveryCode);

    app.model.SplitResult splitBySector(String deliveryCode, String sector);

    boolean replaceForDelivery(String deliveryCode, java.util.List barcodes);
}
