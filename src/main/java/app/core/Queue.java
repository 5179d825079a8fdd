package app.core;

/**
 * Queue of CostRecord entries; offer reports acceptance.
 */
public interface Queue {
    app.data.CostRecord getEntry(int index);

    boolean deleteCost(app.data.CostRecord cost);

    boolean offer(app.data.CostRecord entry);

    java.util.List entries();

    boolean deleteAll();
}
