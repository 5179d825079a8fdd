package app.core;

/**
 * Queues emergency alerts for a RouteSession and lists the queued ones.
 */
public interface Registry {
    java.util.List registeredNames();

    boolean queueEmergency(app.data.RouteSession session);
}
