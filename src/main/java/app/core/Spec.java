package app.core;

/**
 * Include and exclude rules over ConfigRecord entries, with a fallback entry.
 */
public interface Spec {
    boolean matchesEntry(app.data.ConfigRecord entry);

    String[] includes();

    String[] excludes();

    boolean deletePasswords();

    boolean savePasswords(app.data.ConfigRecord entry);

    app.data.ConfigRecord fallback();
}
