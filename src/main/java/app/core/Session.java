package app.core;

/**
 * Open session sending message lists over a DataArrays transport.
 */
public interface Session {
    boolean isOpen();

    app.model.DataArrays transport();

    boolean sendAll(java.util.List messages);

    boolean deleteAllCostTypes();
}
