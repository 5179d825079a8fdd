package app.sync.task;

import app.core.Account;
import app.core.Environment2;
import app.core.Handle;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Node2;
import app.core.Toggleable;
import app.data.ArrivalRecord;
import app.data.DeliveryOrder;
import app.remote.RemoteApi;

import app.util.CommonUtils;

import android.location.Location;

import java.util.Iterator;
import java.util.List;

public class NearbyStopTask extends BaseTask {

   private LocationProvider locationSource;
   private Node2 shiftRepository;
   private Account deliveryRepository;
   private Handle nearbyRepository;

   public NearbyStopTask( Environment2 context, Logger logger, LocationProvider chain, Node2 sessionRepository, Account deliveryRepository,  Handle arrivalRepository, RemoteApi service) {
      super(context, logger, service);

      this.locationSource = chain;
      this.shiftRepository = sessionRepository;
      this.deliveryRepository = deliveryRepository;
      this.nearbyRepository = arrivalRepository;
   }

   public boolean isEnabled() {
      return false;
   }

   /**
    * For each delivery with a valid location, it records an arrival once within 200 m and drops it
    * once farther away.
    */
   public TaskResult execute( Toggleable control) {
      TaskResult taskResult = new TaskResult();

      try {
         if (!control.isActive()) {
            return taskResult.withCode(1);
         } else if (this.shiftRepository.parent().hasNoTrackerId()) {
            return taskResult.withCode(1);
         } else {
            Location currentLocation = this.locationSource.lastLocation();
            if (app.route.LocationProvider.isInvalid(currentLocation)) {
               return taskResult.withCode(1);
            } else {
               List<DeliveryOrder> deliveries = this.deliveryRepository.unfinishedDeliveries();
               if (deliveries != null && deliveries.size() != 0) {
                  Logger log = super.getLogger();
                  Iterator iterator = deliveries.iterator();

                  while(true) {
                     DeliveryOrder delivery;
                     Location deliveryLocation;
                     // Skips deliveries whose location is invalid. The loop ends only when the
                     // iterator runs out.
                     do {
                        if (!iterator.hasNext()) {
                           taskResult.withCode(1);
                           return taskResult;
                        }

                        delivery = (DeliveryOrder)iterator.next();
                        deliveryLocation = delivery.getLocation();
                     } while(app.route.LocationProvider.isInvalid(deliveryLocation));

                     ArrivalRecord arrival = this.nearbyRepository.findByDeliveryCode(delivery.getCodigoEntrega());
                     float distance = deliveryLocation.distanceTo(currentLocation);
                     log.logMessage(String.format("%s distância %s", delivery.getNomeCliente(), String.valueOf(distance)));
                     if (distance <= 200.0F) {
                        // Only the first arrival within range is stored, so the arrival time is
                        // the first time the device came close.
                        if (arrival == null) {
                           arrival = new ArrivalRecord();
                           arrival.setCodigoEntrega(delivery.getCodigoEntrega());
                           arrival.setDataHoraChegada(CommonUtils.currentTimestamp());
                           arrival.setLatitude(String.valueOf(currentLocation.getLatitude()));
                           arrival.setLongitude(String.valueOf(currentLocation.getLongitude()));
                           this.nearbyRepository.saveArrival(arrival);
                        }
                     } else if (arrival != null) {
                        this.nearbyRepository.deleteArrival(arrival);
                     }
                  }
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
