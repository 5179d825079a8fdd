package app.core;

/**
 * Pause schedules, stored by saveSchedules and checked against the current time.
 */
public interface Filter {
    boolean saveSchedules(java.util.List schedules);

    boolean isInPauseWindow();
}
