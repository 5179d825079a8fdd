package app.route;

import app.core.Environment2;
import app.core.Index;
import app.core.Logger;
import app.data.OdometerRecord;
import app.database.stores.OdometerQueueStore;

import java.util.List;

/**
 * Queue of odometer readings waiting to be sent (table OdometroFila).
 */
public class RoutePointList extends QueueRepository implements Index {

  public RoutePointList(Environment2 environment, Logger logger, OdometerQueueStore odometerStore) {
    super(logger, odometerStore);
  }

  @Override
  public List keys() {
    return super.listAll();
  }

  /**
   * Queues the reading, or updates it when it is already stored.
   */
  @Override
  public boolean enqueue(OdometerRecord record) {
    return super.upsert(record);
  }
}
