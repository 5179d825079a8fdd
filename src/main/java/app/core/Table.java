package app.core;

/**
 * Database table access covering views, indexes, cursors, readers and writers.
 */
public interface Table {
    app.route.OperationResult createView(String name, String query);

    boolean isOpen();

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

    boolean insertRows(java.util.List rows);

    boolean isWritable();

    app.route.OperationResult createIndex(String name, String column);

    app.model.SummaryResult summaryByDescription(String deliveryCode);

    /**
     * row and column are numeric positions, not names.
     */
    void updateCell(int row, int column, String value);

    /**
     * readManualBarcodes and readRouteBarcodes join the codes read with '.'.
     */
    String readManualBarcodes(String deliveryCode);

    app.model.SplitResult splitBySector(String deliveryCode, String sector);

    boolean replaceRows(String table, java.util.List rows);
}
