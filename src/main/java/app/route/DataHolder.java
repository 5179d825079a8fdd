/*
 * Holds the Environment2, Logger and DataHolderSource given at construction and implements
 * ConfigSource, declaring no methods of its own.
 */
package app.route;

import app.database.stores.DataHolderSource;
import app.core.ConfigSource;
import app.core.Environment2;
import app.core.Logger;

public class DataHolder implements ConfigSource {

   private Environment2 logger;
   private Logger dataSource;
   private DataHolderSource repository;

   public DataHolder(Environment2 logger, Logger dataSource, DataHolderSource repository) {
      this.logger = logger;
      this.dataSource = dataSource;
      this.repository = repository;
   }
}
