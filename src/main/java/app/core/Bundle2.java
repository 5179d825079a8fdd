package app.core;

/**
 * Read-only view over DeliveryEvent values with a membership test.
 */
public interface Bundle2 {
    java.util.List values();

    boolean containsValue(app.data.DeliveryEvent value);
}
