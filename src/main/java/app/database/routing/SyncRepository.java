package app.database.routing;

import app.core.Environment2;

import app.data.Delivery2;

import app.database.columns.MacroQueueColumns;

import app.dao.SessionDataSource;

/**
 * Queue DAO for the MacroFila table, whose rows are read as Delivery2 using the MacroQueueColumns
 * columns.
 */
public class SyncRepository extends QueueDao implements SessionDataSource {
    public SyncRepository(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return MacroQueueColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "MacroFila";
    }

    @Override
    protected Delivery2 newEntity() {
        return new Delivery2();
    }

    // Rows are written as they are stored, so nothing is left to flush before a read.
    public void flush() {
    }
}
