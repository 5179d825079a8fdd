package core;

/**
 * Refreshes the delivery list the driver is looking at.
 */
public interface TableService {
    /**
     * Asks the open delivery list to reload its rows from the stored deliveries.
     */
    void refresh();
}
