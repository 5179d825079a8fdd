/*
 * Persists cost-operation records through the inherited repository helpers and exposes them as a
 * pending queue. enqueue and saveRecord both upsert, pending and countPending read the full list,
 * and deletions go through delete or deleteAll. Incoming BaseRecord values are cast to
 * CostOperationRecord, so another subtype passed to saveRecord or deleteRecord raises
 * ClassCastException.
 */
package app.route;

import java.util.List;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Roster2;
import app.data.CostOperationRecord;
import app.data.BaseRecord;
import app.database.stores.EntryStore;

public class EntryList extends BaseRepository implements Roster2, Counter {
    private Environment2 context;
    private Logger logger;

    private EntryStore store;

    public EntryList(Environment2 context, Logger logger, EntryStore linkStore) {
        super(logger, linkStore);
        this.context = context;
        this.logger = logger;
        this.store = linkStore;
    }

    @Override
    public int countPending() {
        // Every stored row counts here, flagged or not, so this can exceed countNotPoisoned.
        return this.listAll().size();
    }

    @Override
    public boolean saveRecord(BaseRecord record) {
        return this.upsert((CostOperationRecord) record);
    }

    @Override
    public int countNotPoisoned() {
        // Counts only records whose isItemEnvenenado flag is false; e.g. five stored records with
        // two flagged give 3.
        List list = this.listAll();
        int count = 0;

        for (Object costObj : list) {
            CostOperationRecord cost = (CostOperationRecord)costObj;
            if (!cost.isItemEnvenenado()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public List pending() {
        return this.listAll();
    }

    @Override
    public boolean enqueue(CostOperationRecord row) {
        return this.upsert(row);
    }

    @Override
    public boolean deleteRecord(BaseRecord record) {
        return this.delete((CostOperationRecord) record);
    }

    @Override
    public boolean deleteAllCostOperations() {
        return this.deleteAll();
    }
}
