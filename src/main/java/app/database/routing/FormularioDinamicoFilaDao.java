/*
 * Serves the FormularioDinamicoFila queue table of the routing database, loading each
 * FormularioDinamicoFilaColumns row into a new Delivery. Through QueueDao it also offers
 * resetPoisonedItems, which sets poisoned rows back to N with a retry count of 15.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Delivery;

import app.database.columns.FormularioDinamicoFilaColumns;

import app.database.stores.StopDatabase;

public class FormularioDinamicoFilaDao extends QueueDao implements StopDatabase {
    public FormularioDinamicoFilaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return FormularioDinamicoFilaColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "FormularioDinamicoFila";
    }

    @Override
    protected Delivery newEntity() {
        return new Delivery();
    }
}
