package app.core;

/**
 * Queue of CostOperationRecord operations, usable once isReady is true.
 */
public interface Roster2 {
    boolean isReady();

    java.util.List pending();

    boolean enqueue(app.data.CostOperationRecord operation);
}
