/*
 * Maps BaseDao onto the Posicionamento table of the routing database, projecting PositionColumns
 * and creating a new PositioningRecord for each row. All access is inherited: reads are ordered by
 * _id and writes are keyed on _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.PositioningRecord;

import app.database.columns.PositionColumns;

import app.database.stores.PositioningStore;

public class PosicionamentoDao extends BaseDao implements PositioningStore {
    public PosicionamentoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return PositionColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Posicionamento";
    }

    @Override
    protected PositioningRecord newEntity() {
        return new PositioningRecord();
    }
}
