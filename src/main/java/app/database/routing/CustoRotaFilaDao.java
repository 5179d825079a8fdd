/*
 * Serves the CustoRotaFila queue table of the routing database, reading CostOperationColumns into
 * CostOperationRecord objects. Extending QueueDao adds resetPoisonedItems, which sets
 * ItemEnvenenado from S to N and NumeroTentativasProcessamento to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.CostOperationRecord;

import app.database.columns.CostOperationColumns;

import app.database.stores.EntryStore;

public class CustoRotaFilaDao extends QueueDao implements EntryStore {
    public CustoRotaFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return CostOperationColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "CustoRotaFila";
    }

    @Override
    protected CostOperationRecord newEntity() {
        return new CostOperationRecord();
    }
}
