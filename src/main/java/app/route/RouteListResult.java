package app.route;

import java.util.List;

/**
 * This class is a subtype of {@link OperationResult} whose only purpose is to carry the payload of
 * a successful {@link RouteManager#listMessages()} operation.
 *
 * @see RouteManager#listMessages()
 * @see OperationResult
 */
public class RouteListResult extends OperationResult {
  /**
   * Null until setRoutes is called.
   */
  private List routes;

  /**
   * Creates a new instance with the backing payload initialised to null. The payload will be
   * updated by the {@link #setRoutes(List) setter method} on success.
   *
   */
  public RouteListResult() {
    // Starts out failed with an empty message; only setRoutes marks it as succeeded.
    super(false, "");
  }

  /**
   * Gets the payload {@link List}. The list is only available when the operation finished
   * with success.
   *
   */
  public List getRoutes() {
    return routes;
  }

  /**
   * The payload setter used internally by the manager at {@link RouteManager#listMessages()}.
   * Marks the operation as succeeded and stores the payload.
   *
   * @see RouteManager#listMessages()
   * @see OperationResult#succeed()
   */
  public RouteListResult setRoutes(List routes) {
    // Marks success before storing the payload, so even a null list counts as success.
    super.succeed();
    this.routes = routes;
    return this;
  }
}
