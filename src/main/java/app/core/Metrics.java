package app.core;

/**
 * Measurement and sampling interface.
 */
public interface Metrics {
    int scaleFactor(int value);

    /**
     * Text, range and row measurements all return a SyncResult.
     */
    app.common.SyncResult measureText(String text, String font);

    java.util.List samples();

    int createRouteIfNone(int routeCode);

    app.common.SyncResult measureRange(int from, int to);

    void deleteFilledForms(String deliveryCode);

    /**
     * deleteRoutes() deletes every stored form route.
     */
    void deleteRoutes();

    boolean deleteAll();

    boolean isSampled(int index);

    boolean saveFilledForm(app.data.DeliveryRecord record);

    app.common.SyncResult measureRow(app.data.DeliveryOrder order, int index);
}
