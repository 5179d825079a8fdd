/*
 * Settings2 slots: gives the first, a snapshot or a blank one, reloads, removes, and checks names.
 */
package app.core;

public interface Slots {
    app.data.Settings2 first();

    app.data.Settings2 blankWithCurrentId();

    app.data.Settings2 snapshot();

    void reload();

    boolean hasName(String name);

    boolean removeSlot(app.data.Settings2 slot);

    boolean isReserved(String name);

    boolean isLocked(String name);
}
