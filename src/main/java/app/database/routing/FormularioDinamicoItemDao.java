/*
 * Maps BaseDao onto the FormularioDinamicoItem table of the routing database, projecting
 * FormularioDinamicoItemColumns and building a new DeliveryRecord for each row. It overrides
 * nothing else, so reads are ordered by _id and writes match _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryRecord;

import app.database.columns.FormularioDinamicoItemColumns;

import app.database.stores.RuleTable;

public class FormularioDinamicoItemDao extends BaseDao implements RuleTable {
    public FormularioDinamicoItemDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return FormularioDinamicoItemColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "FormularioDinamicoItem";
    }

    @Override
    protected DeliveryRecord newEntity() {
        return new DeliveryRecord();
    }
}
