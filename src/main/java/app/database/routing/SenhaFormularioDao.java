/*
 * Maps BaseDao onto the SenhaFormulario table of the routing database, reading ConfigColumns into
 * new ConfigRecord objects. It overrides only the table details, so queries order by _id, and
 * updates and deletes match _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.ConfigRecord;

import app.database.columns.ConfigColumns;

import app.database.stores.PasswordFormStore;

public class SenhaFormularioDao extends BaseDao implements PasswordFormStore {
    public SenhaFormularioDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return ConfigColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "SenhaFormulario";
    }

    @Override
    protected ConfigRecord newEntity() {
        return new ConfigRecord();
    }
}
