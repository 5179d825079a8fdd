package app.route;

import app.core.Environment2;
import app.core.Handle;
import app.core.Logger;
import app.data.ArrivalRecord;
import app.database.stores.ArrivalStore;

import java.util.List;

/**
 * Arrivals recorded when the device came within range of a stop (table ChegadaRaio), one per
 * delivery code.
 */
public class RouteSessionStore extends BaseRepository implements Handle {

  public RouteSessionStore(Environment2 environment, Logger logger, ArrivalStore arrivalStore) {
    super(logger, arrivalStore);
  }

  /**
   * Stores the arrival.
   */
  @Override
  public boolean saveArrival(ArrivalRecord arrival) {
    return super.upsert(arrival);
  }

  /**
   * The arrival recorded for the delivery code, or null when there is none.
   */
  @Override
  public ArrivalRecord findByDeliveryCode(String deliveryCode) {
    List arrivals = super.listAll();
    if (arrivals == null || deliveryCode == null) {
      return null;
    }
    for (Object arrival : arrivals) {
      ArrivalRecord record = (ArrivalRecord) arrival;
      if (deliveryCode.equals(record.getCodigoEntrega())) {
        return record;
      }
    }
    return null;
  }

  /**
   * Deletes the arrival, once the device has left the stop's range.
   */
  @Override
  public boolean deleteArrival(ArrivalRecord slot) {
    return super.delete(slot);
  }

  /**
   * Deletes every arrival; called once a stop has been finished.
   */
  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }
}
