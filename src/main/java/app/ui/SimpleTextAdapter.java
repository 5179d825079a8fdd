package app.ui;

import app.data.Form;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the walk-in form list (ListaFormularioAvulso), one Form each, in the row layout the
 * screen passes (res_formulario_avulso). Texts, in order: the form title and its subtitle.
 */
public class SimpleTextAdapter extends RowAdapter<Form> {

    public SimpleTextAdapter(Context context, int layoutId, List<Form> forms) {
        super(context, layoutId, forms);
    }

    @Override
    protected void bind(View row, Form form, int position) {
        setTexts(row, text(form.getTitle()), text(form.getSubtitle()));
    }
}
