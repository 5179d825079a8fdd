package app.core;

/**
 * Counter with totals and ordering checks against a BaseRecord.
 */
public interface Counter {
    int total();

    boolean saveRecord(app.data.BaseRecord record);

    int remaining();

    boolean isBefore(app.data.BaseRecord record);
}
