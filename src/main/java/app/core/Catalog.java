package app.core;

/**
 * Catalog of DeliveryPhoto entries.
 */
public interface Catalog {
    boolean deletePhoto(app.data.DeliveryPhoto photo);

    int countNotSent();

    /**
     * Photos of a form taken on one route.
     */
    java.util.List findByFormAndRoute(int formId, int routeCode);

    boolean savePhoto(app.data.DeliveryPhoto photo);

    app.data.DeliveryPhoto findById(int id);

    java.util.List findByDeliveryExceptSignatures(String deliveryCode);

    java.util.List findRequiredByDelivery(String deliveryCode);

    java.util.List allEntries();

    /**
     * Photos of a form for one delivery code.
     */
    java.util.List findByFormAndDelivery(int formId, String deliveryCode);
}
