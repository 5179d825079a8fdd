package app.core;

/**
 * Profile holding the DeliveryBox boxes added for each delivery.
 */
public interface Profile {
    app.route.OperationResult addBox(app.data.DeliveryBox box);

    java.util.List deliveryCodesToSend();

    void deleteByDeliveryCode(String deliveryCode);

    java.util.List findByDeliveryCode(String deliveryCode);

    boolean markForSending(String deliveryCode);
}
