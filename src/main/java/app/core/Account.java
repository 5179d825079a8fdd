package app.core;

/**
 * Account operations on DeliveryOrder users.
 */
public interface Account {
    boolean isNamed(String name);

    boolean isOwner(app.data.DeliveryOrder order);

    java.util.List selectedDeliveries();

    boolean hasSession(String session);

    app.model.SearchResult searchByCode(String text);

    app.data.DeliveryOrder findByCode(String code);

    boolean isMember(app.data.DeliveryOrder order);

    /**
     * Registration takes the order plus name, code, phone, email and status as separate strings,
     * in that order.
     */
    app.route.OperationResult registerAccount(app.data.DeliveryOrder order, String name, String code, String phone, String email, String status);

    boolean hasRouteBarcodes(app.data.DeliveryOrder order);

    app.model.StopPage unfinishedDeliveriesPage();

    /**
     * True when the stored session has this route date and tracker id and a stop is still open.
     */
    boolean isRouteLoadedFor(String date, String trackerId);

    java.util.List allDeliveries();

    boolean isVerified();

    java.util.List unfinishedDeliveries();

    app.route.OperationResult deleteAccount(app.data.DeliveryOrder order);

    app.route.OperationResult renameAccount(app.data.DeliveryOrder order);

    boolean setGroups(java.util.List groups);

    app.data.DeliveryOrder getDelivery(int id);

    boolean setRole(int role, String label);

    /**
     * The unfinished deliveries page, narrowed to the nearest stop when both flags are set.
     */
    app.model.StopPage visibleDeliveriesPage(boolean usesNextClient, boolean onlyNextClient);

    /**
     * Account changes return an OperationResult instead of throwing.
     */
    app.route.OperationResult addAccount(app.data.DeliveryOrder order);

    /**
     * Each of these status checks is made against a DeliveryOrder.
     */
    boolean needsBarcodeScan(app.data.DeliveryOrder order);

    boolean isStored(app.data.DeliveryOrder order);

    boolean hasUnstartedSelection();

    boolean needsBarcodePassword(app.data.DeliveryOrder order);

    boolean isPrivate();

    boolean needsClientData(app.data.DeliveryOrder order);

    boolean needsSignature(app.data.DeliveryOrder order);

    app.route.OperationResult updateAccount(app.data.DeliveryOrder order);

    java.util.List finishedDeliveries();

    boolean isTooFar(app.data.DeliveryOrder order);

    boolean isTooSoonAfterLastMacro(app.data.DeliveryOrder order);
}
