package app.route;

import android.location.Location;

import app.common.GeoResult;
import app.core.Environment2;
import app.core.LocationSource;
import app.core.Logger;
import app.data.PositioningRecord;
import app.database.stores.PositioningStore;
import app.util.CommonUtils;

import java.util.List;

/**
 * Positions kept on the device for the current route (table Posicionamento), used to find when
 * the driver reached a stop.
 */
public class LocationRouteSource extends BaseRepository implements LocationSource {

  public LocationRouteSource(Environment2 environment, Logger logger, PositioningStore positionStore) {
    super(logger, positionStore);
  }

  /**
   * Finds when the driver arrived at the stop: walking back from the latest stored fix, the
   * earliest fix of the last stretch within tolerance metres of the stop, with its time. With no
   * such fix it gives the current location and time, or null when there is no current location.
   */
  @Override
  public GeoResult findArrival(Location stop, Location current, float tolerance) {
    GeoResult arrival = null;
    List positions = (stop == null) ? null : super.listAll();
    if (positions != null) {
      for (int i = positions.size() - 1; i >= 0; i--) {
        PositioningRecord record = (PositioningRecord) positions.get(i);
        Location fix = toLocation(record);
        if (fix != null && fix.distanceTo(stop) <= tolerance) {
          arrival = new GeoResult(fix, record.getDataHora());
        } else if (arrival != null) {
          break;
        }
      }
    }
    if (arrival == null && current != null) {
      arrival = new GeoResult(current, CommonUtils.currentTimestamp());
    }
    return arrival;
  }

  /**
   * Deletes every stored position.
   */
  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }

  /**
   * Stores one fix.
   */
  @Override
  public boolean savePosition(PositioningRecord position) {
    return super.upsert(position);
  }

  // Null when a stored coordinate is not a number.
  private Location toLocation(PositioningRecord record) {
    try {
      Location location = new Location("gps");
      location.setLatitude(Double.parseDouble(record.getLatitude()));
      location.setLongitude(Double.parseDouble(record.getLongitude()));
      return location;
    } catch (Exception e) {
      return null;
    }
  }
}
