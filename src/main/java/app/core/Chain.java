package app.core;

/**
 * Queue of DeviceStatusRecord items waiting to be sent; enqueue stores one.
 */
public interface Chain {
    boolean enqueue(app.data.DeviceStatusRecord status);

    boolean deleteAll();

    java.util.List links();
}
