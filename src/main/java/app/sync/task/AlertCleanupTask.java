package app.sync.task;

import app.core.Bag;
import app.core.Environment2;
import app.core.Logger;
import app.core.Node2;
import app.core.Toggleable;
import app.data.GcmTokenRecord;
import app.data.RouteSession;
import app.remote.RemoteApi;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import util.MessageCallback;

import java.util.Iterator;

public class AlertCleanupTask extends BaseTask {

   private Environment2 context;
   private RemoteApi expiryPolicy;
   private Node2 notificationSource;
   private Bag itemStore;


   public AlertCleanupTask( Environment2 context,  Logger logger, RemoteApi remoteApi, Node2 chain, Bag container) {
      super(context, logger, remoteApi);

      this.context = context;
      this.expiryPolicy = remoteApi;
      this.notificationSource = chain;
      this.itemStore = container;
   }

   private void removeExpiredItems() {
      Iterator iterator = this.itemStore.tags().iterator();

      while(iterator.hasNext()) {
         GcmTokenRecord token = (GcmTokenRecord)iterator.next();
         if (this.expiryPolicy.sendRouteGcm(token)) {
            this.itemStore.removeTag(token);
         }
      }

   }

   /**
    * Does nothing when the session has no tracker id. Otherwise, when the device id is blank, it
    * asks for a token and stores it with the session's route code once it arrives.
    */
   private void sendNotification() {
      final RouteSession session = this.notificationSource.parent();
      // A null session makes this throw, and execute reports the exception as the run's failure.
      if (session.hasNoTrackerId()) {
         return;
      } else {
         String deviceId = DeviceUtils.getDeviceId();
         if (CommonUtils.isBlank(deviceId)) {
            MessageCallback callback = new MessageCallback() {
               @Override
               public void onMessage(String token) {
                  GcmTokenRecord record = new GcmTokenRecord();
                  record.setCodigoRota(session.getRouteCode());
                  record.setGcmToken(token);
                  itemStore.addTag(record);
               }
            };
            DeviceUtils.requestGcmToken(this.context.appContext(), callback);
         }

      }
   }

   public boolean isEnabled() {
      return true;
   }


   public TaskResult execute( Toggleable control) {
      TaskResult taskResult = new TaskResult();

      try {
         // The token request runs first. Its callback may add a record later, after the expiry
         // sweep below has already run.
         this.sendNotification();
         this.removeExpiredItems();
      } catch (Exception e) {
         this.getLogger().logError(e);
         return (TaskResult) taskResult.failWith(e.getMessage());
      }

      return taskResult;
   }
}
