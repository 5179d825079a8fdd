package app.core;

/**
 * The driver's work day: each step is sent to the server, then saved with the WorkDay.
 */
public interface Link {
    boolean startDay(app.data.WorkDay workDay);

    boolean toggleOvernight(app.data.WorkDay workDay);

    boolean deleteWorkDay();

    /**
     * markImported stamps the import time that isImportTimeValid and importTimeMessage read.
     */
    boolean markImported(app.data.WorkDay workDay);

    boolean toggleLunch(app.data.WorkDay workDay);

    boolean isImportTimeValid();

    boolean returnToDeposit(app.data.WorkDay workDay);

    String importTimeMessage();

    /**
     * Sends the route-loaded event and marks the work day with it.
     */
    boolean sendRouteLoaded(app.data.WorkDay workDay);

    app.data.WorkDay currentWorkDay();

    boolean toggleInterval(app.data.WorkDay workDay);

    boolean endDay(app.data.WorkDay workDay);
}
