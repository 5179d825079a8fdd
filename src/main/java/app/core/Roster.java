package app.core;

/**
 * The routes offered to the driver (AppState); fetching and replacing return an OperationResult.
 */
public interface Roster {
    app.route.OperationResult replace(app.data.AppState route);

    java.util.List members();

    boolean deleteAll();

    app.route.OperationResult fetchRoutes();

    boolean removeMember(app.data.AppState member);

    boolean deleteRoute(app.data.AppState route);
}
