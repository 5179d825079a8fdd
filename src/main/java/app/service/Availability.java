/*
 * Declares one check, isReady, that reports a yes-or-no readiness state.
 */
package app.service;

public interface Availability {
    boolean isReady();
}
