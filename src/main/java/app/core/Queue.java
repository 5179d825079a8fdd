package app.core;

/**
 * Queue of CostRecord entries; saveCost stores one only when the remote check accepts it.
 */
public interface Queue {
    app.data.CostRecord getEntry(int index);

    boolean containsEntry(app.data.CostRecord entry);

    boolean saveCost(app.data.CostRecord cost);

    java.util.List entries();

    boolean isEmpty();
}
