/*
 * Serves the TemperaturaFila queue table of the routing database, building a new
 * TemperatureReading from each SerialTemperatureColumns row. QueueDao's resetPoisonedItems sets
 * rows flagged S back to N, with NumeroTentativasProcessamento set to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.TemperatureReading;

import app.database.columns.SerialTemperatureColumns;

import app.database.stores.ListStore;

public class TemperaturaFilaDao extends QueueDao implements ListStore {
    public TemperaturaFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return SerialTemperatureColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "TemperaturaFila";
    }

    @Override
    protected TemperatureReading newEntity() {
        return new TemperatureReading();
    }
}
