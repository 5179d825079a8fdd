/*
 * Maps BaseDao onto the TipoOcorrencia table of the routing database, reading
 * OccurrenceTypeColumns into entities from OccurrenceType.newInstance.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.OccurrenceType;

import app.database.columns.OccurrenceTypeColumns;

import app.database.stores.ItemDataSource;

public class TipoOcorrenciaDao extends BaseDao implements ItemDataSource {
    public TipoOcorrenciaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String getIdColumn() {
        return "Ordernacao, IdTipoOcorrencia";
    }

    @Override
    protected String[] getColumns() {
        return OccurrenceTypeColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "TipoOcorrencia";
    }

    @Override
    protected OccurrenceType newEntity() {
        return OccurrenceType.newInstance();
    }
}
