/*
 * Maps BaseDao onto the OcorrenciaRota table of the routing database, reading
 * DeliveryOccurrenceColumns into new Note objects. Nothing is overridden beyond the table details,
 * so reads are ordered by _id and writes match _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Note;

import app.database.columns.DeliveryOccurrenceColumns;

import app.database.stores.NoteStore;

public class OcorrenciaRotaDao extends BaseDao implements NoteStore {
    public OcorrenciaRotaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return DeliveryOccurrenceColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "OcorrenciaRota";
    }

    @Override
    protected Note newEntity() {
        return new Note();
    }
}
