package app.core;

/**
 * Marker for the last temperature reading holder (DataHolder); nothing is called through it.
 */
public interface ConfigSource {
}
