/*
 * Stores ScenarioRecord items through the inherited repository methods and reports counts over
 * them. Every method reads or writes the whole list through listAll, upsert or delete, so callers
 * must pass ScenarioRecord instances.
 */
package app.route;

import java.util.Iterator;
import java.util.List;

import app.core.Counter;
import app.core.Directory;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ScenarioRecord;
import app.dao.LogRepository;

public class LocalSessionList extends BaseRepository implements Directory, Counter
{
    public LocalSessionList(Environment2 context, Logger errorReporter, LogRepository repo) {
        super(errorReporter, repo); }

    @Override
    public int countPending() {

        List all = super.listAll();

        return all.size();
    }

    @Override
    public boolean saveRecord(BaseRecord item) {

        // Because of the cast, any other BaseRecord subtype fails here with ClassCastException.
        return super.upsert((ScenarioRecord)item);
    }

    @Override
    public int countNotPoisoned() {

        // Walks all stored records and counts those whose isItemEnvenenado() is false; for
        // example, three records with one flagged gives 2.
        List f = super.listAll();

        int count = 0;

        Iterator it = f.iterator();

        while(it.hasNext()) {

            ScenarioRecord r = (ScenarioRecord)it.next();

            if (r.isItemEnvenenado() == false)
                count++;
        }

        return count;
    }

    @Override
    public List listFiles() {
        return super.listAll();
    }

    @Override
    public boolean deleteRecord(BaseRecord item) {

        return super.delete((ScenarioRecord)item);
    }
}
