/*
 * Serves the ProximoCliente table of the routing database as a queue, loading
 * DeliveryArrivalColumns rows into new DeliveryEvent objects. It inherits the _id-based reads and
 * writes and QueueDao's reset of rows whose ItemEnvenenado is S.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryEvent;

import app.database.columns.DeliveryArrivalColumns;

import app.database.stores.NextClientStore;

public class ProximoClienteDao extends QueueDao implements NextClientStore {
    public ProximoClienteDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return DeliveryArrivalColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ProximoCliente";
    }

    @Override
    protected DeliveryEvent newEntity() {
        return new DeliveryEvent();
    }
}
