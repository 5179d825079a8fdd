/*
 * Maps BaseDao onto the EntregaSaidaCaixa table of the routing database, reading BoxColumns into
 * DeliveryBox entities, and adds a bulk flag update keyed by delivery code.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryBox;

import app.database.columns.BoxColumns;

import app.database.stores.BoxDataSource;

import android.content.ContentValues;

public class EntregaSaidaCaixaDao extends BaseDao implements BoxDataSource {
    public EntregaSaidaCaixaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    public int markForSending(String shipmentCode) {
        String selection = "CodigoEntrega=?";
        String[] selectionArgs = new String[]{shipmentCode};
        ContentValues values = new ContentValues();
        values.put("Enviar", "S");
        return updateRows(values, selection, selectionArgs);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return BoxColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "EntregaSaidaCaixa";
    }

    @Override
    protected DeliveryBox newEntity() {
        return DeliveryBox.newInstance();
    }
}
