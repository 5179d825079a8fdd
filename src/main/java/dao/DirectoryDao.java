package dao;

import app.core.Environment2;

import app.data.ScenarioRecord;

import app.database.columns.LogoutQueueColumns;

import app.database.routing.QueueDao;

import app.dao.LogRepository;

/**
 * Queue DAO for the LogoutFila table, whose rows are read as ScenarioRecord using the
 * LogoutQueueColumns columns.
 */
public class DirectoryDao extends QueueDao implements LogRepository {
    public DirectoryDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return LogoutQueueColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "LogoutFila";
    }

    @Override
    protected ScenarioRecord newEntity() {
        return new ScenarioRecord();
    }
}
