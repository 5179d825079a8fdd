package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Lookup;
import app.data.Item;
import app.database.stores.OrderStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the route's deliveries (table Pedido), looked up by delivery code. The static
 * registry holds the orders picked on screen for the delivery being handled.
 */
public class RouteRegistry extends BaseRepository implements Lookup {
  private static final List<Item> registry = new ArrayList<Item>();

  public RouteRegistry(Environment2 environment, Logger logger, OrderStore orderStore) {
    super(logger, orderStore);
  }

  /**
   * Orders whose delivery code equals the given one.
   */
  @Override
  public List findByDeliveryCode(String deliveryCode) {
    return filter(deliveryCode, false);
  }

  /**
   * Orders whose delivery code starts with the prefix.
   */
  @Override
  public List findByPrefix(String prefix) {
    return filter(prefix, true);
  }

  /**
   * Number of orders of the delivery.
   */
  @Override
  public int countByDeliveryCode(String deliveryCode) {
    return findByDeliveryCode(deliveryCode).size();
  }

  /**
   * Stores the orders of a downloaded route or delivery. Null or empty stores nothing and
   * succeeds.
   */
  @Override
  public boolean saveAll(List orders) {
    return (orders == null) || super.upsertAll(orders);
  }

  /**
   * Marks the orders as returned (Devolvido "S") and saves them.
   */
  @Override
  public void markReturned(List orders) {
    if (orders == null) {
      return;
    }
    for (Object order : orders) {
      ((Item) order).setDevolvido("S");
    }
    super.upsertAll(orders);
  }

  public static void clearRegistry() {
    registry.clear();
  }

  public static List<Item> getRegistry() {
    return registry;
  }

  /**
   * Adds the order unless the same stored order is already registered.
   */
  public static void register(Item item) {
    for (Item registered : registry) {
      if (registered == item || (item.getId() != 0 && registered.getId() == item.getId())) {
        return;
      }
    }
    registry.add(item);
  }

  private List filter(String code, boolean prefix) {
    List matches = new ArrayList();
    List orders = super.listAll();
    if (orders == null || code == null) {
      return matches;
    }
    for (Object order : orders) {
      String deliveryCode = ((Item) order).getCodigoEntrega();
      if (deliveryCode != null && (prefix ? deliveryCode.startsWith(code) : deliveryCode.equals(code))) {
        matches.add(order);
      }
    }
    return matches;
  }
}
