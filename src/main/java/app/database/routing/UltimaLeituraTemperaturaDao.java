/*
 * Maps BaseDao onto the UltimaLeituraTemperatura table of the routing database, projecting
 * TemperatureReadingColumns and creating a new SensorReading for each row. All access is
 * inherited: reads are ordered by _id, and an id of 0 means insert.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.SensorReading;

import app.database.columns.TemperatureReadingColumns;

import app.database.stores.DataHolderSource;

public class UltimaLeituraTemperaturaDao extends BaseDao implements DataHolderSource {
    public UltimaLeituraTemperaturaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return TemperatureReadingColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "UltimaLeituraTemperatura";
    }

    @Override
    protected SensorReading newEntity() {
        return new SensorReading();
    }
}
