package app.core;

/**
 * Queue of CostRecord entries; saveCost stores one only when the remote check accepts it.
 */
public interface Queue {
    app.data.CostRecord getEntry(int index);

    boolean deleteCost(app.data.CostRecord cost);

    boolean saveCost(app.data.CostRecord cost);

    java.util.List entries();

    boolean deleteAll();
}
