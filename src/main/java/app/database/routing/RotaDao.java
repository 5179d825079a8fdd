/*
 * Maps BaseDao onto the Rota table of the routing database, reading RouteConfigColumns into new
 * RouteSession objects. All reads and writes are inherited unchanged, ordered and keyed by _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.RouteSession;

import app.database.columns.RouteConfigColumns;

import app.database.stores.RouteStore;

public class RotaDao extends BaseDao implements RouteStore {
    public RotaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return RouteConfigColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Rota";
    }

    @Override
    protected RouteSession newEntity() {
        return new RouteSession();
    }
}
