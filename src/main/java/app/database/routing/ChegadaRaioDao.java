/*
 * Maps BaseDao onto the ChegadaRaio table of the routing database, reading rows through the
 * ArrivalRecordColumns projection into new ArrivalRecord objects. Every query, update and delete
 * is inherited, so reads are ordered by _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.ArrivalRecord;

import app.database.columns.ArrivalRecordColumns;

import app.database.stores.ArrivalStore;

public class ChegadaRaioDao extends BaseDao implements ArrivalStore {
    public ChegadaRaioDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ArrivalRecordColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ChegadaRaio";
    }

    @Override
    protected ArrivalRecord newEntity() {
        return new ArrivalRecord();
    }
}
