package app.api;

/**
 * Handed to RouteManager for sharing; it offers no operations.
 */
public interface PlaceholderApi {
}
