package app.core;

/**
 * Queue of OdometerRecord readings waiting to be sent; enqueue stores one.
 */
public interface Index {
    java.util.List keys();

    boolean enqueue(app.data.OdometerRecord record);
}
