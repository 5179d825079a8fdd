/*
 * Serves the RotaGCMFila queue table of the routing database, turning GcmTokenColumns rows into
 * new GcmTokenRecord objects. QueueDao adds resetPoisonedItems, which sets ItemEnvenenado from S
 * to N and the attempt count to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.GcmTokenRecord;

import app.database.columns.GcmTokenColumns;

import app.database.stores.RouteGcmQueueStore;

public class RotaGcmFilaDao extends QueueDao implements RouteGcmQueueStore {
    public RotaGcmFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return GcmTokenColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "RotaGCMFila";
    }

    @Override
    protected GcmTokenRecord newEntity() {
        return new GcmTokenRecord();
    }
}
