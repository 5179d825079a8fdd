package app.core;

/**
 * Stored Delivery records; saveDelivery stores one.
 */
public interface Menu2 {
    boolean saveDelivery(app.data.Delivery delivery);

    java.util.List options();
}
