package app.sync.task;

import app.core.Account;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Node2;
import app.core.Toggleable;
import app.data.DeliveryOrder;
import app.remote.RemoteApi;

import br.com.seldevo.android.view.MacroEntrega;

import app.util.CommonUtils;
import app.util.NotificationHelper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.util.Iterator;
import java.util.List;

public class DepositArrivalTask extends BaseTask {

   private Environment2 context;
   private Node2 shiftRepository;
   private LocationProvider locationSource;
   private Account deliveryRepository;

   private String lastAlertTime = null;

   public DepositArrivalTask(Environment2 context, Logger logger, LocationProvider chain, Node2 sessionRepository, Account deliveryRepository, RemoteApi service) {
      super(context, logger, service);

      this.context = context;
      this.shiftRepository = sessionRepository;
      this.locationSource = chain;
      this.deliveryRepository = deliveryRepository;
   }

   private void showPendingAlert(int orderId) {
      try {
         String message = "Finalização de atendimento pendente - você esqueceu de finalizar um atendimento ou informar uma ocorrência.";
         Context context = this.context.appContext();
         Intent macroIntent = new Intent(context, MacroEntrega.class);
         macroIntent.putExtra("_id", String.valueOf(orderId));
         // The fixed id makes each new alert take the place of the previous one.
         NotificationHelper.showNotification(context, macroIntent, 192837, message, message);
      } catch (Exception ignored) {
      }

   }

   public boolean isEnabled() {
      return false;
   }

   /**
    * At most one check each 5 minutes. It alerts about the first order in macro 2 or 3 whose valid
    * location is at least 200 m from the device.
    */
   public TaskResult execute( Toggleable control) {
      TaskResult taskResult = new TaskResult();

      try {
         if (!control.isActive()) {
            return taskResult.withCode(1);
         } else if (this.shiftRepository.parent().hasNoTrackerId()) {
            return taskResult.withCode(1);
         } else if (!CommonUtils.isBlank(lastAlertTime) && CommonUtils.minutesBetween(lastAlertTime, CommonUtils.currentTimestamp()) <= 5L) {
            return taskResult.withCode(1);
         } else {
            Location currentLocation = this.locationSource.lastLocation();
            if (app.route.LocationProvider.isInvalid(currentLocation)) {
               return taskResult.withCode(1);
            } else {
               List<DeliveryOrder> orders = this.deliveryRepository.allDeliveries();
               if (orders != null && orders.size() != 0) {
                  boolean notify = false;
                  int orderId = 0;
                  Iterator iterator = orders.iterator();

                  while (iterator.hasNext()) {
                     DeliveryOrder order = (DeliveryOrder) iterator.next();
                     if (order.getIdMacro() == 2 || order.getIdMacro() == 3) {
                        Location deliveryLocation = order.getLocation();
                        if (!app.route.LocationProvider.isInvalid(deliveryLocation) && deliveryLocation.distanceTo(currentLocation) >= 200.0F) {
                           notify = true;
                           orderId = order.getId();
                           break;
                        }
                     }
                  }

                  if (notify && orderId > 0) {
                     this.showPendingAlert(orderId);
                  }

                  lastAlertTime = CommonUtils.currentTimestamp();
                  taskResult.withCode(1);
                  return taskResult;
               } else {
                  return taskResult.withCode(1);
               }
            }
         }
      } catch (Exception e) {
         super.getLogger().logError(e);
         return (TaskResult) taskResult.failWith(e.getMessage());
      }
   }
}
