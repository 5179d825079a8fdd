package app.ui;

import app.data.TripRecord;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the toll list (RotaPedagioLista), one TripRecord (toll trip) each, in the row layout the
 * screen passes (rota_pedagio_lista_adapter). Texts, in order: the trip number and its status.
 */
public class TollListAdapter extends RowAdapter<TripRecord> {

    public TollListAdapter(Context context, int layoutId, List<TripRecord> trips) {
        super(context, layoutId, trips);
    }

    @Override
    protected void bind(View row, TripRecord trip, int position) {
        setTexts(row, text(trip.getTripNumber()), text(trip.getStatus()));
    }
}
