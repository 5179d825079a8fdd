/*
 * Serves the PosicionamentoFila queue table of the routing database, reading VehicleDataColumns
 * into new PositionRecord objects. QueueDao supplies resetPoisonedItems, which sets ItemEnvenenado
 * to N and NumeroTentativasProcessamento to 15 on every row flagged S.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.PositionRecord;

import app.database.columns.VehicleDataColumns;

import app.database.stores.PositionQueueStore;

public class PosicionamentoFilaDao extends QueueDao implements PositionQueueStore {
    public PosicionamentoFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return VehicleDataColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "PosicionamentoFila";
    }

    @Override
    protected PositionRecord newEntity() {
        return new PositionRecord();
    }
}
