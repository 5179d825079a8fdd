/*
 * Maps BaseDao onto the FormularioDinamicoPendente table of the routing database, reading
 * FormularioDinamicoPendenteColumns into new Route objects. All behaviour is inherited: reads are
 * ordered by _id, and insert or update is chosen by whether the entity id is 0.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.Route;

import app.database.columns.FormularioDinamicoPendenteColumns;

import app.database.stores.SlotTable;

public class FormularioDinamicoPendenteDao extends BaseDao implements SlotTable {
    public FormularioDinamicoPendenteDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return FormularioDinamicoPendenteColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "FormularioDinamicoPendente";
    }

    @Override
    protected Route newEntity() {
        return new Route();
    }
}
