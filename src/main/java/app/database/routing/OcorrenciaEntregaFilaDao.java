/*
 * Serves the OcorrenciaEntregaFila queue table of the routing database, loading
 * TrackingEventColumns rows into new ReportRecord objects. It inherits the _id-based reads and
 * writes, plus QueueDao's reset of rows whose ItemEnvenenado is S.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.ReportRecord;

import app.database.columns.TrackingEventColumns;

import app.database.stores.StopSource;

public class OcorrenciaEntregaFilaDao extends QueueDao implements StopSource {
    public OcorrenciaEntregaFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return TrackingEventColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "OcorrenciaEntregaFila";
    }

    @Override
    protected ReportRecord newEntity() {
        return new ReportRecord();
    }
}
