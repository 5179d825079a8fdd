package app.core;

/**
 * The deliveries' barcodes (from the route, read or typed in) and the delivery occurrence.
 */
public interface Table {
    app.route.OperationResult addManualBarcode(String deliveryCode, String barcode);

    boolean deleteAll();

    boolean hasTable(String name);

    String tableName(String name);

    app.data.DeliveryOccurrence getRow(int index);

    java.util.List listColumns(String table);

    /**
     * openCursor and deleteRows both return SplitResult; deleteRows takes a where clause as a
     * string.
     */
    app.model.SplitResult openCursor(String table, String query);

    app.model.SummaryResult openWriter(String name);

    String columnName(String name);

    boolean saveAll(java.util.List barcodes);

    boolean deleteOccurrences();

    app.route.OperationResult markRead(String deliveryCode, String barcode);

    app.model.SummaryResult openReader(String name);

    /**
     * Stores the occurrence only when no delivery occurrence is stored yet.
     */
    void saveOccurrence(int routeCode, int deliveryId, String occurrenceTypeId);

    /**
     * quoteName, tableName and columnName map names to their usable string forms.
     */
    String quoteName(String name);

    app.model.SplitResult deleteRows(String table, String where);

    boolean replaceForDelivery(String deliveryCode, java.util.List barcodes);
}
