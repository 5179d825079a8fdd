package app.ui;

import app.data.DeliveryBox;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the box-exit list (EntregaSaidaCaixa), one DeliveryBox each, in the row layout the
 * screen passes (_item_simple_layout). Texts, in order: the box number and the date/time it was
 * read.
 */
public class LabelItemAdapter extends RowAdapter<DeliveryBox> {

    public LabelItemAdapter(Context context, int layoutId, List<DeliveryBox> boxes) {
        super(context, layoutId, boxes);
    }

    @Override
    protected void bind(View row, DeliveryBox box, int position) {
        setTexts(row, text(box.getNumeroCaixa()), text(box.getDataHora()));
    }
}
