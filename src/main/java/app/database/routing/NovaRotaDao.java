/*
 * Maps BaseDao onto the NovaRota table of the routing database, projecting NovaRotaColumns and
 * creating a new AppState for each row. Reads, inserts, updates and deletes are all inherited and
 * keyed on _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.AppState;

import app.database.columns.NovaRotaColumns;

import app.database.stores.RouteSyncStore;

public class NovaRotaDao extends BaseDao implements RouteSyncStore {
    public NovaRotaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return NovaRotaColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "NovaRota";
    }

    @Override
    protected AppState newEntity() {
        return new AppState();
    }
}
