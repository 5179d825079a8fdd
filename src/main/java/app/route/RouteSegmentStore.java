package app.route;

import app.core.Bag;
import app.core.Environment2;
import app.core.Logger;
import app.data.GcmTokenRecord;
import app.database.stores.RouteGcmQueueStore;

import java.util.List;

/**
 * Queue of push tokens waiting to be sent with their route (table RotaGCMFila).
 */
public class RouteSegmentStore extends BaseRepository implements Bag {

  public RouteSegmentStore(Environment2 environment, Logger logger, RouteGcmQueueStore tokenStore) {
    super(logger, tokenStore);
  }

  /**
   * Queues the token.
   */
  @Override
  public boolean addTag(GcmTokenRecord tag) {
    return super.upsert(tag);
  }

  /**
   * Removes the token from the queue, once it has been sent.
   */
  @Override
  public boolean removeTag(GcmTokenRecord tag) {
    return super.delete(tag);
  }

  @Override
  public List tags() {
    return super.listAll();
  }
}
