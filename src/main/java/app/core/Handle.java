package app.core;

/**
 * Stored ArrivalRecord arrivals that can be saved, looked up and released.
 */
public interface Handle {
    boolean saveArrival(app.data.ArrivalRecord arrival);

    app.data.ArrivalRecord getSlot(String name);

    boolean releaseSlot(app.data.ArrivalRecord slot);

    boolean deleteAll();
}
