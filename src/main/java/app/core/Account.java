package app.core;

/**
 * Account operations on DeliveryOrder users.
 */
public interface Account {
    boolean deleteByCode(String deliveryCode);

    boolean saveDelivery(app.data.DeliveryOrder order);

    java.util.List selectedDeliveries();

    boolean resetStatus(String deliveryCode);

    app.model.SearchResult searchByCode(String text);

    app.data.DeliveryOrder findByCode(String code);

    boolean saveIfAbsent(app.data.DeliveryOrder order);

    /**
     * Registers the occurrence for the order (or the whole selection) with its reason, tag code,
     * variant type and variant, in that order.
     */
    app.route.OperationResult registerOccurrence(app.data.DeliveryOrder order, String occurrenceId, String reason, String tagCode, String variantType, String variant);

    boolean hasRouteBarcodes(app.data.DeliveryOrder order);

    app.model.StopPage unfinishedDeliveriesPage();

    /**
     * True when the stored session has this route date and tracker id and a stop is still open.
     */
    boolean isRouteLoadedFor(String date, String trackerId);

    java.util.List allDeliveries();

    boolean deleteAll();

    java.util.List unfinishedDeliveries();

    app.route.OperationResult finishDelivery(app.data.DeliveryOrder order);

    app.route.OperationResult beginTransit(app.data.DeliveryOrder order);

    boolean saveAll(java.util.List deliveries);

    app.data.DeliveryOrder getDelivery(int id);

    boolean registerOccurrenceForAll(int occurrenceId, String reason);

    /**
     * The unfinished deliveries page, narrowed to the nearest stop when both flags are set.
     */
    app.model.StopPage visibleDeliveriesPage(boolean usesNextClient, boolean onlyNextClient);

    /**
     * Sends arrival, start and finish for the order; a failure is returned, not thrown.
     */
    app.route.OperationResult arriveAndFinish(app.data.DeliveryOrder order);

    /**
     * Each of these status checks is made against a DeliveryOrder.
     */
    boolean needsBarcodeScan(app.data.DeliveryOrder order);

    boolean isStored(app.data.DeliveryOrder order);

    boolean hasUnstartedSelection();

    boolean needsBarcodePassword(app.data.DeliveryOrder order);

    boolean finishAllAndReturn();

    boolean needsClientData(app.data.DeliveryOrder order);

    boolean needsSignature(app.data.DeliveryOrder order);

    app.route.OperationResult arrive(app.data.DeliveryOrder order);

    java.util.List finishedDeliveries();

    boolean isTooFar(app.data.DeliveryOrder order);

    boolean isTooSoonAfterLastMacro(app.data.DeliveryOrder order);
}
