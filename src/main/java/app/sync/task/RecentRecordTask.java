package app.sync.task;

import app.core.Chain;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.DeviceStatusRecord;
import app.remote.RemoteApi;

import app.util.CommonUtils;

import java.util.List;

public class RecentRecordTask extends BatchTask {

   private Chain recordSource;

   public RecentRecordTask( Environment2 context, Logger logger,  Chain catalog, RemoteApi service) {
      super(context, logger, (Counter) catalog, service);

      recordSource  = catalog;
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
      return this.recordSource.links();
   }

   /**
    * A record whose status time is more than 300 minutes old counts as a success without being
    * sent, so it leaves the queue.
    */
   @Override
   protected TaskResult processItem( RemoteApi api,  BaseRecord item) {
      TaskResult taskResult = new TaskResult();

      try {
         DeviceStatusRecord record = (DeviceStatusRecord)item;
         long minutes = CommonUtils.minutesBetween(record.getStatusDateTime(), CommonUtils.currentTimestamp());
         if (minutes > 300L) {
            taskResult.succeed();
         } else {
            // When the call returns false, the result is neither a success nor a failure, and the
            // base class counts it as failed.
            boolean uploaded = api.sendDeviceStatus(record);
            if (uploaded) {
               taskResult.succeed();
            }
         }
      } catch (Exception e) {
         super.getLogger().logError(e);
         taskResult.failWith(e.getMessage());
      }

      return taskResult;
   }
}
