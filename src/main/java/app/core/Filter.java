package app.core;

/**
 * Filter tested over a whole list of items.
 */
public interface Filter {
    boolean matchesAll(java.util.List items);

    boolean isInPauseWindow();
}
