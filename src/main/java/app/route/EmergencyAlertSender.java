/*
 * Builds and stores emergency alerts. queueEmergency copies the scenario, route and tracker codes
 * from the given RouteSession, adds today's date, the current timestamp and the last known
 * location, and then upserts the alert through the base repository. Listing, counting, saving and
 * deleting all work on the same base records.
 */
package app.route;

import app.database.stores.AlertStore;
import android.location.Location;
import app.core.Counter;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Registry;
import app.data.BaseRecord;
import app.data.EmergencyAlert;
import app.data.RouteSession;
import app.util.CommonUtils;

import java.util.List;

public class EmergencyAlertSender extends BaseRepository implements Registry, Counter {
  private LocationProvider settingsSource;

  public EmergencyAlertSender(Environment2 environment, Logger logger, LocationProvider settingsSource, AlertStore alertStore) {
    super(logger, alertStore);
    this.settingsSource = settingsSource;
  }

  /**
   * Returns false instead of throwing: any exception while building or saving the alert, including
   * a null session, is logged and swallowed.
   */
  @Override
  public boolean queueEmergency(RouteSession session) {
    boolean added;
    try {
      // A null location throws when read below, and queueEmergency then returns false.
      Location location = settingsSource.lastLocation();
      EmergencyAlert alert = new EmergencyAlert();
      alert.setScenarioCode(session.getScenarioCode());
      alert.setRouteCode(session.getRouteCode());
      alert.setTrackerId(session.getTrackerId());
      alert.setTipo("EMERGENCIA");
      alert.setDate(CommonUtils.today());
      alert.setTimestamp(CommonUtils.currentTimestamp());
      // Coordinates are stored as their String.valueOf text; for example, a latitude of -23.5
      // becomes "-23.5".
      alert.setLatitude(String.valueOf(location.getLatitude()));
      alert.setLongitude(String.valueOf(location.getLongitude()));
      added = addAlert(alert);
    } catch (Exception e) {
      getLogger().logError(e);
      added = false;
    }
    return added;
  }

  @Override
  public List registeredNames() {
    return super.listAll();
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    List alerts = super.listAll();
    for (Object alert1 : alerts) {
      // Counts only alerts whose isItemEnvenenado flag is false; for example, 3 alerts with 1
      // flagged give 2.
      if (!((EmergencyAlert) alert1).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }

  @Override
  public boolean deleteRecord(BaseRecord record) {
    return delete((EmergencyAlert) record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return super.upsert((EmergencyAlert) record);
  }

  /**
   * Public entry point that queueEmergency also uses. It is a plain upsert with no checks on the
   * alert's fields.
   */
  public boolean addAlert(EmergencyAlert alert) {
    return super.upsert(alert);
  }
}
