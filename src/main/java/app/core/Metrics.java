package app.core;

/**
 * Measurement and sampling interface.
 */
public interface Metrics {
    int findRouteId(int routeCode);

    /**
     * The form lookups return a SyncResult with the form id, or failure when no form is due.
     */
    app.common.SyncResult formForOccurrence(String deliveryCode, String occurrence);

    java.util.List walkInForms();

    int roundValue(int value);

    app.common.SyncResult pendingFormsForRoute(int routeCode, int macroId);

    void logEvent(String event);

    /**
     * flush() pushes out logged events.
     */
    void flush();

    boolean isEnabled();

    boolean hasRoute(int routeCode);

    boolean acceptsMetric(app.data.DeliveryRecord metric);

    app.common.SyncResult pendingFormForDelivery(app.data.DeliveryOrder order, int macroId);
}
