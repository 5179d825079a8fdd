package app.core;

/**
 * Catalog of DeliveryPhoto entries.
 */
public interface Catalog {
    boolean deletePhoto(app.data.DeliveryPhoto photo);

    int size();

    /**
     * Ranges are given by from and to indexes.
     */
    java.util.List range(int from, int to);

    boolean savePhoto(app.data.DeliveryPhoto photo);

    app.data.DeliveryPhoto entryAt(int index);

    java.util.List findByTag(String tag);

    java.util.List findByOwner(String owner);

    java.util.List allEntries();

    /**
     * field selects which attribute is compared with value.
     */
    java.util.List filterBy(int field, String value);
}
