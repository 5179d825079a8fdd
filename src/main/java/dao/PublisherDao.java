package dao;

import app.core.Environment2;

import app.data.AppEntry;

import app.database.columns.CustomMenuColumns;

import app.database.routing.BaseDao;

import app.store.StopStore;

/**
 * DAO for the MenuCustomizado table, whose rows are read as AppEntry using the CustomMenuColumns
 * columns.
 */
public class PublisherDao extends BaseDao implements StopStore {
    public PublisherDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return CustomMenuColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "MenuCustomizado";
    }

    @Override
    protected AppEntry newEntity() {
        return new AppEntry();
    }
}
