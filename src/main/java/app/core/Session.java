package app.core;

/**
 * Open session sending message lists over a DataArrays transport.
 */
public interface Session {
    boolean hasCostTypes();

    app.model.DataArrays costTypeOptions();

    boolean sendAll(java.util.List messages);

    boolean disconnect();
}
