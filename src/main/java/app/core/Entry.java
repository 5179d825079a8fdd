package app.core;

/**
 * Reports whether a network is connected or connecting.
 */
public interface Entry {
    boolean isNetworkConnected();
}
