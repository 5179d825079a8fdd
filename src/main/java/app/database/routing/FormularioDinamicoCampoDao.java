/*
 * Maps BaseDao onto the FormularioDinamicoCampo table of the routing database and groups FormField
 * rows by form code. Saving a list replaces the stored fields of one form, and both lookup and
 * deletion load the whole table and filter it in memory.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.FormField;

import app.database.columns.FormFieldColumns;

import app.database.stores.EntryIndex;

import java.util.ArrayList;
import java.util.List;

public class FormularioDinamicoCampoDao extends BaseDao implements EntryIndex {
    public FormularioDinamicoCampoDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    public void setItems(List items) {
        try {
            // An empty list does nothing. The form code comes from the first item only, so fields
            // with other codes are inserted without their old rows being removed. Any exception is
            // swallowed, which can leave the deletes done without all of the inserts.
            if (items.size() > 0) {
                FormField campo = (FormField) items.get(0);
                int idFormulario = campo.getFormCode();
                deleteByFormulario(idFormulario);
                super.setItems(items);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public List findByFormulario(int formCode2) {
        List<FormField> campos = new ArrayList();
        for (FormField item : (List<FormField>) super.getItems()) {
            if (item.getFormCode() == formCode2) {
                campos.add(item);
            }
        }
        return campos;
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String[] getColumns() {
        return FormFieldColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "FormularioDinamicoCampo";
    }

    public void deleteByFormulario(int formCode2) {
        if (formCode2 == 0) {
            return;
        }
        for (FormField campo : (List<FormField>) super.getItems()) {
            if (campo.getFormCode() == formCode2) {
                super.delete(campo);
            }
        }
    }

    @Override
    protected FormField newEntity() {
        return new FormField();
    }
}
