/*
 * Queues Delivery2 items in the inherited repository and answers count and lookup queries over the
 * full list. The generic saveRecord and deleteRecord cast to Delivery2 and delegate to enqueue and
 * deleteEvent, so every write takes the same path. The data source is kept as a field so that
 * flushAll can reach its flush method.
 */
package app.route;

import java.util.Iterator;
import java.util.List;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Sink;
import app.data.BaseRecord;
import app.data.Delivery2;
import app.database.routing.SyncRepository;
import app.util.CommonUtils;
import app.dao.SessionDataSource;

public class RemoteSessionList extends BaseRepository implements Sink, Counter {
    private SessionDataSource dataSource;


    public RemoteSessionList(Environment2 context, Logger errorReporter, SessionDataSource dataSource) {

        super(errorReporter, dataSource);

        this.dataSource = dataSource;
    }

    /**
     * This only works when the data source given to the constructor is a SyncRepository; otherwise
     * the cast throws.
     */
    @Override
    public void flushAll() {

        ((SyncRepository)this.dataSource).flush();
    }

    @Override
    public int countPending() {

        List all = super.listAll();

        return all.size();
    }

    @Override
    public boolean enqueue(Delivery2 m) {

        return super.upsert(m);
    }

    /**
     * Deletes the queued event from the local store.
     */
    public boolean deleteEvent(Delivery2 m) {

        return super.delete(m);
    }

    @Override
    public List buffered() {

        return super.listAll();
    }

    @Override
    public boolean hasTodaysMacro9(String address) {

        // Returns true at the first Delivery2 whose macro id is 9, whose getIdRastreador() equals
        // address and whose date equals CommonUtils.today(); a macro-9 entry for the same address
        // dated yesterday does not match.
        List f = super.listAll();

        Iterator it = f.iterator();

        boolean found = false;

        while(it.hasNext()) {

            Delivery2 r = (Delivery2)it.next();

            if (r.getIdMacro() == 9 && r.getIdRastreador().equals(address) && r.getData().equals(CommonUtils.today())) {

                found = true;

                break;
            }
        }

        return found;
    }


    @Override
    public int countNotPoisoned() {

        // Counts the same way as the local list, but over Delivery2 items, skipping each one whose
        // isItemEnvenenado() is true.
        List f = super.listAll();

        int count = 0;

        Iterator it = f.iterator();

        while(it.hasNext()) {

            Delivery2 r = (Delivery2)it.next();

            if (r.isItemEnvenenado() == false)
                count++;
        }

        return count;
    }

    @Override
    public boolean deleteRecord(BaseRecord item) {

        return deleteEvent((Delivery2)item);
    }

    @Override
    public boolean saveRecord(BaseRecord item) {

        return enqueue((Delivery2)item);
    }
}
