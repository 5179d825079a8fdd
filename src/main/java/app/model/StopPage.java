package app.model;

import app.data.DeliveryOrder;

import java.util.List;

/**
 * The route's stop list with its counters. Finished stops (status 5) are counted as skipped and
 * are not in the list; stops marked for return (Devolucao) are counted as locked and sit at the
 * end of the list. The nearest (current) stop id is 0 when there is none. complete is false when
 * loading failed, and the list may then be partial.
 */
public class StopPage {
    private final List<DeliveryOrder> items;
    private final int skipped;
    private final int lockedCount;
    private final int total;
    private final int nearestId;
    private final boolean complete;

    public StopPage(List<DeliveryOrder> items, int skipped, int lockedCount, int total, int nearestId, boolean complete) {
        this.items = items;
        this.skipped = skipped;
        this.lockedCount = lockedCount;
        this.total = total;
        this.nearestId = nearestId;
        this.complete = complete;
    }

    /**
     * The stops in display order. The list itself is returned, not a copy.
     */
    public List<DeliveryOrder> getItems() {
        return items;
    }

    /**
     * Same list as getItems.
     */
    public List<DeliveryOrder> getOrders() {
        return items;
    }

    /**
     * Number of stops in the list.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Finished stops (status 5).
     */
    public int getSkipped() {
        return skipped;
    }

    /**
     * Stops marked for return.
     */
    public int getLockedCount() {
        return lockedCount;
    }

    /**
     * All stops of the route, finished ones included.
     */
    public int getTotal() {
        return total;
    }

    /**
     * Id of the stop with the lowest delivery sequence, or 0.
     */
    public int getNearestId() {
        return nearestId;
    }

    /**
     * Same as getNearestId.
     */
    public int getCurrentId() {
        return nearestId;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Same as isComplete.
     */
    public boolean isValid() {
        return complete;
    }

    /**
     * Finished stops; same as getSkipped.
     */
    public int getDelivered() {
        return skipped;
    }

    /**
     * Stops not finished yet: total minus finished.
     */
    public int getRemaining() {
        return total - skipped;
    }

    /**
     * True when the route has stops and every one is either finished or marked for return, so
     * the driver can head back to the depot.
     */
    public boolean needsReturn() {
        return complete && total > 0 && total - skipped - lockedCount <= 0;
    }

    /**
     * Same as getTotal.
     */
    public int getTotalStops() {
        return total;
    }

    /**
     * Finished stops; same as getSkipped.
     */
    public int getCompletedStops() {
        return skipped;
    }

    /**
     * Stops marked for return and not finished; same as getLockedCount.
     */
    public int getPendingStops() {
        return lockedCount;
    }
}
