package app.route;

import app.core.Counter;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.RecordRepository;

/**
 * A repository over an upload queue table, counted and drained by the sync tasks: deleteRecord
 * deletes a sent record and saveRecord stores a record back (with its attempts raised or poisoned).
 */
public abstract class QueueRepository extends BaseRepository implements Counter {

  public QueueRepository(Logger logger, RecordRepository dataSource) {
    super(logger, dataSource);
  }

  @Override
  public boolean deleteRecord(BaseRecord record) {
    return super.delete(record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return super.upsert(record);
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  /**
   * Counts only the records whose poisoned flag is not set.
   */
  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    for (Object record : super.listAll()) {
      if (!((BaseRecord) record).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }
}
