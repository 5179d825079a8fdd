package app.core;

/**
 * Publishes topics by priority and stores received Messages.
 */
public interface Publisher {
    app.route.RouteListResult getReport();

    java.util.List subscribers();

    app.route.OperationResult publish(String topic, int priority);

    app.route.OperationResult saveReceived(app.data.Message message);

    boolean deleteAll();
}
