/*
 * Maps BaseDao onto the TipoCustoRota table of the routing database, reading RouteCostTypeColumns
 * into new RouteCostType objects.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.RouteCostType;

import app.database.columns.RouteCostTypeColumns;

import app.database.stores.OptionStore;

public class TipoCustoRotaDao extends BaseDao implements OptionStore {
    public TipoCustoRotaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String getIdColumn() {
        return "Descricao";
    }

    @Override
    protected String[] getColumns() {
        return RouteCostTypeColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "TipoCustoRota";
    }

    @Override
    protected RouteCostType newEntity() {
        return new RouteCostType();
    }
}
