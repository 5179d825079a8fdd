/*
 * Holds Checkpoint entries, added one at a time, listed, or cleared together.
 */
package app.core;

public interface ItemStore {
    void clear();

    void addEntry(app.data.Checkpoint entry);

    java.util.List entries();
}
