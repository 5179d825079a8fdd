package app.core;

/**
 * The stored RouteSession; saveAsCurrent stores one and makes it the current one.
 */
public interface Node2 {
    boolean saveAsCurrent(app.data.RouteSession route);

    app.data.RouteSession parent();

    boolean deleteRoute();
}
