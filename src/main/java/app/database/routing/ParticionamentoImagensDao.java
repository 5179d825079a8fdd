/*
 * Maps BaseDao onto the ParticionamentoImagens table of the routing database, projecting
 * ImageUploadColumns and building a new ImageSplitRecord for each row. All queries and writes are
 * inherited, with reads ordered by _id and updates matched on _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.ImageSplitRecord;

import app.database.columns.ImageUploadColumns;

import app.database.stores.ImageSplitStore;

public class ParticionamentoImagensDao extends BaseDao implements ImageSplitStore {
    public ParticionamentoImagensDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ImageUploadColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ParticionamentoImagens";
    }

    @Override
    protected ImageSplitRecord newEntity() {
        return new ImageSplitRecord();
    }
}
