package app.core;

/**
 * Collects ClientMessage items until saved.
 */
public interface Batcher {
    java.util.List pending();

    boolean addItem(app.data.ClientMessage item);

    boolean save();
}
