package app.core;

/**
 * Profile holding accounts created from DeliveryBox inputs.
 */
public interface Profile {
    app.route.OperationResult createAccount(app.data.DeliveryBox box);

    java.util.List accounts();

    void deleteByDeliveryCode(String deliveryCode);

    java.util.List findAccount(String name);

    boolean hasAccount(String name);
}
