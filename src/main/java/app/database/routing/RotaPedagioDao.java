/*
 * Maps BaseDao onto the RotaPedagio table of the routing database, projecting TripReceiptColumns
 * and creating a new TripRecord for each row. Every operation is inherited, with reads ordered by
 * _id and writes matched on _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.TripRecord;

import app.database.columns.TripReceiptColumns;

import app.database.stores.RoutePedagioStore;

public class RotaPedagioDao extends BaseDao implements RoutePedagioStore {
    public RotaPedagioDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return TripReceiptColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "RotaPedagio";
    }

    @Override
    protected TripRecord newEntity() {
        return new TripRecord();
    }
}
