package app.core;

/**
 * Database table access covering views, indexes, cursors, readers and writers.
 */
public interface Table {
    app.route.OperationResult createView(String name, String query);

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

    boolean insertRows(java.util.List rows);

    boolean deleteOccurrences();

    app.route.OperationResult createIndex(String name, String column);

    app.model.SummaryResult openReader(String name);

    /**
     * row and column are numeric positions, not names.
     */
    void updateCell(int row, int column, String value);

    /**
     * quoteName, tableName and columnName map names to their usable string forms.
     */
    String quoteName(String name);

    app.model.SplitResult deleteRows(String table, String where);

    boolean replaceRows(String table, java.util.List rows);
}
