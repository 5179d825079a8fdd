package dao;

import app.core.Environment2;

import app.data.DeliveryPhoto;

import app.database.columns.DeliveryPhotoColumns;

import app.database.routing.QueueDao;

import app.storage.PhotoTable;

/**
 * Queue DAO for the ImagemEntrega table, whose rows are read as DeliveryPhoto using the
 * DeliveryPhotoColumns columns.
 */
public class CatalogDao extends QueueDao implements PhotoTable {
    public CatalogDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return DeliveryPhotoColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ImagemEntrega";
    }

    @Override
    protected DeliveryPhoto newEntity() {
        return new DeliveryPhoto();
    }
}
