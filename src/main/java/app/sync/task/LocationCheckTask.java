package app.sync.task;

import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Link;
import app.core.Logger;
import app.core.Node2;
import app.core.Slots;
import app.core.Toggleable;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.sync.state.LocationState;

import android.location.Location;

public abstract class LocationCheckTask extends BaseTask {

   private LocationProvider locationSource;
   private Link configRepository;
   private Node2 depositRepository;
   private Slots positionRepository;

    private boolean hasNotified = false;
   private int consecutiveHits = 0;

   public LocationCheckTask( Environment2 context, Logger logger, LocationProvider chain, Link userRepository, Node2 sessionRepository, Slots positionRepository, RemoteApi service) {
      super(context, logger, service);
      this.locationSource = chain;
      this.configRepository = userRepository;
      this.depositRepository = sessionRepository;
      this.positionRepository = positionRepository;
   }

   protected Link getConfigRepository() {
      return configRepository;
   }

   protected abstract void onDepositReached( WorkDay currentDay);

   protected abstract LocationState computeState( Settings2 config,  WorkDay currentDay);

   protected abstract boolean isWithinRange( Settings2 config, float distance);

   public boolean isEnabled() {
      return false;
   }

   /**
    * Sends one arrival event per instance. Once notified, every later run returns at once.
    */
   public TaskResult execute( Toggleable control) {
      TaskResult taskResult = new TaskResult();

      try {
         if (!control.isActive()) {
            return taskResult.withCode(1);
         }

         if (hasNotified) {
            return taskResult.withCode(1);
         } else {
            WorkDay currentDay = this.configRepository.currentWorkDay();
            Settings2 config = this.positionRepository.first();
            LocationState state = this.computeState(config, currentDay);
            // The computed state may mark the day as already notified, and that sticks on this
            // instance.
            hasNotified = state.isNotified();

            if (!state.isReady()) {
               return taskResult.withCode(1);
            } else {
               Location currentLocation = this.locationSource.lastLocation();
               if (app.route.LocationProvider.isInvalid(currentLocation)) {
                  return taskResult.withCode(1);
               } else {
                  RouteSession session = this.depositRepository.parent();
                  String depotLat;
                  String depotLng;
                  if (session.hasReturnDepot()) {
                     depotLat = session.getReturnDepotLatitude();
                     depotLng = session.getReturnDepotLongitude();
                  } else {
                     depotLat = session.getDepotLatitude();
                     depotLng = session.getDepotLongitude();
                  }

                  // Empty or "0" coordinates mean the depot position is not set. Any other text
                  // must parse as a double, or the run fails.
                  if (depotLat.trim().length() != 0 && depotLng.trim().length() != 0 && !depotLat.trim().equals("0") && !depotLng.trim().equals("0")) {
                     Location deposito = new Location("Deposito");
                     deposito.setLatitude(Double.valueOf(depotLat));
                     deposito.setLongitude(Double.valueOf(depotLng));
                     float distance = deposito.distanceTo(currentLocation);
                     if (this.isWithinRange(config, distance)) {
                        // Needs four readings in range in a row: three raise the count, and the
                        // fourth fires the event. One reading out of range sets the count back to
                        // zero.
                        if (this.consecutiveHits < 3) {
                           ++this.consecutiveHits;
                        } else {
                           this.onDepositReached(currentDay);
                           hasNotified = true;
                        }
                     } else {
                        this.consecutiveHits = 0;
                     }

                     taskResult.withCode(1);
                     return taskResult;
                  } else {
                     return taskResult.withCode(1);
                  }
               }
            }
         }

      } catch (Exception e) {
         super.getLogger().logError(e);
         return (TaskResult) taskResult.failWith(e.getMessage());
      }
   }
}
