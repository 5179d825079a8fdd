package app.core;

/**
 * Message and error log that can be read back and deleted.
 */
public interface Logger {
    void deleteLogs();

    String getLog();

    void logError(Exception error);

    void logMessage(String message);

    void deleteOldLogs();
}
