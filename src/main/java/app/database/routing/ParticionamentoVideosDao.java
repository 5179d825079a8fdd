/*
 * Maps BaseDao onto the ParticionamentoVideos table of the routing database, projecting
 * VideoUploadColumns and building a new VideoSplitRecord for each row. Everything else is
 * inherited, so an entity with id 0 is inserted and any other id updates its row.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.VideoSplitRecord;

import app.database.columns.VideoUploadColumns;

import app.database.stores.VideoSplitStore;

public class ParticionamentoVideosDao extends BaseDao implements VideoSplitStore {
    public ParticionamentoVideosDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return VideoUploadColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "ParticionamentoVideos";
    }

    @Override
    protected VideoSplitRecord newEntity() {
        return new VideoSplitRecord();
    }
}
