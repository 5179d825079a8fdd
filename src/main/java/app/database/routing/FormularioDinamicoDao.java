/*
 * Maps BaseDao onto the FormularioDinamico table of the routing database, projecting
 * FormularioDinamicoColumns and creating a new Form for each row. All access is inherited, with
 * reads ordered by _id and writes keyed on _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Form;

import app.database.columns.FormularioDinamicoColumns;

import app.database.stores.EntryTable;

public class FormularioDinamicoDao extends BaseDao implements EntryTable {
    public FormularioDinamicoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return FormularioDinamicoColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "FormularioDinamico";
    }

    @Override
    protected Form newEntity() {
        return new Form();
    }
}
