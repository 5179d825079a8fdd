package app.core;

/**
 * String-keyed lookup supporting exact, prefix and bulk key operations.
 */
public interface Lookup {
    java.util.List findAll(String key);

    java.util.List findByPrefix(String prefix);

    boolean removeAll(java.util.List keys);

    int indexOfKey(String key);

    void addAll(java.util.List keys);
}
