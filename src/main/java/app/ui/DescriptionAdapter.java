package app.ui;

import app.data.CostRecord;
import app.util.CommonUtils;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the route-cost list (CustoRotaLista), one CostRecord each, in the row layout the screen
 * passes (list_activity_row). Texts, in order: the cost description, its value, the date/time of
 * the cost and its comment.
 */
public class DescriptionAdapter extends RowAdapter<CostRecord> {

    public DescriptionAdapter(Context context, int layoutId, List<CostRecord> entries) {
        super(context, layoutId, entries);
    }

    @Override
    protected void bind(View row, CostRecord cost, int position) {
        setTexts(row, text(cost.getDescricao()), text(cost.getValor()), CommonUtils.formatShortDateTime(cost.getDataHoraCusto()),
                text(cost.getComentario()));
    }
}
