package app.core;

/**
 * The configuration and database-reset passwords, kept in one ConfigRecord (fallback returns it).
 */
public interface Spec {
    boolean matchesEntry(app.data.ConfigRecord entry);

    String[] configPasswords();

    String[] resetDbPasswords();

    boolean deletePasswords();

    boolean savePasswords(app.data.ConfigRecord entry);

    app.data.ConfigRecord fallback();
}
