package app.core;

/**
 * Publishes topics by priority and takes Message subscriptions.
 */
public interface Publisher {
    app.route.RouteListResult getReport();

    java.util.List subscribers();

    app.route.OperationResult publish(String topic, int priority);

    app.route.OperationResult subscribe(app.data.Message message);

    boolean deleteAll();
}
