package app.sync.task;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Toggleable;
import app.data.BaseRecord;
import app.data.SessionHolder;
import app.remote.RemoteApi;
import app.route.OperationResult;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BatchTask extends BaseTask {

   private Counter itemDao;

   public BatchTask( Environment2 context,  Logger logger, Counter catalog, RemoteApi remoteApi) {
      super(context, logger, remoteApi);
      this.itemDao  = catalog;
   }


   /**
    * Walks the loaded items, prunes stale ones and sends at most getBatchSize() items per run; it
    * stops early when the control goes inactive.
    */
   public TaskResult execute( Toggleable control) {
      TaskResult taskResult = new TaskResult();
      List<BaseRecord> items = this.loadItems();

      // An empty queue counts as a finished run, not as a failure.
      if (items.size() == 0) {
         return taskResult.withCode(1);
      }

      int counter = 0;
      List<OperationResult> results = new ArrayList();
      RemoteApi api = super.getRemoteApi();

      try {
         Iterator iterator = items.iterator();

         while (iterator.hasNext()) {
            BaseRecord entry = (BaseRecord) iterator.next();
            if (!control.isActive()) {
               break;
            }

            if (!entry.isItemEnvenenado()) {
               // With pruning on, an item recorded 10 or more days ago is removed
               // without being sent, and it does not count toward the batch size.
               if (this.isPruneStale() && CommonUtils.daysBetween(entry.getDataHoraRegistro(), CommonUtils.currentTimestamp()) >= 10L) {
                  this.itemDao.deleteRecord(entry);
               } else {
                  int nextCounter = counter + 1;

                  // The count is checked before it is raised, so with a size of 10 the eleventh
                  // eligible item ends the loop.
                  if (counter >= this.getBatchSize()) {
                     break;
                  }

                  counter = nextCounter;
                  // After 20 failed attempts the item is marked poisoned and saved, so later runs
                  // skip it.
                  if (entry.getNumeroTentativas() >= 20 && this.isPruneStale()) {
                     entry.markItemEnvenenado();
                     this.itemDao.saveRecord(entry);
                  } else {
                     OperationResult result = this.processItem(api, entry);
                     if (result.isOk()) {
                        if (this.deletesAfterSend()) {
                           this.itemDao.deleteRecord(entry);
                        }
                     } else {
                        // A failure raises the attempt count and saves it, moving the item toward
                        // the poison limit of 20.
                        entry.incrementTentativas();
                        this.itemDao.saveRecord(entry);

                        if (this.isStopOnFailure()) {
                           break;
                        }
                     }

                     results.add(result);
                     SessionHolder.setLastSendTime(CommonUtils.currentTimestamp());
                  }
               }
            }
         }

         // Receives only the results of items that were really sent; pruned and poisoned items are
         // not in the list.
         this.onBatchComplete(results, taskResult);
      } catch (Exception e) {
         super.getLogger().logError(e);
         taskResult.failWith(e.getMessage());
      }

      return taskResult;
   }

   protected int getBatchSize() {
      return 10;
   }

   protected boolean deletesAfterSend() {
      return true;
   }

   protected boolean isPruneStale() {
      return true;
   }

   protected void onBatchComplete(List<OperationResult> results, TaskResult taskResult) {
      taskResult.withCode(1);
   }

   protected abstract boolean isStopOnFailure();

   protected abstract List loadItems();

   protected abstract TaskResult processItem(RemoteApi api, BaseRecord item);

}
