package dao;

import app.core.Environment2;

import app.data.Message;

import app.database.columns.MessageColumns;

import app.database.routing.BaseDao;

import app.store.LocalRouteStore;

/**
 * DAO for the Mensagem table, whose rows are read as Message using the MessageColumns columns.
 */
public class MensagemDao extends BaseDao implements LocalRouteStore {
    public MensagemDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return MessageColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Mensagem";
    }

    @Override
    protected Message newEntity() {
        return new Message();
    }
}
