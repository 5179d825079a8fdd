package app.core;

/**
 * Counter with totals over BaseRecord rows.
 */
public interface Counter {
    int countPending();

    boolean saveRecord(app.data.BaseRecord record);

    int countNotPoisoned();

    boolean deleteRecord(app.data.BaseRecord record);
}
