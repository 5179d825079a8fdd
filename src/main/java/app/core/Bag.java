/*
 * Holds GcmTokenRecord tags, added and removed singly, each call returning a boolean.
 */
package app.core;

public interface Bag {
    boolean addTag(app.data.GcmTokenRecord tag);

    boolean removeTag(app.data.GcmTokenRecord tag);

    java.util.List tags();
}
