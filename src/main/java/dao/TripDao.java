package dao;

import app.core.Environment2;

import app.data.LoginSession;

import app.database.columns.AssistantLoginColumns;

import app.database.routing.BaseDao;

import login.LoginSessionStore;

/**
 * DAO for the LoginAjudante table, whose rows are read as LoginSession using the
 * AssistantLoginColumns columns.
 */
public class TripDao extends BaseDao implements LoginSessionStore {
    public TripDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return AssistantLoginColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "LoginAjudante";
    }

    @Override
    protected LoginSession newEntity() {
        return new LoginSession();
    }
}
