package app.core;

/**
 * Stored ArrivalRecord arrivals that can be saved, looked up and deleted.
 */
public interface Handle {
    boolean saveArrival(app.data.ArrivalRecord arrival);

    app.data.ArrivalRecord findByDeliveryCode(String deliveryCode);

    boolean deleteArrival(app.data.ArrivalRecord arrival);

    boolean deleteAll();
}
