package app.route;

import app.store.EntryListStore;
import app.core.Batcher;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ClientMessage;

import java.util.List;

/**
 * Wraps the stored client messages; deleteRecord deletes an entry and saveRecord adds or updates one.
 */
public class PendingEntryList extends BaseRepository implements Batcher, Counter {

  public PendingEntryList(Environment2 environment, Logger logger, EntryListStore entryStore) {
    super(logger, entryStore);
  }

  @Override
  public List pending() {
    return super.listAll();
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  @Override
  public boolean addItem(ClientMessage message) {
    return super.upsert(message);
  }

  public boolean deleteEntry(ClientMessage entry) {
    return super.delete(entry);
  }

  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }

  @Override
  public boolean deleteRecord(BaseRecord record) {
    return deleteEntry((ClientMessage) record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return addItem((ClientMessage) record);
  }

  /**
   * Counts only the entries whose poisoned flag is not set, so the result is never above countPending().
   */
  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    List messages = super.listAll();
    for (Object message1 : messages) {
      // The cast throws if the store holds anything other than ClientMessage.
      if (!((ClientMessage) message1).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }
}
