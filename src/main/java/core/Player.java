package core;

/**
 * Feedback for the outcome of a scan: one call per outcome (read ok, not read, read twice).
 */
public interface Player {
    /**
     * The code was accepted.
     */
    void markOk();

    /**
     * The code was rejected (invalid or not expected here).
     */
    void markNotRead();

    /**
     * The code had already been read.
     */
    void markRepeated();
}
