/*
 * Serves the StatusAparelho table of the routing database through QueueDao, reading
 * DeviceStatusColumns into new DeviceStatusRecord objects. Beyond the inherited _id-based access,
 * resetPoisonedItems clears ItemEnvenenado flags and sets NumeroTentativasProcessamento to 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeviceStatusRecord;

import app.database.columns.DeviceStatusColumns;

import app.database.stores.DeviceStatusStore;

public class StatusAparelhoDao extends QueueDao implements DeviceStatusStore {
    public StatusAparelhoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return DeviceStatusColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "StatusAparelho";
    }

    @Override
    protected DeviceStatusRecord newEntity() {
        return new DeviceStatusRecord();
    }
}
