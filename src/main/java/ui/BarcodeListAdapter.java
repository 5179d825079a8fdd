package ui;

import app.data.DeliveryBarcode;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of one sector's barcodes, read or unread (EntregaCodigoBarrasDetalhes), one DeliveryBarcode
 * each, in the row layout the screen passes (item_envelope). Texts, in order: the barcode, its
 * description, and "Lido" or "Não lido".
 */
public class BarcodeListAdapter extends RowAdapter<DeliveryBarcode> {

    public BarcodeListAdapter(Context context, int layoutId, List<DeliveryBarcode> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void bind(View row, DeliveryBarcode item, int position) {
        setTexts(row, text(item.getCodigoBarra()), text(item.getDescricao()), item.isLido() ? "Lido" : "Não lido");
    }
}
