package app.core;

/**
 * Named ArrivalRecord slots that can be acquired and released.
 */
public interface Handle {
    boolean acceptsSlot(app.data.ArrivalRecord slot);

    app.data.ArrivalRecord getSlot(String name);

    boolean releaseSlot(app.data.ArrivalRecord slot);

    boolean deleteAll();
}
