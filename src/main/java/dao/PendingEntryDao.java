package dao;

import app.core.Environment2;

import app.data.ClientMessage;

import app.database.columns.MessageQueueColumns;

import app.database.routing.QueueDao;

import app.store.EntryListStore;

/**
 * Queue DAO for the MensagemFila table, whose rows are read as ClientMessage using the
 * MessageQueueColumns columns.
 */
public class PendingEntryDao extends QueueDao implements EntryListStore {
    public PendingEntryDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return MessageQueueColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "MensagemFila";
    }

    @Override
    protected ClientMessage newEntity() {
        return new ClientMessage();
    }
}
