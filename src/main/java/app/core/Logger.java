package app.core;

/**
 * Message and error log that can be read back and cleared.
 */
public interface Logger {
    void flush();

    String getLog();

    void logError(Exception error);

    void logMessage(String message);

    void clearLog();
}
