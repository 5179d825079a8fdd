package app.core;

/**
 * Manages AppState members; create and replace return an OperationResult rather than throwing.
 */
public interface Roster {
    app.route.OperationResult replace(app.data.AppState route);

    java.util.List members();

    boolean deleteAll();

    app.route.OperationResult createMember();

    boolean removeMember(app.data.AppState member);

    boolean deleteRoute(app.data.AppState route);
}
