package app.core;

/**
 * Stored cost types, saved in bulk and given as DataArrays options.
 */
public interface Session {
    boolean isOpen();

    app.model.DataArrays transport();

    boolean saveAll(java.util.List costTypes);

    boolean deleteAllCostTypes();
}
