/*
 * Serves the OcorrenciaRotaFila queue table of the routing database, building a new EmergencyAlert
 * from each TrackerEventColumns row. QueueDao adds resetPoisonedItems, which clears ItemEnvenenado
 * and sets NumeroTentativasProcessamento to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.EmergencyAlert;

import app.database.columns.TrackerEventColumns;

import app.database.stores.AlertStore;

public class OcorrenciaRotaFilaDao extends QueueDao implements AlertStore {
    public OcorrenciaRotaFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return TrackerEventColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "OcorrenciaRotaFila";
    }

    @Override
    protected EmergencyAlert newEntity() {
        return new EmergencyAlert();
    }
}
