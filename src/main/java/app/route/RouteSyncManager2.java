package app.route;

import app.core.Logger;
import app.core.Spec;
import app.data.ConfigRecord;
import app.database.stores.PasswordFormStore;

import java.util.List;

/**
 * The configuration and database-reset passwords (table SenhaFormulario, one row), also kept as
 * the ConfigRecord static instance.
 */
public class RouteSyncManager2 extends BaseRepository implements Spec {

  public RouteSyncManager2(Logger logger, PasswordFormStore passwordStore) {
    super(logger, passwordStore);
  }

  /**
   * The current record: the cached instance, else the stored row, else a new record with the
   * default passwords. The result is cached.
   */
  @Override
  public ConfigRecord fallback() {
    ConfigRecord record = ConfigRecord.getInstance();
    if (record == null) {
      record = stored();
      ConfigRecord.setInstance(record);
    }
    return record;
  }

  /**
   * Saves the record (inserting it when new) and makes it the cached instance.
   */
  @Override
  public boolean matchesEntry(ConfigRecord entry) {
    boolean saved = super.upsert(entry);
    if (saved) {
      ConfigRecord.setInstance(entry);
    }
    return saved;
  }

  /**
   * Takes the three passwords of a downloaded route into the stored row, keeping its other
   * columns. A null entry stores nothing.
   */
  @Override
  public boolean savePasswords(ConfigRecord entry) {
    if (entry == null) {
      return false;
    }
    ConfigRecord record = stored();
    record.setConfigPassword(entry.getConfigPassword());
    record.setConfigPassword2(entry.getConfigPassword2());
    record.setResetDbPassword(entry.getResetDbPassword());
    return super.upsert(record);
  }

  /**
   * Passwords accepted by the confirmation asked before a route load.
   */
  @Override
  public String[] configPasswords() {
    ConfigRecord record = fallback();
    return new String[] {record.getConfigPassword(), record.getConfigPassword2()};
  }

  /**
   * Passwords accepted by the confirmation asked before a day sync.
   */
  @Override
  public String[] resetDbPasswords() {
    return new String[] {fallback().getResetDbPassword()};
  }

  /**
   * Deletes the stored row and drops the cached instance (logout).
   */
  @Override
  public boolean deletePasswords() {
    ConfigRecord.clearInstance();
    return super.deleteAll();
  }

  // The first stored row, or a new record when there is none.
  private ConfigRecord stored() {
    List rows = super.listAll();
    return (rows == null || rows.isEmpty()) ? new ConfigRecord() : (ConfigRecord) rows.get(0);
  }
}
