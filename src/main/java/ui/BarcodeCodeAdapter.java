package ui;

import app.data.DeliveryBarcode;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the codes typed or scanned for a delivery (EntregaCodigoBarrasNovo), one DeliveryBarcode
 * each, in the row layout the screen passes (item_codigo_barras). Texts, in order: the barcode and
 * its description.
 */
public class BarcodeCodeAdapter extends RowAdapter<DeliveryBarcode> {

    public BarcodeCodeAdapter(Context context, int layoutId, List<DeliveryBarcode> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void bind(View row, DeliveryBarcode item, int position) {
        setTexts(row, text(item.getCodigoBarra()), text(item.getDescricao()));
    }
}
