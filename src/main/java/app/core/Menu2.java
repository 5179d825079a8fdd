package app.core;

/**
 * Read-only view over Delivery options.
 */
public interface Menu2 {
    boolean containsOption(app.data.Delivery option);

    java.util.List options();
}
