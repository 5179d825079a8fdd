/*
 * Operations are enqueued one at a time, listed as pending, and all deleted together.
 */
package app.core;

/**
 * Queue of CostOperationRecord operations.
 */
public interface Roster2 {
    boolean deleteAllCostOperations();

    java.util.List pending();

    boolean enqueue(app.data.CostOperationRecord operation);
}
