package app.core;

/**
 * Cursor over RowRecord rows; close() ends its use.
 */
public interface Cursor2 {
    app.data.RowRecord moveTo(int position);

    int count(int limit);

    void close();

    String readName(app.data.DeliveryPhoto photo);

    boolean equalsCursor(app.data.RowRecord other);

    boolean hasPosition(int position);
}
