package app.route;

import android.location.Location;

import app.core.Bundle2;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.data.DeliveryEvent;
import app.database.stores.NextClientStore;
import app.util.CommonUtils;

import java.util.List;

/**
 * Queue of "next client" events waiting to be sent (table ProximoCliente).
 */
public class RouteLocationStore extends QueueRepository implements Bundle2 {
  private LocationProvider locationProvider;

  public RouteLocationStore(Environment2 environment, Logger logger, NextClientStore nextClientStore,
      LocationProvider locationProvider) {
    super(logger, nextClientStore);
    this.locationProvider = locationProvider;
  }

  @Override
  public List values() {
    return super.listAll();
  }

  /**
   * Queues the event. An event without coordinates gets the last known location, or 0,0 when
   * there is none, which the send task replaces with a valid fix.
   */
  @Override
  public boolean enqueue(DeliveryEvent value) {
    if (CommonUtils.isBlank(value.getLatitude()) || CommonUtils.isBlank(value.getLongitude())) {
      Location location = null;
      try {
        location = locationProvider.lastLocation();
      } catch (Exception e) {
        getLogger().logError(e);
      }
      value.setLatitude(String.valueOf(location == null ? 0.0 : location.getLatitude()));
      value.setLongitude(String.valueOf(location == null ? 0.0 : location.getLongitude()));
    }
    return super.upsert(value);
  }
}
