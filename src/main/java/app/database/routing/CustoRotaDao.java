/*
 * Maps BaseDao onto the CustoRota table of the routing database, reading RouteCostColumns into new
 * CostRecord objects. It adds nothing beyond the inherited reads ordered by _id and the _id-based
 * insert, update and delete.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.CostRecord;

import app.database.columns.RouteCostColumns;

import app.database.stores.CheckedDataSource;

public class CustoRotaDao extends BaseDao implements CheckedDataSource {
    public CustoRotaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return RouteCostColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "CustoRota";
    }

    @Override
    protected CostRecord newEntity() {
        return new CostRecord();
    }
}
