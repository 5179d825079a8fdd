package app.core;

/**
 * Manages AppState members; create and find return an OperationResult rather than throwing.
 */
public interface Roster {
    app.route.OperationResult findMember(app.data.AppState member);

    java.util.List members();

    boolean deleteAll();

    app.route.OperationResult createMember();

    boolean removeMember(app.data.AppState member);

    boolean deleteRoute(app.data.AppState route);
}
