package app.core;

/**
 * Profile holding the DeliveryBox boxes added for each delivery.
 */
public interface Profile {
    app.route.OperationResult addBox(app.data.DeliveryBox box);

    java.util.List accounts();

    void deleteByDeliveryCode(String deliveryCode);

    java.util.List findAccount(String name);

    boolean markForSending(String deliveryCode);
}
