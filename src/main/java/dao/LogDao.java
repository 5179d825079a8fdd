package dao;

import app.core.Environment2;

import app.data.MfaSettings;

import app.database.columns.LoginMfaColumns;

import app.database.routing.BaseDao;

import app.dao.LoginCache;

/**
 * DAO for the LoginMFA table, whose rows are read as MfaSettings using the LoginMfaColumns columns.
 */
public class LogDao extends BaseDao implements LoginCache {
    public LogDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return LoginMfaColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "LoginMFA";
    }

    @Override
    protected MfaSettings newEntity() {
        return new MfaSettings();
    }
}
