package app.core;

/**
 * Stored ClientRecord items; saveClient stores one.
 */
public interface Tree {
    java.util.List leaves();

    boolean saveClient(app.data.ClientRecord client);

    boolean deleteAll();
}
