/*
 * Lists the visible deliveries in a plain list where a tap opens the route cost screen for that
 * delivery and the cancel button closes the screen. The list is reloaded on each resume, after the
 * base resume has run and only when it is not redirecting.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Account;
import app.core.Link;

import app.data.DeliveryOrder;
import app.data.Settings2;

import app.route.RouteManager2;

import app.ui.DeliveryOrderAdapter;

import app.model.StopPage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class ListaEntregasSimples extends EntregaActionsActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Never changed, so the adapter always receives true in this position.
     */
    private boolean       mostrarTodos = true;
    /**
     * Set on each resume from whether several deliveries are selected, then passed to the adapter.
     */
    private boolean       permitirAcao = false;

    private Account  entregaService;
    private Link   sessionService;

    private ListView      listView;
    private StopPage  resultadoLista;

    /**
     * Unlike the full list, only-next-client is always false here and no location or totals are
     * used; an invalid page shows a Toast and keeps the previous adapter.
     */
    private void carregarEntregas() {

        Settings2 settings = super.getSettings();

        resultadoLista = entregaService.visibleDeliveriesPage(settings.isNextClientUsed(), false);

        if (!resultadoLista.isValid()) {
            Toast.makeText(this, getString(R.string.invalid_list), Toast.LENGTH_SHORT).show();
            return;
        }

        DeliveryOrderAdapter resultAdapter = new DeliveryOrderAdapter(this,
                R.layout.res_delivery_order,
                resultadoLista.getOrders(),
                settings.isSyncEnabled(),
                mostrarTodos,
                permitirAcao);

        listView = this.findViewById(R.id.plist_to_deliver_simple);
        listView.setAdapter(resultAdapter);

        listView.setOnItemClickListener(this::onItemClick);
    }

    public void onClick(View view) {

        if (view.getId() == R.id.plist_button_cancel) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.lista_entregas_simples);

            entregaService = super.getAppComponent().account();
            sessionService = super.getAppComponent().link();
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onItemClick(AdapterView<?> parent, View imageView, final int position, long id) {
        final DeliveryOrder entrega = (DeliveryOrder) listView.getAdapter().getItem(position);
        super.openRouteCost(entrega.getId());
    }

    @Override
    protected void onResume() {

        // Set before super.onResume so the base resume already sees it.
        super.setSkipStartup();

        super.onResume();

        if (super.isRedirecting()) {
            return ;
        }

        Button buttonCancel = this.findViewById(R.id.plist_button_cancel);
        buttonCancel.setOnClickListener(this);

        permitirAcao = RouteManager2.hasMultipleSelected();
        this.carregarEntregas();
    }
}
