package app.route;

import app.database.stores.RouteSyncStore;
import app.core.Client;
import app.core.Environment2;
import app.core.Logger;
import app.core.Roster;
import app.data.AppState;
import app.data.UserAccount;
import app.remote.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronises the local roster of routes with the server roster. Depends on the values of
 * {@link AppState#getPlate()} and {@link AppState#getDateIndex()}
 * to decide when a record is new, meaning that it was not found in the local store. Use the
 * {@link #members()} method to get the local roster.
 */
public class RouteSyncManager extends BaseRepository implements Roster {
  private Logger logger3;
  private RouteSyncStore routeStore;
  private Client settings;
  private RemoteApi remoteApi;

  /**
   * Creates a new instance. Route records are stored in and fetched from the
   * {@link RouteSyncStore}, errors are reported to the {@link Logger}.
   * The {@link RemoteApi} provides access to the remote roster API method, and
   * {@link Client#scenarioCode()} is used for authentication.
   */
  public RouteSyncManager(Environment2 environment, Logger logger, RouteSyncStore routeStore, Client settings, RemoteApi remoteApi) {
    super(logger, routeStore);
    this.logger3 = logger;
    this.routeStore = routeStore;
    this.settings = settings;
    this.remoteApi = remoteApi;
  }

  private List parseRoutes(JSONArray routeList) throws JSONException {
    List routes = new ArrayList();
    for (int i = 0; i < routeList.length(); i++) {
      JSONObject item = routeList.getJSONObject(i);
      AppState route = new AppState();
      // Integer.valueOf throws on a non-numeric code, and the whole fetch then fails.
      route.setRouteCode(Integer.valueOf(item.getString("CodigoRota")));
      route.setRouteName(item.getString("NomeRota"));
      route.setPlate(item.getString("Placa"));
      route.setExternalRouteCode(item.getString("CodigoExternoRota"));
      route.setDateIndex(item.getString("DataIndex"));
      routes.add(route);
    }
    return routes;
  }

  private void mergeRoutes(List remoteRoutes) {
    // An empty server list leaves the local store untouched.
    if (remoteRoutes.size() == 0) {
      return;
    }
    List localRoutes = super.listAll();
    l1:
    for (Object remoteRoute : remoteRoutes) {
      AppState server = (AppState) remoteRoute;
      for (Object localRoute : localRoutes) {
        AppState local = (AppState) localRoute;
        if (local.getRouteCode() == server.getRouteCode()) {
          // A route code that already exists locally is skipped, so local copies are never
          // overwritten by the server.
          continue l1;
        }
      }
      super.upsert(server);
    }
  }

  @Override
  public OperationResult fetchRoutes() {
    OperationResult status = new OperationResult();
    try {
      UserAccount account = UserAccount.getInstance();
      OperationResult remoteResult = remoteApi.fetchRoutes(settings.scenarioCode(), account.getCode());
      if (remoteResult.isOk()) {
        JSONObject content = new JSONObject(remoteResult.getExtra("json"));
        // The server sends success as a string; anything other than "true", ignoring case, counts
        // as false.
        boolean success = Boolean.valueOf(content.getString("Sucesso").toLowerCase());
        String errorMessage = content.getString("MensagemErro");
        if (success) {
          List routeRoster = parseRoutes(content.getJSONArray("Valor"));
          mergeRoutes(routeRoster);
          // Cleared after a successful merge; deleteAll() sets the flag back to true.
          AppState.setDirty(false);
          status.succeed();
        } else {
          logger3.logMessage(errorMessage);
          status.failWith(errorMessage);
        }
      } else {
        logger3.logMessage(remoteResult.getMessage());
        status.failWith(remoteResult.getMessage());
      }
    } catch (Exception exception) {
      logger3.logError(exception);
      status.fail(exception);
    }
    return status;
  }

  @Override
  public List members() {
    return super.listAll();
  }

  @Override
  public OperationResult replace(AppState route) {
        /*
            Look for an existing record, find it using the plate
            and the date index:
         */
    OperationResult opResult = new OperationResult();
    try {
      AppState existingRecord = null;
      List records = routeStore.getItems();
      for (Object localRecord : records) {
        // Reset to null on every mismatch, so after the loop it is null unless a match was found.
        existingRecord = (AppState) localRecord;
        if (existingRecord.getPlate().equals(route.getPlate())
              && existingRecord.getDateIndex().equals(route.getDateIndex())) {
          break;
        } else {
          existingRecord = null;
        }
      }
            /*
                If we found it, then we delete it before updating or inserting
                the new one:
             */
      if (existingRecord != null) {
        // Deleting first means the later update acts as a replace, with no duplicate left.
        super.delete(existingRecord);
      }
            /*
                Save to storage setting the flag accordingly:
             */
      boolean saved = super.upsert(route);
      if (saved) {
        opResult.succeed();
        if (existingRecord == null) {
          // "1" means the route was new to the store, "0" means it replaced an existing one.
          opResult.putExtra("notify", "1");
        } else {
          opResult.putExtra("notify", "0");
        }
      } else {
        opResult.failWith("N\u00e3o foi poss\u00edvel gravar os dados da nova rota.");
      }
    } catch (Exception ex) {
      opResult.fail(ex);
    }
    return opResult;
  }

  @Override
  public boolean removeMember(AppState route) {
    boolean removed = false;
    try {
      AppState existingRoute = null;
      List routes = routeStore.getItems();
      for (Object savedRoute : routes) {
        existingRoute = (AppState) savedRoute;
        if (existingRoute.getRouteCode() == route.getRouteCode()) {
          break;
        } else {
          existingRoute = null;
        }
      }
      if (existingRoute != null) {
        super.delete(existingRoute);
        removed = true;
      }
    } catch (Exception exception) {
    }
    return removed;
  }

  @Override
  public boolean deleteRoute(AppState route) {
    return super.delete(route);
  }

  @Override
  public boolean deleteAll() {
    boolean success = super.deleteAll();
    if (success) {
      AppState.setDirty(true);
    }
    return success;
  }
}
