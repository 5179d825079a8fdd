/*
 * Serves the VideoEntrega table of the routing database through QueueDao, reading
 * DeliveryVideoColumns into new VideoRecord objects, with resetPoisonedItems available to clear
 * the ItemEnvenenado flags.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.RecordRepository;
import app.data.VideoRecord;

import app.database.columns.DeliveryVideoColumns;

public class VideoEntregaDao extends QueueDao implements RecordRepository {
    public VideoEntregaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return DeliveryVideoColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "VideoEntrega";
    }

    @Override
    protected VideoRecord newEntity() {
        return new VideoRecord();
    }
}
