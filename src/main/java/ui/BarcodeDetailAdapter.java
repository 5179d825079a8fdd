package ui;

import app.model.CodeSummary;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the simple barcode summary (EntregaCodigoBarrasResumo in simple mode), one CodeSummary
 * each, in the row layout the screen passes (item_codigo_barras_simples). Texts, in order: the
 * code and "read/total" ("3/5").
 */
public class BarcodeDetailAdapter extends RowAdapter<CodeSummary> {

    public BarcodeDetailAdapter(Context context, int layoutId, List<CodeSummary> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void bind(View row, CodeSummary item, int position) {
        setTexts(row, text(item.getCode()), item.getLidos() + "/" + (item.getLidos() + item.getNaoLidos()));
    }
}
