package app.model;

import app.data.DeliveryOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outcome of a search for deliveries by delivery code.
 * <p>
 * isFound is false only for {@link #empty()} (nothing to search for). A search that ran but
 * matched nothing ({@link #notFound()}) reports isFound with a count of 0, so the caller can tell
 * the user; one match gives a count of 1 and getOrder, several give getOrders.
 */
public class SearchResult {
    private final boolean searched;
    private final List<DeliveryOrder> orders;

    private SearchResult(boolean searched, List<DeliveryOrder> orders) {
        this.searched = searched;
        this.orders = orders;
    }

    /**
     * A single delivery matched.
     */
    public static SearchResult found(DeliveryOrder order) {
        List<DeliveryOrder> orders = new ArrayList<>();
        orders.add(order);
        return new SearchResult(true, orders);
    }

    /**
     * Several deliveries matched.
     */
    public static SearchResult ambiguous(List<DeliveryOrder> orders) {
        return new SearchResult(true, orders == null ? new ArrayList<>() : orders);
    }

    /**
     * The search ran and nothing matched.
     */
    public static SearchResult notFound() {
        return new SearchResult(true, new ArrayList<>());
    }

    /**
     * No search was made (blank text).
     */
    public static SearchResult empty() {
        return new SearchResult(false, Collections.emptyList());
    }

    public boolean isFound() {
        return searched;
    }

    public int getCount() {
        return orders.size();
    }

    /**
     * The first match, or null when there is none.
     */
    public DeliveryOrder getOrder() {
        return orders.isEmpty() ? null : orders.get(0);
    }

    public List<DeliveryOrder> getOrders() {
        return orders;
    }
}
