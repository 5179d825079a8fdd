package ui;

import app.model.CodeSummary;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the barcode summary by description (EntregaCodigoBarrasDescricao), one CodeSummary each,
 * in the row layout the screen passes (item_listagem_codigobarras). Texts, in order: the
 * description (the summary's code), the count read and the count still unread.
 */
public class BarcodeAdapter extends RowAdapter<CodeSummary> {

    public BarcodeAdapter(Context context, int layoutId, List<CodeSummary> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void bind(View row, CodeSummary item, int position) {
        setTexts(row, text(item.getCode()), String.valueOf(item.getLidos()), String.valueOf(item.getNaoLidos()));
    }
}
