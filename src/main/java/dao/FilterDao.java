package dao;

import app.core.Environment2;

import app.data.DaySchedule;

import app.database.columns.PauseScheduleColumns;

import app.database.routing.BaseDao;

import app.storage.WindowTable;

/**
 * DAO for the HorarioPausaEnvioDados table, whose rows are read as DaySchedule using the
 * PauseScheduleColumns columns.
 */
public class FilterDao extends BaseDao implements WindowTable {
    public FilterDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return PauseScheduleColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "HorarioPausaEnvioDados";
    }

    @Override
    protected DaySchedule newEntity() {
        return new DaySchedule();
    }
}
