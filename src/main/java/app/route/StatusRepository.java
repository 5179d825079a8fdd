/*
 * Stores client status records. The generic BaseRecord methods cast to ClientRecord, so passing
 * any other record type throws ClassCastException. countPending counts every stored record, and
 * countNotPoisoned counts only those for which isItemEnvenenado is false.
 */
package app.route;

import app.database.stores.StatusDataSource;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Tree;
import app.data.BaseRecord;
import app.data.ClientRecord;
import java.util.List;

public class StatusRepository extends BaseRepository implements Tree, Counter {

   private Environment2 context;
   private Logger logger;
   private StatusDataSource repository;

   public StatusRepository(Environment2 log, Logger routeDAMgr, StatusDataSource statusDbMgr) {
      super(routeDAMgr, statusDbMgr);
      this.context = log;
      this.logger = routeDAMgr;
      this.repository = statusDbMgr;
   }

   @Override
   public boolean deleteRecord(BaseRecord model) {
      // The cast happens before the base delete's try block, so a wrong type throws instead of
      // returning false.
      return super.delete((ClientRecord)model);
   }

   @Override
   public int countPending() {
      // Every stored status record counts as pending, regardless of its flags.
      return super.listAll().size();
   }

   @Override
   public boolean saveRecord(BaseRecord model) {
      return super.upsert((ClientRecord)model);
   }

   @Override
   public List leaves() {
      return super.listAll();
   }

   @Override
   public boolean deleteAll() {
      return super.deleteAll();
   }

   @Override
   public boolean saveClient(ClientRecord model) {
      return super.upsert(model);
   }

   @Override
   public int countNotPoisoned() {
      int naoEnvenenados = 0;

      for (ClientRecord status : (List<ClientRecord>) super.listAll()) {
         if (!status.isItemEnvenenado()) {
            naoEnvenenados++;
         }
      }

      return naoEnvenenados;
   }
}
