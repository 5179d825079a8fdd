package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Node2;
import app.data.RouteSession;
import app.database.stores.RouteStore;

import java.util.List;

/**
 * The header of the current route (table Rota, one row), also kept as the RouteSession static
 * instance.
 */
public class RouteRecorderState extends BaseRepository implements Node2 {

  public RouteRecorderState(Environment2 environment, Logger logger, RouteStore routeStore) {
    super(logger, routeStore);
  }

  /**
   * Saves the route (inserting it when new) and makes it the current one.
   */
  @Override
  public boolean saveAsCurrent(RouteSession route) {
    boolean saved = super.upsert(route);
    if (saved) {
      RouteSession.setInstance(route);
    }
    return saved;
  }

  /**
   * The current route: the cached instance, else the stored row, which is then cached. Null when
   * no route is stored.
   */
  @Override
  public RouteSession parent() {
    RouteSession route = RouteSession.getInstance();
    if (route == null) {
      List rows = super.listAll();
      if (rows != null && !rows.isEmpty()) {
        route = (RouteSession) rows.get(0);
        RouteSession.setInstance(route);
      }
    }
    return route;
  }

  /**
   * Deletes the stored route and drops the cached one.
   */
  @Override
  public boolean deleteRoute() {
    RouteSession.setInstance(null);
    return super.deleteAll();
  }
}
