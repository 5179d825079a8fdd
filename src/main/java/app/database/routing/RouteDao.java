package app.database.routing;

import app.core.Environment2;

import app.data.MessageRecord;

import app.database.columns.RouteMessageColumns;

import app.database.stores.RouteRecorderStore;

/**
 * Queue DAO for the RouteRecorder table, whose rows are read as MessageRecord using the
 * RouteMessageColumns columns.
 */
public class RouteDao extends QueueDao implements RouteRecorderStore {
    public RouteDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return RouteMessageColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "RouteRecorder";
    }

    @Override
    protected MessageRecord newEntity() {
        return new MessageRecord();
    }
}
