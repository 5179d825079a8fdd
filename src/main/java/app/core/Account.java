package app.core;

/**
 * Account operations on DeliveryOrder users.
 */
public interface Account {
    boolean deleteByCode(String deliveryCode);

    boolean saveDelivery(app.data.DeliveryOrder order);

    java.util.List sessions();

    boolean resetStatus(String deliveryCode);

    app.model.SearchResult getCredential(String name);

    app.data.DeliveryOrder getUser(String name);

    boolean saveIfAbsent(app.data.DeliveryOrder order);

    /**
     * Registers the occurrence for the order (or the whole selection) with its reason, tag code,
     * variant type and variant, in that order.
     */
    app.route.OperationResult registerOccurrence(app.data.DeliveryOrder order, String occurrenceId, String reason, String tagCode, String variantType, String variant);

    boolean removeOwner(app.data.DeliveryOrder order);

    app.model.StopPage getStore();

    /**
     * Password checks take login and password as plain strings.
     */
    boolean checkPassword(String login, String password);

    java.util.List userNames();

    boolean deleteAll();

    java.util.List groups();

    app.route.OperationResult finishDelivery(app.data.DeliveryOrder order);

    app.route.OperationResult beginTransit(app.data.DeliveryOrder order);

    boolean saveAll(java.util.List deliveries);

    app.data.DeliveryOrder getAccount(int index);

    boolean registerOccurrenceForAll(int occurrenceId, String reason);

    /**
     * Policy lookup is controlled by the enabled and strict flags.
     */
    app.model.StopPage getPolicy(boolean enabled, boolean strict);

    /**
     * Sends arrival, start and finish for the order; a failure is returned, not thrown.
     */
    app.route.OperationResult arriveAndFinish(app.data.DeliveryOrder order);

    /**
     * Each of these status checks is made against a DeliveryOrder.
     */
    boolean isSuspended(app.data.DeliveryOrder order);

    boolean isLinkedTo(app.data.DeliveryOrder order);

    boolean isActiveAccount();

    boolean isInvited(app.data.DeliveryOrder order);

    boolean finishAllAndReturn();

    boolean isBlocked(app.data.DeliveryOrder order);

    boolean isTrusted(app.data.DeliveryOrder order);

    app.route.OperationResult arrive(app.data.DeliveryOrder order);

    java.util.List listAccounts();

    boolean isGuest(app.data.DeliveryOrder order);

    boolean isAdmin(app.data.DeliveryOrder order);
}
