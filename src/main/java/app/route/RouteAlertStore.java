package app.route;

import app.core.Chain;
import app.core.Environment2;
import app.core.Logger;
import app.data.DeviceStatusRecord;
import app.database.stores.DeviceStatusStore;

import java.util.List;

/**
 * Queue of device statuses waiting to be sent (table StatusAparelho).
 */
public class RouteAlertStore extends QueueRepository implements Chain {

  public RouteAlertStore(Environment2 environment, Logger logger, DeviceStatusStore statusStore) {
    super(logger, statusStore);
  }

  /**
   * Queues the status, or updates it when it is already stored.
   */
  @Override
  public boolean enqueue(DeviceStatusRecord status) {
    return super.upsert(status);
  }

  /**
   * Deletes every queued status.
   */
  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }

  @Override
  public List links() {
    return super.listAll();
  }
}
