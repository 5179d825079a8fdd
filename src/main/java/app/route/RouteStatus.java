package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Tracker;
import app.data.PositionRecord;
import app.database.stores.PositionQueueStore;

import java.util.List;

/**
 * Queue of positions waiting to be sent (table PosicionamentoFila).
 */
public class RouteStatus extends QueueRepository implements Tracker {

  public RouteStatus(Environment2 environment, Logger logger, PositionQueueStore positionStore) {
    super(logger, positionStore);
  }

  /**
   * Queues the position, or updates it when it is already stored.
   */
  @Override
  public boolean trackLocation(PositionRecord location) {
    return super.upsert(location);
  }

  /**
   * Removes the position from the queue.
   */
  @Override
  public boolean untrackLocation(PositionRecord location) {
    return super.delete(location);
  }

  @Override
  public List trackedLocations() {
    return super.listAll();
  }

  /**
   * Deletes every queued position.
   */
  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }
}
