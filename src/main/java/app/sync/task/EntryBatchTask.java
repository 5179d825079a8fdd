package app.sync.task;

import app.core.Batch;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.MessageRecord;
import app.remote.RemoteApi;

import java.util.List;

public class EntryBatchTask extends BatchTask {

   private Batch itemSource;

   public EntryBatchTask( Environment2 context,  Logger logger,  Batch catalog, RemoteApi service) {
      super(context, logger, (Counter) catalog, service);
      this.itemSource  = catalog;
   }


   public boolean isEnabled() {
      return true;
   }

   @Override
   protected boolean isStopOnFailure() {
      return false;
   }

   @Override
   protected List loadItems() {
      // The same catalog was passed to the base class as its counter, so items are loaded and
      // updated through one store.
      return this.itemSource.specs();
   }

   @Override
   protected TaskResult processItem( RemoteApi api,  BaseRecord item) {
      TaskResult taskResult = new TaskResult();

      try {
         MessageRecord message = (MessageRecord)item;
         boolean sent = api.sendRouteRecord(message);
         if (sent) {
            taskResult.succeed();
         }

         taskResult.succeed();
      } catch (Exception e) {
         super.getLogger().logError(e);
         taskResult.failWith(e.getMessage());
      }

      return taskResult;
   }
}
