package app.core;

/**
 * Node that can attach to a RouteSession parent.
 */
public interface Node2 {
    boolean attachTo(app.data.RouteSession route);

    app.data.RouteSession parent();

    boolean deleteRoute();
}
