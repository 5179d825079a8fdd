package app.core;

/**
 * Queue of CostRecord entries; offer reports acceptance.
 */
public interface Queue {
    app.data.CostRecord getEntry(int index);

    boolean containsEntry(app.data.CostRecord entry);

    boolean offer(app.data.CostRecord entry);

    java.util.List entries();

    boolean deleteAll();
}
