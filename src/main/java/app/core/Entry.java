package app.core;

/**
 * Anything that can report its own validity.
 */
public interface Entry {
    boolean isValid();
}
