/*
 * Stores AppEntry records through the base repository on a StopStore and looks them up by their
 * index field.
 */
package app.route;

import app.store.StopStore;
import app.core.Environment2;
import app.core.Logger;
import app.core.Matcher2;
import app.data.AppEntry;

import java.util.List;

public class TripRepository extends BaseRepository implements Matcher2 {
  private final Environment2 resources;
  private final Logger logger2;
  private final StopStore stopStore;

  public TripRepository(Environment2 environment, Logger logger, StopStore stopStore) {
    super(logger, stopStore);
    this.resources = environment;
    this.logger2 = logger;
    this.stopStore = stopStore;
  }

  @Override
  public boolean saveMenuEntry(AppEntry entry) {
    return super.upsert(entry);
  }

  /**
   * Scans all entries in order and returns the first whose getIndex equals index, or null when
   * none match. For example, entries with indexes 2, 5, 5 and index 5 return the first of the two
   * matching entries.
   */
  @Override
  public AppEntry findByIndex(int index) {
    AppEntry rule = null;
    List rules = super.listAll();
    for (Object ruleObj : rules) {
      AppEntry currentRule = (AppEntry) ruleObj;
      if (currentRule.getIndex() == index) {
        rule = currentRule;
        break;
      }
    }
    return rule;
  }

  @Override
  public List rules() {
    return super.listAll();
  }
}
