/*
 * Serves the OdometroFila queue table of the routing database, reading OdometerReadingColumns into
 * new OdometerRecord objects. Along with the inherited _id-based access, QueueDao's
 * resetPoisonedItems turns ItemEnvenenado from S to N and sets the attempt count to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.OdometerRecord;

import app.database.columns.OdometerReadingColumns;

import app.database.stores.OdometerQueueStore;

public class OdometroFilaDao extends QueueDao implements OdometerQueueStore {
    public OdometroFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return OdometerReadingColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "OdometroFila";
    }

    @Override
    protected OdometerRecord newEntity() {
        return new OdometerRecord();
    }
}
