package app.core;

/**
 * Counter with totals over BaseRecord rows.
 */
public interface Counter {
    int total();

    boolean saveRecord(app.data.BaseRecord record);

    int remaining();

    boolean deleteRecord(app.data.BaseRecord record);
}
