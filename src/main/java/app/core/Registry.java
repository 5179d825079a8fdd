package app.core;

/**
 * Registers RouteSession routes and reports the registered names.
 */
public interface Registry {
    java.util.List registeredNames();

    boolean register(app.data.RouteSession route);
}
