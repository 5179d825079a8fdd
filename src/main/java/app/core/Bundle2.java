package app.core;

/**
 * Queue of DeliveryEvent values waiting to be sent; enqueue stores one.
 */
public interface Bundle2 {
    java.util.List values();

    boolean enqueue(app.data.DeliveryEvent event);
}
