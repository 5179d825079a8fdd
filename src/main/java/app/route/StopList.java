package app.route;

import app.database.stores.StopSource;
import app.core.Collection2;
import app.core.Counter;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ReportRecord;

import java.util.List;

/**
 * The location provider is held but not used by these methods.
 */
public class StopList extends BaseRepository implements Collection2, Counter {
  private LocationProvider stopSource;

  public StopList(Environment2 environment, Logger logger, LocationProvider stopSource, StopSource repository) {
    super(logger, repository);
    this.stopSource = stopSource;
  }

  @Override
  public boolean saveReport(ReportRecord report) {
    return super.upsert(report);
  }

  @Override
  public boolean deleteRecord(BaseRecord record) {
    return delete((ReportRecord) record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return super.upsert((ReportRecord) record);
  }

  @Override
  public List items() {
    return super.listAll();
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  /**
   * Counts only the reports whose poisoned flag is not set.
   */
  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    List reports = super.listAll();
    for (Object report : reports) {
      if (!((ReportRecord) report).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }
}
