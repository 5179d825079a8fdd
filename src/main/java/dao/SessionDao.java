package dao;

import app.core.Environment2;

import app.data.UserAccount;

import app.database.columns.UserLoginColumns;

import app.database.routing.BaseDao;

import app.dao.SessionCache;

/**
 * DAO for the LoginUsuario table, whose rows are read as UserAccount using the UserLoginColumns
 * columns.
 */
public class SessionDao extends BaseDao implements SessionCache {
    public SessionDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return UserLoginColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "LoginUsuario";
    }

    @Override
    protected UserAccount newEntity() {
        return new UserAccount();
    }
}
