/*
 * Serves the DadosEntregaFila queue table of the routing database, turning each row projected with
 * CustomerSignatureColumns into a ClientRecord. Besides the inherited _id-based access, QueueDao's
 * resetPoisonedItems clears the ItemEnvenenado flags on this table.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.ClientRecord;

import app.database.columns.CustomerSignatureColumns;

import app.database.stores.StatusDataSource;

public class DadosEntregaFilaDao extends QueueDao implements StatusDataSource {
    public DadosEntregaFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return CustomerSignatureColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "DadosEntregaFila";
    }

    @Override
    protected ClientRecord newEntity() {
        return new ClientRecord();
    }
}
