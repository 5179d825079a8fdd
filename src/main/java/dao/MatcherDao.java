package dao;

import app.core.Environment2;

import app.data.Checkpoint;

import app.database.columns.ScheduleChangeColumns;

import app.database.routing.QueueDao;

import app.store.CheckpointStore;

/**
 * Queue DAO for the MudancaHorario table, whose rows are read as Checkpoint using the
 * ScheduleChangeColumns columns.
 */
public class MatcherDao extends QueueDao implements CheckpointStore {
    public MatcherDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ScheduleChangeColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "MudancaHorario";
    }

    @Override
    protected Checkpoint newEntity() {
        return new Checkpoint();
    }
}
