package app.core;

/**
 * Orders looked up by delivery code (exact or prefix), saved in bulk or marked returned.
 */
public interface Lookup {
    java.util.List findByDeliveryCode(String deliveryCode);

    java.util.List findByPrefix(String prefix);

    boolean saveAll(java.util.List orders);

    int countByDeliveryCode(String deliveryCode);

    void markReturned(java.util.List orders);
}
