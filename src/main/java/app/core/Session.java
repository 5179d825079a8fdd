package app.core;

/**
 * Stored cost types, saved in bulk and given as DataArrays options.
 */
public interface Session {
    boolean hasCostTypes();

    app.model.DataArrays costTypeOptions();

    boolean saveAll(java.util.List costTypes);

    boolean deleteAllCostTypes();
}
