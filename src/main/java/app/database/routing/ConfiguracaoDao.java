/*
 * Maps BaseDao onto the Configuracao table of the routing database, projecting ServerConfigColumns
 * and building a new Settings2 for each row. All reads and writes are inherited unchanged, with
 * reads ordered by _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Settings2;

import app.database.columns.ServerConfigColumns;

import app.database.stores.SettingsStore;

public class ConfiguracaoDao extends BaseDao implements SettingsStore {
    public ConfiguracaoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ServerConfigColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Configuracao";
    }

    @Override
    protected Settings2 newEntity() {
        return new Settings2();
    }
}
