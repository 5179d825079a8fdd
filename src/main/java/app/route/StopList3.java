/*
 * Serves the stored Delivery records as menu options and as counts, and saves or deletes single
 * records through the inherited repository calls.
 */
package app.route;

import java.util.List;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Menu2;
import app.data.BaseRecord;
import app.data.Delivery;
import app.database.stores.StopDatabase;

/**
 * These records are kept through BaseRepository. The upsert and delete results come back as they
 * are.
 */
public class StopList3 extends BaseRepository
        implements Menu2, Counter {

    private Environment2 context;
    private Logger logger;
    private StopDatabase database;

    public StopList3(Environment2 context,
                     Logger logger,
                     StopDatabase database) {
        // The logger and database also go to the base class, which does the storing.
        super(logger, database);
        this.context = context;
        this.logger = logger;
        this.database = database;
    }

    @Override
    public List options() {
        return super.listAll();
    }

    @Override
    public int countPending() {
        // Counts every stored record by loading the full list.
        return super.listAll().size();
    }

    /**
     * Counts records whose isItemEnvenenado is false; an empty store gives 0.
     */
    @Override
    public int countNotPoisoned() {
        int result = 0;

        List stores = super.listAll();

        for (int i = 0; i < stores.size(); i++) {
            Delivery model = (Delivery) stores.get(i);

            if (!model.isItemEnvenenado()) {
                result++;
            }
        }

        return result;
    }

    @Override
    public boolean saveDelivery(Delivery model) {
        return super.upsert(model);
    }

    /**
     * The cast throws ClassCastException for any BaseRecord that is not a Delivery, before
     * anything is saved; deleteRecord does the same.
     */
    @Override
    public boolean saveRecord(BaseRecord base) {
        return super.upsert((Delivery) base);
    }

    @Override
    public boolean deleteRecord(BaseRecord base) {
        return super.delete((Delivery) base);
    }

}
