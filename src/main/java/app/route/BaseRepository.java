/*
 * Wraps a RecordRepository so that each operation catches exceptions, logs them through Logger and
 * reports failure as false or null instead of throwing. The subclasses filter the records from
 * listAll in memory and write through upsert and upsertAll, which both call the store's insert.
 */
package app.route;

import app.core.Logger;
import app.data.DbRecord;
import app.data.RecordRepository;
import java.util.List;

public abstract class BaseRepository {

   private Logger logger;
   private RecordRepository dataSource;

   public BaseRepository(Logger logger, RecordRepository dataSource) {
      this.logger = logger;
      this.dataSource = dataSource;
   }

   protected Logger getLogger() {
      return this.logger;
   }

   public boolean deleteAll() {
      boolean success = true;

      try {
         this.dataSource.deleteAll();
      } catch (Exception e) {
         this.logger.logError(e);
         success = false;
      }

      return success;
   }

   public boolean delete(DbRecord records) {
      boolean success = true;

      try {
         this.dataSource.delete(records);
      } catch (Exception e) {
         this.logger.logError(e);
         success = false;
      }

      return success;
   }

   /**
    * An id of 0 returns null without querying the store, and a store error also gives null.
    */
   public DbRecord getById(int identificador) {
      DbRecord item = null;

      if (identificador != 0) {
         try {
            item = this.dataSource.getById(identificador);
         } catch (Exception e) {
            this.logger.logError(e);
         }
      }

      return item;
   }

   /**
    * Returns null rather than an empty list when the store throws.
    */
   public List listAll() {
      List items = null;

      try {
         items = this.dataSource.getItems();
      } catch (Exception e) {
         this.logger.logError(e);
      }

      return items;
   }

   public boolean upsert(DbRecord item) {
      // The result is true unless the store's insert throws, and the insert's return value is not
      // examined.
      boolean success = true;

      try {
         this.dataSource.insert(item);
      } catch (Exception e) {
         this.logger.logError(e);
         success = false;
      }

      return success;
   }

   /**
    * Stops at the first item that throws, leaving earlier items stored. An empty list returns
    * true.
    */
   public boolean upsertAll(List items) {
      boolean success = true;

      try {
         for (DbRecord item : (List<DbRecord>) items) {
            this.dataSource.insert(item);
         }
      } catch (Exception e) {
         this.logger.logError(e);
         success = false;
      }

      return success;
   }
}
