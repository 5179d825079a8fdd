/*
 * Stores temperature readings through the inherited repository helpers: counting all of them or
 * only those not flagged, and saving or deleting single records. Incoming BaseRecord values are
 * cast to TemperatureReading, so another subtype raises ClassCastException.
 */
package app.route;

import java.util.HashMap;
import java.util.List;

import app.core.ConfigSource;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Slots;
import app.core.StopListApi;
import app.data.BaseRecord;
import app.data.TemperatureReading;
import app.database.stores.ListStore;

public class StopList2 extends BaseRepository implements StopListApi, Counter {
    private static HashMap entriesById;
    private static HashMap entriesByCode;
    private Environment2 context;
    private Logger logger;
    private Slots settings;
    private ConfigSource config;
    private ListStore store;
    static {
        StopList2.entriesById = new HashMap();
        StopList2.entriesByCode = new HashMap();
    }

    public StopList2(Environment2 context, Logger logger, Slots settings, ConfigSource configSource, ListStore listStore) {
        super(logger, listStore);
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.config = configSource;
        this.store = listStore;
    }

    @Override
    public int countPending() {
        // Counts every stored reading, flagged ones included.
        return this.listAll().size();
    }

    @Override
    public boolean saveRecord(BaseRecord record) {
        // Upserts, so saving a reading that is already stored updates it rather than adding a
        // second row.
        return this.upsert((TemperatureReading) record);
    }

    @Override
    public int countNotPoisoned() {
        // Counts only readings whose isItemEnvenenado flag is false; e.g. four readings with one
        // flagged give 3.
        List list = this.listAll();
        int count = 0;

        for (Object trObj : list) {
            TemperatureReading trReading = (TemperatureReading)trObj;
            if (!trReading.isItemEnvenenado()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean deleteRecord(BaseRecord record) {
        return this.delete((TemperatureReading) record);
    }

}
