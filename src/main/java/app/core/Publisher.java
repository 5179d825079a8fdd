package app.core;

/**
 * The driver's chat messages: sends one about a delivery, stores received ones, lists them.
 */
public interface Publisher {
    app.route.RouteListResult listMessages();

    java.util.List recipients();

    app.route.OperationResult sendMessage(String text, int deliveryId);

    app.route.OperationResult saveReceived(app.data.Message message);

    boolean deleteAll();
}
