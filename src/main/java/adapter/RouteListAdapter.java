package adapter;

import app.data.AppState;
import app.ui.RowAdapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the new-route list (NovaRotaLista), one AppState (a route offered to the device) each,
 * in the row layout the screen passes (lista_rotas). Texts, in order: the vehicle id, the route
 * date and the route name.
 */
public class RouteListAdapter extends RowAdapter<AppState> {

    public RouteListAdapter(Context context, int layoutId, List<AppState> routes) {
        super(context, layoutId, routes);
    }

    @Override
    protected void bind(View row, AppState route, int position) {
        setTexts(row, text(route.getIdVeiculo()), text(route.getData()), text(route.getRouteName()));
    }
}
