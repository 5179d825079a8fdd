package app.route;

import app.core.Batch;
import app.core.Environment2;
import app.core.Logger;
import app.data.MessageRecord;
import app.database.stores.RouteRecorderStore;

import java.util.List;

/**
 * Queue of route-recorder text lines waiting to be sent (table RouteRecorder).
 */
public class RouteItemStore extends QueueRepository implements Batch {

  public RouteItemStore(Environment2 environment, Logger logger, RouteRecorderStore recorderStore) {
    super(logger, recorderStore);
  }

  /**
   * Queues the line, or updates it when it is already stored.
   */
  @Override
  public boolean addSpec(MessageRecord spec) {
    return super.upsert(spec);
  }

  @Override
  public List specs() {
    return super.listAll();
  }
}
