package app.api;

import java.util.List;

/**
 * Reads the route cost types list the server sends (RouteCostType items).
 */
public interface ShippingCostsApi {
    List parseShippingCosts(String xml);
}
