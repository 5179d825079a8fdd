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
     * Registration takes the order plus name, code, phone, email and status as separate strings,
     * in that order.
     */
    app.route.OperationResult registerAccount(app.data.DeliveryOrder order, String name, String code, String phone, String email, String status);

    boolean removeOwner(app.data.DeliveryOrder order);

    app.model.StopPage getStore();

    /**
     * Password checks take login and password as plain strings.
     */
    boolean checkPassword(String login, String password);

    java.util.List userNames();

    boolean deleteAll();

    java.util.List groups();

    app.route.OperationResult deleteAccount(app.data.DeliveryOrder order);

    app.route.OperationResult renameAccount(app.data.DeliveryOrder order);

    boolean saveAll(java.util.List deliveries);

    app.data.DeliveryOrder getAccount(int index);

    boolean setRole(int role, String label);

    /**
     * Policy lookup is controlled by the enabled and strict flags.
     */
    app.model.StopPage getPolicy(boolean enabled, boolean strict);

    /**
     * Account changes return an OperationResult instead of throwing.
     */
    app.route.OperationResult addAccount(app.data.DeliveryOrder order);

    /**
     * Each of these status checks is made against a DeliveryOrder.
     */
    boolean isSuspended(app.data.DeliveryOrder order);

    boolean isLinkedTo(app.data.DeliveryOrder order);

    boolean isActiveAccount();

    boolean isInvited(app.data.DeliveryOrder order);

    boolean isPrivate();

    boolean isBlocked(app.data.DeliveryOrder order);

    boolean isTrusted(app.data.DeliveryOrder order);

    app.route.OperationResult updateAccount(app.data.DeliveryOrder order);

    java.util.List listAccounts();

    boolean isGuest(app.data.DeliveryOrder order);

    boolean isAdmin(app.data.DeliveryOrder order);
}
