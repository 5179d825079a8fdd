/*
 * Buffers Delivery2 items, flushes or deletes them all, and checks a tracker id with
 * hasTodaysMacro9.
 */
package app.core;

public interface Sink {
    void flushAll();

    boolean enqueue(app.data.Delivery2 item);

    boolean deleteAll();

    java.util.List buffered();

    boolean hasTodaysMacro9(String trackerId);
}
