package app.core;

/**
 * Indexed AppEntry custom menu entries; saveMenuEntry stores one.
 */
public interface Matcher2 {
    boolean saveMenuEntry(app.data.AppEntry entry);

    boolean deleteAll();

    app.data.AppEntry findByIndex(int index);

    java.util.List rules();
}
