package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Store;
import app.data.TripRecord;
import app.database.stores.RoutePedagioStore;

import java.util.List;

/**
 * Toll trips of the route (table RotaPedagio), as fetched from the server.
 */
public class RouteTicketStore extends BaseRepository implements Store {

  public RouteTicketStore(Environment2 environment, Logger logger, RoutePedagioStore tollStore) {
    super(logger, tollStore);
  }

  @Override
  public List listKeys() {
    return super.listAll();
  }

  /**
   * Stores a trip with its status and receipt URL: updates the stored trip with that number, or
   * adds a new one.
   */
  @Override
  public boolean saveTrip(String tripNumber, String status, String receiptUrl) {
    TripRecord trip = null;
    List trips = super.listAll();
    if (trips != null) {
      for (Object stored : trips) {
        TripRecord candidate = (TripRecord) stored;
        if (tripNumber != null && tripNumber.equals(candidate.getTripNumber())) {
          trip = candidate;
          break;
        }
      }
    }
    if (trip == null) {
      trip = new TripRecord();
      trip.setTripNumber(tripNumber);
    }
    trip.setStatus(status);
    trip.setReceiptUrl(receiptUrl);
    return super.upsert(trip);
  }
}
