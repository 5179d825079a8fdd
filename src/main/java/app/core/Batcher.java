package app.core;

/**
 * Queues ClientMessage items; deleteAll() empties the queue.
 */
public interface Batcher {
    java.util.List pending();

    boolean addItem(app.data.ClientMessage item);

    boolean deleteAll();
}
