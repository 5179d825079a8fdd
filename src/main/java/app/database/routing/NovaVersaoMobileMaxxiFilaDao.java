/*
 * Serves a queue table in the routing database, reading ErrorLogColumns into new Checklist
 * objects. Besides the inherited _id-based access, QueueDao's resetPoisonedItems sets
 * ItemEnvenenado back to N and NumeroTentativasProcessamento to 15 on rows flagged S.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Checklist;

import app.database.columns.ErrorLogColumns;

import app.database.stores.ChecklistStore;

public class NovaVersaoMobileMaxxiFilaDao extends QueueDao implements ChecklistStore {
    public NovaVersaoMobileMaxxiFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ErrorLogColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "NovaVersaoMobileMAXXIFila";
    }

    @Override
    protected Checklist newEntity() {
        return new Checklist();
    }
}
