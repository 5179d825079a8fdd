/*
 * Maps BaseDao onto the Pedido table of the routing database, reading DeliveryOrderColumns into
 * entities from Item.newInstance.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Item;

import app.database.columns.DeliveryOrderColumns;

import app.database.stores.OrderStore;

public class PedidoDao extends BaseDao implements OrderStore {
    public PedidoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String getIdColumn() {
        return "NumeroPedido";
    }

    @Override
    protected String[] getColumns() {
        return DeliveryOrderColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Pedido";
    }

    @Override
    protected Item newEntity() {
        return Item.newInstance();
    }
}
