package app.core;

/**
 * The routes offered to the driver (AppState); fetching and replacing return an OperationResult.
 */
public interface Roster {
    app.route.OperationResult findMember(app.data.AppState member);

    java.util.List members();

    boolean save();

    app.route.OperationResult fetchRoutes();

    boolean removeMember(app.data.AppState member);

    boolean containsMember(app.data.AppState member);
}
