package dao;

import app.core.Environment2;

import app.data.WorkDay;

import app.database.columns.WorkDayColumns;

import app.database.routing.BaseDao;

import app.store.LocalTicketStore;

/**
 * DAO for the Macro table, whose rows are read as WorkDay using the WorkDayColumns columns.
 */
public class AccountDao extends BaseDao implements LocalTicketStore {
    public AccountDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return WorkDayColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Macro";
    }

    @Override
    protected WorkDay newEntity() {
        return WorkDay.newInstance();
    }
}
