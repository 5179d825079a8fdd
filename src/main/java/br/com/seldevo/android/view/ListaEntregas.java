/*
 * Shows the driver's delivery list and routes taps to delivery details, macros, occurrences or the
 * depot return. Each resume first redirects to any pending form or stored occurrence for the
 * route. Only when there is none does it rebuild the list and listen for
 * "atualizar_lista_entregas" broadcasts, which rebuild the list again until onPause. filtroAtivo
 * and retornoHabilitado are the shared mode flags: menu items and onResume set them,
 * atualizarLista passes them to the adapter, and onItemClick reads them. A search by code can
 * replace the list with a filtered one until refresh is tapped.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Account;
import app.core.Bundle2;
import app.core.Link;
import app.core.Metrics;
import app.core.Table;
import core.TableService;

import app.data.DeliveryEvent;
import app.data.DeliveryOccurrence;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.Settings2;

import app.route.RouteManager2;

import app.ui.DeliveryOrderAdapter;

import app.model.SearchResult;
import app.model.StopPage;

import app.common.SyncResult;

import app.util.CommonUtils;
import app.util.DialogHelper;
import util.InputCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import android.text.InputType;

public class ListaEntregas extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Filter mode passed to the adapter; onResume sets it from whether several deliveries are
     * selected in RouteManager2.
     */
    private boolean        filtroAtivo     = false;
    /**
     * Return mode shows the finish button and makes onItemClick ignore taps; every path that
     * changes filtroAtivo also sets this false, except alternarExibicaoRetorno, which sets both to
     * the same value.
     */
    private boolean        retornoHabilitado = false;
    /**
     * Makes onResume rebuild the options menu only on the first resume of this instance.
     */
    private boolean        menuAtualizado  = false;

    private Account   entregaManager;
    private Link    sessionManager;
    private Metrics   entregasRepository;
    private Bundle2       depositoService;
    private TableService          tabelaService;
    private Table    occurrenceTable;

    private ListView       listView;
    /**
     * Last full page built by atualizarLista; onItemClick reads its current stop id even while a
     * search result is displayed.
     */
    private StopPage   listaResultado;

    /**
     * Set by verificarPendenciaEntrega and read right after by onResume for the form id.
     */
    private SyncResult pendingRequest;

    /**
     * Adapter position of the highlighted row, or -1 for none; reset on each resume after the list
     * is rebuilt.
     */
    private int            selectedPosition = -1;

    private BroadcastReceiver atualizacaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            atualizarLista();
        }
    };

    /**
     * Loads the visible page with the next-client settings and fills the totals and the list. An
     * invalid page only shows a Toast, and an empty one leaves the old views untouched and may
     * offer the depot return instead. When the page needs a return, a synthetic depot-return order
     * is appended to the orders before the adapter is built.
     */
    private void atualizarLista() {

        Settings2 settings = super.getSettings();

        listaResultado = entregaManager.visibleDeliveriesPage(settings.isNextClientUsed(), settings.isOnlyNextClientShown());

        if (!listaResultado.isValid()) {
            Toast.makeText(this, getString(R.string.invalid_list), Toast.LENGTH_SHORT).show();
            return;
        }

        if(listaResultado.getTotal()==0){
            if(this.sessionManager.currentWorkDay().shouldReturnToDepot()){
                mostrarDialogoRetorno();
            }
            return ;
        }

        // exibe os totais
        TextView textTotal = this.findViewById(R.id.plist_total);
        textTotal.setText(String.valueOf(listaResultado.getTotal()));

        TextView textEntregues = this.findViewById(R.id.plist_done);
        textEntregues.setText(String.valueOf(listaResultado.getDelivered()));

        TextView textRestantes = this.findViewById(R.id.plist_remaining);
        textRestantes.setText(String.valueOf(listaResultado.getRemaining()));

        List entregas = listaResultado.getOrders();

        if(listaResultado.needsReturn()) {
            DeliveryOrder entrega = criarEntregaRetorno();
            entregas.add(entrega);
        }

        DeliveryOrderAdapter resultAdapter = new DeliveryOrderAdapter(
                this,
                R.layout.res_delivery_order,
                entregas,
                obterLocalizacaoAtual(),
                settings.isSyncEnabled(),
                filtroAtivo,
                settings.isNextClientUsed());

        listView = this.findViewById(R.id.plist_to_deliver);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                destacarLinhaSelecionada(parent, view, position);
                return true;
            }
        });

        Button buttonRefresh = this.findViewById(R.id.plist_refresh);
        // The refresh button only matters after a search has filtered the list, so a full rebuild
        // hides it.
        buttonRefresh.setVisibility(View.GONE);
        buttonRefresh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                atualizarLista();
            }
        });

        // The finish button exists only in return mode, where it starts the next selected
        // delivery.
        Button buttonFinish = this.findViewById(R.id.plist_finish);
        if(retornoHabilitado) {
            buttonFinish.setVisibility(View.VISIBLE);
            buttonFinish.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    iniciarProximaEntrega();
                }
            });
        }
        else
            buttonFinish.setVisibility(View.GONE);
    }

    /**
     * Searches by typed code: not found returns silently, zero hits shows a Toast, one hit opens
     * its details directly, and several replace the list with an adapter whose mode flags are all
     * false. The refresh button is shown so the full list can be restored.
     */
    private void buscarPorCodigo(String searchQuery) {

        SearchResult result = entregaManager.searchByCode(searchQuery);

        if (!result.isFound()) {
            return;
        }

        if (result.getCount() == 0) {

            Toast.makeText(this, getString(R.string.no_deliveries_found), Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getCount() == 1) {
            super.openDeliveryDetails(result.getOrder());
            return;
        }

        // exibe o botão de atualizar, já que a lista
        // exibida está filtrada
        Button bAtualizar = this.findViewById(R.id.plist_refresh);
        bAtualizar.setVisibility(View.VISIBLE);

        List listaEntregas = result.getOrders();
        Location position = obterLocalizacaoAtual();
        DeliveryOrderAdapter resultAdapter = new DeliveryOrderAdapter(
                this, R.layout.res_delivery_order, listaEntregas, position, false, false, false);

        listView = this.findViewById(R.id.plist_to_deliver);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Leaves both modes and opens occurrence type "0" for the first selected delivery; an empty
     * selection does nothing.
     */
    private void iniciarProximaEntrega() {

        List listaEntregas = entregaManager.selectedDeliveries();

        if(listaEntregas.size()==0)
            return ;

        filtroAtivo = false;
        retornoHabilitado = false;

        DeliveryOrder entrega = (DeliveryOrder)listaEntregas.get(0);
        super.openOccurrenceWithType(entrega.getId(), "0");
    }

    /**
     * Handles the depot-return answer: the negative button does nothing, and when the session
     * refuses the return for the current work day the deliveries_to_return message is shown
     * instead of opening RetornoDeposito.
     */
    private void confirmarRetornoDeposito(int which) {

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        if(!this.sessionManager.returnToDeposit(this.sessionManager.currentWorkDay())) {
            Toast.makeText(this, this.getString(R.string.deliveries_to_return), Toast.LENGTH_LONG).show();
            return ;
        }

        startActivity(new Intent(this, RetornoDeposito.class));
    }

    /**
     * Asks for a pending form of type 1 on the current route and keeps the result in
     * pendingRequest, which onResume uses when this returns true.
     */
    private boolean verificarPendenciaEntrega() {

        RouteSession rota = super.getCurrentRoute();

        pendingRequest = entregasRepository.pendingFormsForRoute(rota.getRouteCode(), 1);

        if (pendingRequest.isPending()) {
            return true;
        }

        return false;
    }

    /**
     * Opens the macro form of the first finished delivery that still has a pending form; returns
     * false when none does.
     */
    private boolean tentarEntregaPendente() {

        List<DeliveryOrder> orders = entregaManager.finishedDeliveries();

        for(DeliveryOrder entrega: orders) {
            SyncResult result = entregasRepository.pendingFormForDelivery(entrega, entrega.getIdMacro());

            if(result.isPending()) {
                super.openFormularioMacro(result.getFormId(), entrega.getCodigoEntrega(), entrega.getIdMacro());
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the synthetic list entry with code "RETORNO_DEPOSITO", which onItemClick recognizes.
     * Its name and coordinates come from the route's return depot when it has one, otherwise from
     * getDepot.
     */
    private DeliveryOrder criarEntregaRetorno() {

        RouteSession route = super.getCurrentRoute();

        DeliveryOrder entrega = DeliveryOrder.newInstance();
        entrega.setCodigoEntrega("RETORNO_DEPOSITO");

        if(route.hasReturnDepot()) {
            entrega.setNomeCliente(route.getReturnDepot());
            entrega.setLatitude(route.getReturnDepotLatitude());
            entrega.setLongitude(route.getReturnDepotLongitude());
        }
        else {
            entrega.setNomeCliente(route.getDepot());
            entrega.setLatitude(route.getDepotLatitude());
            entrega.setLongitude(route.getDepotLongitude());
        }

        entrega.setNomeTipoEntrega(this.getString(R.string.deposit_return));
        entrega.setCodigoCliente(this.getString(R.string.drivers_place));

        return entrega;
    }

    /**
     * Returns null instead of an invalid last location, so the adapter receives either a usable
     * fix or null.
     */
    private Location obterLocalizacaoAtual() {

        Location localizacao = super.getAppComponent().locationProvider().lastLocation();
        return app.route.LocationProvider.isInvalid(localizacao) ? null : localizacao;
    }

    /**
     * On confirmation queues a DeliveryEvent with the route code, delivery code and current
     * timestamp, then opens the delivery details; the negative button cancels both.
     */
    private void salvarMotivoEntrega( int which, DeliveryOrder entrega) {

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        DeliveryEvent event = new DeliveryEvent();
        event.setCodigoRota(super.getCurrentRoute().getRouteCode());
        event.setDeliveryCode(entrega.getCodigoEntrega());

        event.setDateTime(CommonUtils.currentTimestamp());
        depositoService.enqueue(event);

        openDeliveryDetails(entrega);
    }

    /**
     * Opens a numeric input dialog whose answer goes to buscarPorCodigo; returns true so the menu
     * treats the item as handled.
     */
    private boolean mostrarBuscaCodigo() {

        InputCallback listener = new InputCallback() {

            public void onInput(String input) {
                buscarPorCodigo(input);
            }
        };

        String title = getString(R.string.delivery_code);

        DialogHelper.showInput(this, title, InputType.TYPE_CLASS_NUMBER, listener);
        return true;
    }

    /**
     * Occurrence type "0" opens the delivery's macro; any other type opens the occurrence screen
     * for that type.
     */
    private void iniciarEntregaPorId(int id, String occurrenceType) {

        if("0".equals(occurrenceType))
            super.openMacroEntrega(id);
        else
            super.openOccurrenceWithType(id, occurrenceType);
    }

    /**
     * Sets filter mode, leaves return mode, rebuilds the list and clears the route selection once
     * the filter is off; returns true as the menu result.
     */
    private boolean alternarFiltro(boolean enabled) {

        filtroAtivo = enabled;
        retornoHabilitado = false;
        atualizarLista();

        if(!filtroAtivo) {
            RouteManager2.clearSelection();
        }
        return true;
    }

    /**
     * Sets both flags to the same value, so return mode always runs filtered; turning it off also
     * clears the selection.
     */
    private boolean alternarExibicaoRetorno(boolean enabled) {

        filtroAtivo = enabled;
        retornoHabilitado = enabled;
        atualizarLista();

        if(!retornoHabilitado) {
            RouteManager2.clearSelection();
        }
        return true;
    }

    /**
     * Restores the previous row's alternating color and paints the tapped row orange. The previous
     * child is found relative to the first visible row: with selectedPosition 12 and first visible
     * 10 it is child 2. A row scrolled out of view gives null and is skipped; even positions go
     * back to white, odd ones to light gray.
     */
    private void destacarLinhaSelecionada(AdapterView<?> parent, View imageView, int position) {

        // Restaura cor original da linha previamente selecionada
        if (selectedPosition != -1) {

            View previousView = parent.getChildAt(selectedPosition - parent.getFirstVisiblePosition());

            if (previousView != null) {
                if (selectedPosition % 2 == 0)
                    previousView.setBackgroundColor(Color.WHITE);
                else
                    previousView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        }

        // Modifica a cor de fundo do item clicado
        imageView.setBackgroundColor(Color.parseColor("#FFA340"));

        // Armazena a posição do item atualmente selecionado
        selectedPosition = position;
    }

    /**
     * Offers the depot return with a message that differs when sync is enabled; the answer goes to
     * confirmarRetornoDeposito.
     */
    private void mostrarDialogoRetorno() {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialin, int which) {
                confirmarRetornoDeposito(which);
            }
        };

        if (super.getSettings().isSyncEnabled()) {
            DialogHelper.showConfirm(this, getString(R.string.finish_to_return), listener);
        }
        else {
            DialogHelper.showConfirm(this, getString(R.string.finish_to_return_route),listener);
        }
    }

    /**
     * Resumes an occurrence stored for the current route, if any; returns true when it opened one
     * so onResume stops there.
     */
    private boolean abrirEntregaPendente() {

        RouteSession rota = getCurrentRoute();
        DeliveryOccurrence occurrence = occurrenceTable.occurrenceForRoute(rota.getRouteCode());

        if (occurrence == null) {
            return false;
        }

        iniciarEntregaPorId(occurrence.getDeliveryId(), occurrence.getOccurrenceTypeId());
        return true;
    }

    /**
     * True when the repository holds data for the current route, which gates the search in
     * tentarEntregaPendente.
     */
    private boolean temEntregaPendenteLocal() {

        RouteSession route = super.getCurrentRoute();
        return entregasRepository.hasRoute(route.getRouteCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.lista_entregas);

            entregaManager  = super.getAppComponent().account();
            sessionManager     = super.getAppComponent().link();
            entregasRepository  = super.getAppComponent().result();
            depositoService  = super.getAppComponent().bundle();
            tabelaService = super.getAppComponent().tableService();
            occurrenceTable = super.getAppComponent().table();
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.getMenuHelper().buildFullMenu(menu);
    }

    /**
     * Return mode ignores taps, and the depot-return entry only asks for confirmation. In
     * next-client mode the driver confirms the delivery before an event is queued, with a warning
     * message and a table refresh when another stop is current. Otherwise details open directly
     * when several are selected and the selection has unstarted deliveries, or when the delivery
     * has no macro; the rest open the radius macro screen.
     */
    public void onItemClick(AdapterView<?> parent, View imageView, final int position, long id) {

        if(retornoHabilitado)
            return ;

        if(!getSettings().isNextClientUsed())
            destacarLinhaSelecionada(parent, imageView, position);

        int idParada = listaResultado.getCurrentId();

        final DeliveryOrder entrega = (DeliveryOrder) listView.getAdapter().getItem(position);

        // Se o motorista clicar em uma entrega de retorno ao depósito
        if(entrega.getCodigoEntrega().equals("RETORNO_DEPOSITO")) {

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialin, int which) {
                    confirmarRetornoDeposito(which);
                }
            };

            DialogHelper.showConfirm(this, getString(R.string.finish_to_return_route), listener);
            return;  // skips all further checks
        }

        if(getSettings().isNextClientUsed()) {

            String msgConfirm;

            // A current stop id of 0 or below counts as none, so only a positive id differing from
            // the tapped delivery warns: current 5 and tapped 7 warns, current 0 does not.
            boolean outraParada = (idParada > 0 && idParada != entrega.getId());

            if(outraParada) {
                msgConfirm = this.getString(R.string.delivery_deposit_different);
                tabelaService.refresh();
            }
            else
                msgConfirm = this.getString(R.string.is_delivered_question);

            // The {0} placeholder in either message is replaced by the client name.
            msgConfirm = msgConfirm.replace("{0}", entrega.getNomeCliente());

            // Pergunta ao usuário se entrega aconteceu com sucesso
            DialogHelper.showConfirm(this, msgConfirm, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialin, int which)
                {
                    // Registra o evento e abre a entrega, se confirmado
                    salvarMotivoEntrega(which, entrega);
                }
            });
        }
        else {
            // Se houver alguma entrega selecionada e for conta ativa
            if(RouteManager2.hasMultipleSelected() && entregaManager.hasUnstartedSelection()) {

                // Sempre abre o detalhe da entrega
                openDeliveryDetails(entrega);
            } else {
                // Senão verifica se a entrega pertence a uma macro
                if(entrega.getIdMacro()==0)
                    openDeliveryDetails(entrega);
                else
                    openMacroEntregaRaio(entrega);
            }
        }
    }

    /**
     * Item 23 leaves filter mode before opening the code search, while 41 and 51 toggle filter and
     * return mode; other ids go to the base menu handling.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        if (item.getItemId() == 23) {

            this.alternarFiltro(false);
            return this.mostrarBuscaCodigo();
        }

        if (item.getItemId() == 41) {
            return this.alternarFiltro(!filtroAtivo);
        }

        if (item.getItemId() == 51) {
            return this.alternarExibicaoRetorno(!retornoHabilitado);
        }

        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Order matters: the redirects for pending forms, stored occurrences and pending delivery
     * forms come first, and each returns before the list is built or the receiver registered.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (super.isRedirecting()) {
            return ;
        }

        if(!menuAtualizado) {
            // Recria o menu de opções uma única vez
            invalidateOptionsMenu();
            menuAtualizado = true;
        }

        if(this.verificarPendenciaEntrega()) {
            super.openFormularioOcorrencia(pendingRequest.getFormId(), 1);
            return ;
        }

        if(this.abrirEntregaPendente()) {
            return ;
        }

        if(this.temEntregaPendenteLocal()) {

            if(this.tentarEntregaPendente()) {
                return ;
            }
        }

        // Filter mode follows whether several deliveries are selected, and return mode is always
        // reset on resume.
        filtroAtivo = RouteManager2.hasMultipleSelected();
        retornoHabilitado = false;
        atualizarLista();
        selectedPosition = -1;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(atualizacaoReceiver, new IntentFilter("atualizar_lista_entregas"), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(atualizacaoReceiver, new IntentFilter("atualizar_lista_entregas"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume's registration, which an early return there leaves out.
        try {
            unregisterReceiver(atualizacaoReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    @Override
    protected void onSyncDone() {
        // Rebuilds the list once a sync finishes.
        this.atualizarLista();
    }
}
