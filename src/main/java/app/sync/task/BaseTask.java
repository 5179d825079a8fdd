package app.sync.task;

import app.core.Environment2;
import app.core.Logger;
import app.core.Toggleable;
import app.data.BaseRecord;
import app.data.RouteSession;
import app.remote.RemoteApi;

/**
 * Shared base for sync tasks: holds the environment, logger and remote API that subclasses reach
 * through the getters.
 */
public abstract class BaseTask {

   private Environment2 taskContext;
    private app.core.Logger logger;

    private RemoteApi remoteApi;

   public BaseTask(Environment2 context, Logger logger, RemoteApi service) {

      this.taskContext = context;
      this.logger = logger;

      this.remoteApi  = service;

   }

   public abstract boolean isEnabled();

   public abstract TaskResult execute(Toggleable control);

   protected Environment2 getTaskContext() {
      return taskContext;
   }

   protected Logger getLogger() {
      return logger;
   }

   protected RemoteApi getRemoteApi() {
      return remoteApi;
   }

   /**
    * Copies only tracker id, date, class, work set, scenario code and route code; every other
    * field of the new session stays at its default.
    */
   protected RouteSession copyToRecord(BaseRecord entry) {
      RouteSession ret = new RouteSession();
      ret.setTrackerId(entry.getIdRastreador());
      ret.setDate(entry.getData());
      ret.setRouteClass(entry.getClasse());
      ret.setWorkSet(entry.getConjunto());
      ret.setScenarioCode(entry.getCodigoCenario());
      ret.setRouteCode(entry.getCodigoRota());
      return ret;
   }


}
