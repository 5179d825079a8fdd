package app.core;

/**
 * Manages AppState members; create and replace return an OperationResult rather than throwing.
 */
public interface Roster {
    app.route.OperationResult replace(app.data.AppState route);

    java.util.List members();

    boolean save();

    app.route.OperationResult createMember();

    boolean removeMember(app.data.AppState member);

    boolean containsMember(app.data.AppState member);
}
