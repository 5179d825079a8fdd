/*
 * Shows the orders of the current delivery in a checkable list. In selection mode it also lets the
 * user register every order and then confirm. onCreate reads the two intent flags and the
 * repository, and onResume uses them to wire the buttons and load the list. The select-all button
 * fills the static RouteRegistry, and the confirm button checks that registry before closing the
 * screen.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Lookup;
import app.data.DeliveryOrder;
import app.data.Item;
import app.route.RouteRegistry;
import app.ui.CheckableOrderAdapter;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

/**
 * Tela de ações sobre o(s) Pedido(s) da Entrega.
 *
 */
public class EntregaPedidos extends EntregaActionsActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Lookup pedidoRepository;

    /**
     * Read from the "_selecao" extra. When false, the confirm and select-all buttons are hidden
     * and get no click listener, so only the exit button reacts.
     */
    private boolean selecao;

    /**
     * Read from the "_reverterDevolucao" extra and only passed on to the adapter.
     */
    private boolean reverterDevolucao;

    private ListView listaPedidos;

    private void configureButtons() {
        Button buttonConfirmar = findViewById(R.id.entrega_pedidos_botaoConfirmarSelecao);
        if (selecao) {
            buttonConfirmar.setVisibility(View.VISIBLE);
            buttonConfirmar.setOnClickListener(this);
        } else {
            buttonConfirmar.setVisibility(View.GONE);
        }
        Button buttonSair = findViewById(R.id.botaoSair);
        buttonSair.setOnClickListener(this);

        Button buttonProcessar = findViewById(R.id.entrega_pedidos_botaoSelecionarTodos);
        if (selecao) {
            buttonProcessar.setVisibility(View.VISIBLE);
            buttonProcessar.setOnClickListener(this);
        } else {
            buttonProcessar.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the repository again and builds a new adapter on every call. fitListViewHeight runs
     * after setAdapter so it measures the new rows.
     */
    private void loadList() {
        DeliveryOrder entrega = getEntrega();
        List<Item> pedidos = pedidoRepository.findByPrefix(entrega.getCodigoEntrega());
        CheckableOrderAdapter adapter = new CheckableOrderAdapter(this, R.layout._item_checkable_order_layout, pedidos,
                selecao, reverterDevolucao);
        listaPedidos = findViewById(R.id.entrega_pedidos_lista);
        listaPedidos.setAdapter(adapter);
        listaPedidos.setOnItemClickListener(this);
        CommonUtils.fitListViewHeight(listaPedidos);
    }

    /**
     * Registers each order returned for the delivery code. It then reloads so the list is rebuilt
     * after the registry changes.
     */
    private void processOrders() {
        DeliveryOrder entrega = getEntrega();
        List<Item> pedidos = pedidoRepository.findByPrefix(entrega.getCodigoEntrega());
        for (Item pedido : pedidos) {
            RouteRegistry.register(pedido);
        }
        loadList();
    }

    /**
     * When the registry is empty, shows a short toast and returns false so the screen stays open.
     * Any non-empty registry passes.
     */
    private boolean checkSelection() {
        if (RouteRegistry.getRegistry().size() == 0) {
            Toast.makeText(this, getString(R.string.entrega_acoes_pedidos_nenhum_selecionado), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    protected boolean requiresTrip() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entrega_pedidos_botaoConfirmarSelecao) {
            if (checkSelection()) {
                finish();
            }
        } else if (v.getId() == R.id.botaoSair) {
            finish();
        } else if (v.getId() == R.id.entrega_pedidos_botaoSelecionarTodos) {
            processOrders();
        }
    }

    public EntregaPedidos() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here shows its message instead of crashing. Boolean.parseBoolean yields false
        // for null or any text other than "true" (case ignored), so a missing flag means false.
        try {
            pedidoRepository = this.getAppComponent().lookup();

            selecao = Boolean.parseBoolean(getIntentExtra(getIntent(), "_selecao"));
            reverterDevolucao = Boolean.parseBoolean(getIntentExtra(getIntent(), "_reverterDevolucao"));
            setContentView(R.layout.entrega_pedidos_layout);

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        configureButtons();
        loadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
