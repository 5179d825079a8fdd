/*
 * Repository for Checkpoint records that pairs BaseRepository upserts and deletes with direct
 * CheckpointStore access for adding, listing and clearing. It also reports how many records exist
 * and how many are not flagged.
 */
package app.route;

import app.store.CheckpointStore;
import app.core.Counter;
import app.core.Environment2;
import app.core.ItemStore;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.Checkpoint;

import java.util.List;

/**
 * Inserts go straight to the store; saveRecord goes through the base upsert instead.
 */
public class CheckpointList extends BaseRepository implements ItemStore, Counter {
  private CheckpointStore checkpointStore;

  public CheckpointList(Environment2 environment, Logger logger, CheckpointStore checkpointStore) {
    super(logger, checkpointStore);
    this.checkpointStore = checkpointStore;
  }

  @Override
  public void addEntry(Checkpoint checkpoint) {
    checkpointStore.insert(checkpoint);
  }

  @Override
  public List entries() {
    return checkpointStore.getItems();
  }

  /**
   * Any record that is not a Checkpoint fails the cast and throws ClassCastException.
   */
  @Override
  public boolean deleteRecord(BaseRecord record) {
    return super.delete((Checkpoint) record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return super.upsert((Checkpoint) record);
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  /**
   * Reads the same base listing as countPending but skips records whose isItemEnvenenado flag is
   * set; for example, 5 records with 2 flagged give 3.
   */
  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    List checkpoints = super.listAll();
    for (Object checkpoint1 : checkpoints) {
      if (!((Checkpoint) checkpoint1).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }

  /**
   * Empties the store through CheckpointStore.deleteAll directly, not through the base repository.
   */
  @Override
  public void clear() {
    checkpointStore.deleteAll();
  }
}
