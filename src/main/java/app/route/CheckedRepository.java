/*
 * Keeps local cost records in step with the remote side: each save or delete is first sent through
 * RemoteApi.sendRouteCost and is applied locally only when that call returns true.
 */
package app.route;

import app.database.stores.CheckedDataSource;
import app.core.Environment2;
import app.core.Logger;
import app.core.Queue;
import app.data.CostRecord;
import app.remote.RemoteApi;
import java.util.List;

public class CheckedRepository extends BaseRepository implements Queue {

   private Environment2 context;
   private Logger logger;
   private RemoteApi validator;
   private CheckedDataSource repository;

   public CheckedRepository(Environment2 context, Logger logger, RemoteApi validator, CheckedDataSource repository) {
      super(logger, repository);
      this.context = context;
      this.logger = logger;
      this.validator = validator;
      this.repository = repository;
   }

   @Override
   public boolean deleteAll() {
      return super.deleteAll();
   }

   @Override
   public CostRecord getEntry(int identificador) {
      return (CostRecord)super.getById(identificador);
   }

   @Override
   public boolean saveCost(CostRecord costRecord) {
      // A record with id 0 is sent as "I", and any other id as "U".
      String method = "U";
      if (costRecord.getId() == 0) {
         method = "I";
      }

      // When the remote call returns false, nothing is written locally and false is returned.
      return this.validator.sendRouteCost(costRecord, method) ? super.upsert(costRecord) : false;
   }

   @Override
   public List entries() {
      return super.listAll();
   }

   @Override
   public boolean deleteCost(CostRecord costRecord) {
      // The delete is sent as "D", and the local record is removed only after the remote side
      // accepts it.
      return this.validator.sendRouteCost(costRecord, "D") ? super.delete(costRecord) : false;
   }
}
