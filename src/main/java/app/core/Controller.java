package app.core;

/**
 * Loads a route from the server into the local stores, refreshes its parts and clears them.
 */
public interface Controller {
    void resetPoisonedItems();

    /**
     * Downloads and stores the route's cost types; a failure is returned in the OperationResult.
     */
    app.route.OperationResult refreshCostTypes(app.data.RouteSession route);

    /**
     * Downloads and stores the route the RouteDescriptor names; stop() ends the retries.
     */
    app.route.OperationResult loadRoute(app.common.RouteDescriptor descriptor);

    boolean isBusy();

    void stop();

    app.route.OperationResult syncDeliveries(app.data.RouteSession route);

    app.route.OperationResult refreshOccurrenceTypes(app.data.RouteSession route);

    app.route.OperationResult clearRouteData();
}
