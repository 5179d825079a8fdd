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

    int createRouteIfNone(int routeCode);

    app.common.SyncResult pendingFormsForRoute(int routeCode, int macroId);

    void deleteFilledForms(String deliveryCode);

    /**
     * deleteRoutes() deletes every stored form route.
     */
    void deleteRoutes();

    boolean deleteAll();

    boolean hasRoute(int routeCode);

    boolean saveFilledForm(app.data.DeliveryRecord record);

    app.common.SyncResult pendingFormForDelivery(app.data.DeliveryOrder order, int macroId);
}
