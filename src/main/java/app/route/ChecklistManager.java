/*
 * Repository for Checklist records over a ChecklistStore. Deletes and saves go through the
 * BaseRepository methods, while children and seeding use the store directly, and both counters
 * read the base listing.
 */
package app.route;

import app.database.stores.ChecklistStore;
import app.core.Counter;
import app.core.Environment2;
import app.core.Group;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.Checklist;
import app.util.CommonUtils;

import java.util.List;

public class ChecklistManager extends BaseRepository implements Group, Counter {
  private ChecklistStore checklistStore;

  public ChecklistManager(Environment2 environment, Logger logger, ChecklistStore checklistStore) {
    super(logger, checklistStore);
    this.checklistStore = checklistStore;
  }

  @Override
  public boolean deleteChecklist(Checklist checklist) {
    return super.delete(checklist);
  }

  @Override
  public List children() {
    return checklistStore.getItems();
  }

  /**
   * Casts the generic record to Checklist, so any other BaseRecord type throws ClassCastException.
   */
  @Override
  public boolean deleteRecord(BaseRecord record) {
    return super.delete((Checklist) record);
  }

  @Override
  public boolean saveRecord(BaseRecord record) {
    return super.upsert((Checklist) record);
  }

  @Override
  public int countPending() {
    return super.listAll().size();
  }

  /**
   * Counts only records whose isItemEnvenenado flag is false; for example, three records with one
   * flagged give 2.
   */
  @Override
  public int countNotPoisoned() {
    int currentTotal = 0;
    List checklists = super.listAll();
    for (Object checklist1 : checklists) {
      if (!((Checklist) checklist1).isItemEnvenenado()) {
        currentTotal++;
      }
    }
    return currentTotal;
  }

  /**
   * Inserts one Checklist stamped with the current timestamp, and only when countPending finds no
   * records; repeated calls therefore add nothing once a record exists.
   */
  @Override
  public void seedIfEmpty() {
    if (countPending() > 0) {
      return;
    }
    Checklist checklist = new Checklist();
    checklist.setDate(CommonUtils.currentTimestamp());
    checklistStore.insert(checklist);
  }
}
