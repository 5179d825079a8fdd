/*
 * Maps BaseDao onto the EntregaCodigoBarra table of the routing database, projecting
 * BarcodeColumns. Each row is loaded into an entity made by DeliveryBarcode.newInstance rather
 * than by a constructor, and reads come back ordered by _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryBarcode;

import app.database.columns.BarcodeColumns;

import app.database.stores.BarcodeDataSource;

public class EntregaCodigoBarraDao extends BaseDao implements BarcodeDataSource {
    public EntregaCodigoBarraDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return BarcodeColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "EntregaCodigoBarra";
    }

    @Override
    protected DeliveryBarcode newEntity() {
        return DeliveryBarcode.newInstance();
    }
}
