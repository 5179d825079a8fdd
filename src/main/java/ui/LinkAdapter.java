package ui;

import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the links found in a delivery's instructions (EntregaInstrucoes), one URL text each, in
 * the row layout the screen passes (item_link): the URL in the row's first TextView.
 */
public class LinkAdapter extends RowAdapter<String> {

    public LinkAdapter(Context context, int layoutId, List<String> links) {
        super(context, layoutId, links);
    }

    @Override
    protected void bind(View row, String link, int position) {
        setTexts(row, text(link));
    }
}
