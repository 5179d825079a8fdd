/*
 * Maps BaseDao onto the ResumoCodigoBarraPendente table of the routing database, projecting
 * RouteDeliveryLinkColumns and creating a new DeliveryOccurrence for each row. Only the table
 * details are supplied here, so reads are ordered by _id and writes match _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryOccurrence;

import app.database.columns.RouteDeliveryLinkColumns;

import app.database.stores.SourceDataSource;

public class ResumoCodigoBarraPendenteDao extends BaseDao implements SourceDataSource {
    public ResumoCodigoBarraPendenteDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return RouteDeliveryLinkColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ResumoCodigoBarraPendente";
    }

    @Override
    protected DeliveryOccurrence newEntity() {
        return new DeliveryOccurrence();
    }
}
