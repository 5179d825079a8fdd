package ui;

import app.model.CodeSummary;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the barcode summary by sector (EntregaCodigoBarrasSetor, EntregaCodigoBarrasResumo), one CodeSummary each,
 * in the row layout the screen passes (item_codigo_barras_setor). Texts, in order: the
 * sector (the summary's code), the count read and the count still unread.
 */
public class BarcodeSectorAdapter extends RowAdapter<CodeSummary> {

    public BarcodeSectorAdapter(Context context, int layoutId, List<CodeSummary> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void bind(View row, CodeSummary item, int position) {
        setTexts(row, text(item.getCode()), String.valueOf(item.getLidos()), String.valueOf(item.getNaoLidos()));
    }
}
