/*
 * Lists the routes available to start or delete. onCreate fetches the services from the app
 * component. onResume reads the first Settings2 from the slots service, wires the sync button, and
 * either syncs with the server or loads the list. Tapping a row asks for confirmation, checks MFA,
 * then builds a RouteDescriptor and calls the controller's loadRoute; a success removes the local
 * route and opens the delivery list. Long-pressing a row deletes it unless it is dated today.
 * rotaSelecionada is set by the click handlers and read by the worker threads.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.data.UserAccount;
import app.data.Settings2;
import app.data.AppState;
import app.data.WorkDay;

import app.route.OperationResult;

import app.common.RouteDescriptor;

import app.core.Roster;
import app.core.Node2;
import app.core.LocationProvider;
import app.core.Controller;
import app.core.Client;
import app.core.Link;
import app.core.Slots;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.DialogHelper;

import adapter.RouteListAdapter;

import app.model.ConfigStore;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Route list screen. Starting a route, syncing and deleting all run on worker threads, and their
 * results return through handler.
 */
public class NovaRotaLista
        extends BaseActivity
        implements AdapterView.OnItemClickListener,
                   View.OnClickListener {

    private ListView listaRotas;
    private Controller servicoEnvio;
    private Client validadorRota;
    private Roster servicoRotas;
    private Slots servicoRotaAtual;
    private Link servicoRotaAtiva;
    private Node2 servicoConfiguracao;
    /**
     * Refreshed on every resume and passed into the route descriptor when a route is started.
     */
    private Settings2 chaveAtual = null;
    private Handler handler = new Handler();
    /**
     * Set by both sync and route start, so any earlier sync also makes iniciarRotaAsync stop the
     * controller before starting.
     */
    private Thread thread = null;
    private ProgressDialog progresso;
    /**
     * Row chosen by the last tap or long tap, read by the start and delete threads.
     */
    private AppState rotaSelecionada = null;

    private void carregarLista() {
        RouteListAdapter adaptadorLista =
                new RouteListAdapter(this, R.layout.lista_rotas, servicoRotas.members());
        listaRotas = findViewById(R.id.listRoutes);
        listaRotas.setAdapter(adaptadorLista);
        listaRotas.setOnItemClickListener(this);
        // The long-click handler always returns true, consuming the event so onItemClick does not
        // also fire.
        listaRotas.setOnItemLongClickListener((pai, vista, posicao, id) ->
            tratarCliqueLongo(pai, vista, posicao, id)
        );
    }

    private void sincronizarRotas() {
        progresso = DialogHelper.showProgress(this, getString(R.string.WARN_SYNCING_WITH_SERVER));
        thread = new Thread() {
            public void run() {
                // fetchRoutes runs off the main thread, and only the posted runnable touches the
                // dialog, toast and list.
                final OperationResult resultado = servicoRotas.fetchRoutes();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.dismiss(progresso);
                        if (resultado.isOk()) {
                            Toast.makeText(NovaRotaLista.this, "OK", Toast.LENGTH_SHORT).show();
                            // The list is reloaded only on success; on failure the old rows stay.
                            carregarLista();
                        } else {
                            Toast.makeText(NovaRotaLista.this, resultado.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    private void confirmarExclusao(int which) {
        // A negative answer cancels; any other button shows the progress dialog and starts the
        // deletion.
        if (which == DialogInterface.BUTTON_NEGATIVE)
            return;
        progresso = DialogHelper.showProgress(this, getString(R.string.WARN_DELETING_ROUTE));
        excluirRotaAsync();
    }

    private void excluirRotaAsync() {
        new Thread() {
            public void run() {
                // Deletes the row stored in rotaSelecionada when the thread runs.
                boolean sucesso = servicoRotas.deleteRoute(rotaSelecionada);
                mostrarResultadoExclusao(sucesso);
            }
        }.start();
    }

    private void mostrarResultadoExclusao(boolean sucesso) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(progresso);
                if (sucesso)
                    Toast.makeText(NovaRotaLista.this, getString(R.string.MSG_ROUTE_DELETED), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(NovaRotaLista.this, getString(R.string.MSG_ROUTE_DELETING_FAILED), Toast.LENGTH_LONG).show();
                // The screen closes after either outcome, success or failure.
                NovaRotaLista.this.finish();
            }
        });
    }

    private void tratarOpcaoRota(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE)
            return;
        // When MFA is required the route is not started: an alert is shown, and its button opens
        // the MFA login and closes this screen.
        if (validadorRota.isMfaRequired()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    NovaRotaLista.super.openLoginMfa();
                    NovaRotaLista.this.finish();
                }
            };
            DialogHelper.showAlert(this, getString(R.string.LOGIN_COMPRESSDATABASE_MSG), listener);
            return;
        }
        // Syncs are stopped and the location is polled (3 × 300 ms) before the progress dialog
        // appears.
        stopSyncs();
        consultarUltimaLocalizacao();
        progresso = DialogHelper.showProgress(this, getString(R.string.WARN_STARTING_ROUTE));
        iniciarRotaAsync();
    }

    /**
     * After an earlier start attempt, the controller is stopped and the new thread waits in 1 s
     * steps until it is idle, so two submissions never overlap.
     */
    private void iniciarRotaAsync() {
        if (thread != null) {
            servicoEnvio.stop();
        }
        thread = new Thread() {
            public void run() {
                while (servicoEnvio.isBusy())
                    CommonUtils.sleepMillis(1000);
                String rootParameter, expectedMenuItemLabel;
                // The label sent as route code is the alternative code when it is not blank,
                // otherwise the main code.
                rootParameter = rotaSelecionada.getCodigo();
                if (!CommonUtils.isBlank(rotaSelecionada.getCodigoAlternativo()))
                    expectedMenuItemLabel = rotaSelecionada.getCodigoAlternativo();
                else
                    expectedMenuItemLabel = rootParameter;
                // Account, server and port come from the stored preferences; the free-text fields
                // are sent as empty strings.
                ConfigStore parametrosRede = preferences();
                RouteDescriptor parametrosRota = new RouteDescriptor();
                parametrosRota.setAccount(parametrosRede.getAccount());
                parametrosRota.setRouteCode(expectedMenuItemLabel);
                parametrosRota.setAppVersion(getAppVersion());
                parametrosRota.setUptimeMillis(CommonUtils.uptimeMillis());
                parametrosRota.setServer(parametrosRede.getServer());
                parametrosRota.setPort(parametrosRede.getPort());
                parametrosRota.setComment("");
                parametrosRota.setReference("");
                parametrosRota.setComplement("");
                parametrosRota.setDescription("");
                parametrosRota.setObservation("");
                parametrosRota.setProfile(ConfigStore.getProfile());
                parametrosRota.setOsVersion(versaoSistema());
                parametrosRota.setSettings(chaveAtual);
                parametrosRota.setDeviceId(DeviceUtils.getDeviceId());
                parametrosRota.setUserAccount(UserAccount.getInstance());
                // The route date comes from the selected row.
                parametrosRota.setRouteDate(rotaSelecionada.getData());
                final OperationResult resultado =
                        servicoEnvio.loadRoute(parametrosRota);
                // The service restart finishes before the result is posted to the UI.
                restartServicesAfterPause();
                tratarResultadoRota(resultado);
            }
        };
        thread.start();
    }

    private void tratarResultadoRota(final OperationResult resultado) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(progresso);
                if (resultado.isOk()) {
                    // On success the started route is removed from the local list before this
                    // screen closes and the delivery list opens.
                    servicoRotas.deleteRoute(rotaSelecionada);
                    NovaRotaLista.this.finish();
                    openDeliveryList();
                } else {
                    boolean precisa_atualizar = false;
                    // Com estes códigos a rota é removida e a lista recarregada
                    String codigoErro = resultado.getExtra("CodigoErro");
                    // Only a non-blank code is compared; the route is removed only for codes 2, 4,
                    // 5 or 8, and any other code just shows the message.
                    if (!CommonUtils.isBlank(codigoErro))
                        if (codigoErro.equals("2") || codigoErro.equals("5") || codigoErro.equals("4") || codigoErro.equals("8") )
                            precisa_atualizar = true;
                    if (precisa_atualizar) {
                        servicoRotas.deleteRoute(rotaSelecionada);
                    }
                    Toast.makeText(NovaRotaLista.this, resultado.getMessage(), Toast.LENGTH_LONG).show();
                    // The list is reloaded after the toast only when the route was removed, so the
                    // deleted row disappears.
                    if (precisa_atualizar)
                        carregarLista();
                }
            }
        });
    }

    private static String versaoSistema() {
        // Android release string of the device, sent as the OS version.
        return android.os.Build.VERSION.RELEASE;
    }

    private boolean tratarCliqueLongo(AdapterView adaptador,
                                      View vista,
                                      int posicao,
                                      long idLinha) {
        // The row is stored before any check, so the delete thread reads this route.
        rotaSelecionada = (AppState) listaRotas.getAdapter().getItem(posicao);
        // A route dated today is refused with an alert whose button does nothing.
        if (rotaSelecionada.getData().equals(CommonUtils.today())) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            };
            DialogHelper.showAlert(this, getString(R.string.MSG_ROUTE_CANNOT_DELETE), listener);
            return true;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmarExclusao(which);
            }
        };
        DialogHelper.showConfirmation(this,
                getString(R.string.ASK_DELETE_ROUTE).replace("{0}", rotaSelecionada.getIdVeiculo()),
                listener);
        return true;
    }

    // Consulta a localização algumas vezes antes de iniciar a rota
    private void consultarUltimaLocalizacao() {
        LocationProvider provedorLocalizacao =
                super.getAppComponent().locationProvider();
        // Runs three cycles, discarding each lastLocation() result, about 900 ms in all.
        int i = 0, ciclos = 3;
        while (i < ciclos) {
            provedorLocalizacao.lastLocation();
            CommonUtils.sleepMillis(300);
            i++;
        }
    }

    @Override protected boolean isStartupAllowed() { return false; }

    @Override protected boolean requiresTrip() { return false; }

    @Override protected boolean requiresDayCheck() { return false; }

    @Override protected boolean isDepositCheckEnabled() { return false; }

    @Override protected boolean shouldShowMenu() { return true; }

    @Override
    public void onClick(View view) {
        // Only the sync button is handled here; row taps come through onItemClick.
        if (view.getId() == R.id.btnSync)
            sincronizarRotas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.main_list_routes);
            servicoRotas = super.getAppComponent().roster();
            servicoEnvio = super.getAppComponent().controller();
            servicoRotaAtual = super.getAppComponent().slots();
            servicoConfiguracao = super.getAppComponent().node();
            servicoRotaAtiva = super.getAppComponent().link();
            validadorRota = super.getAppComponent().client();
            // Restores the remembered login; any failure in this block is shown as a toast.
            validadorRota.restoreRememberedLogin();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Boolean existeProximoExecutado = false;
        // Starting is blocked while the current work day reports isInicioDia; a null work day
        // allows it.
        WorkDay nextExecuting = servicoRotaAtiva.currentWorkDay();
        if (nextExecuting != null)
            existeProximoExecutado = nextExecuting.isInicioDia();
        if (existeProximoExecutado) {
            Toast.makeText(this, "A rota atual deve ser finalizada antes de inicar a próxima rota.", Toast.LENGTH_LONG).show();
            return;
        }
        AppState app = (AppState) listaRotas.getAdapter().getItem(position);
        // A null row is ignored and leaves rotaSelecionada unchanged.
        if (app == null)
            return;
        rotaSelecionada = app;
        // The first row and the other rows use different confirmation texts.
        if (position == 0) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tratarOpcaoRota(which);
                }
            };
            String mensagem;
            mensagem = getString(R.string.WARN_IF_CONTINUED_VEHICLE_ID_CHANGED);
            // #IDVEICULO# in the warning text is replaced with the row's vehicle id.
            mensagem = mensagem.replace("#IDVEICULO#", app.getIdVeiculo());
            DialogHelper.showConfirmation(this, mensagem, listener);
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tratarOpcaoRota(which);
                }
            };
            String mensagem = getString(R.string.WARN_IF_CONTINUED_OTHER_ROUTE);
            mensagem = mensagem.replace("#IDVEICULO#", app.getIdVeiculo());
            DialogHelper.showConfirmation(this, mensagem, listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so a later route start uses the current first slot.
        chaveAtual = servicoRotaAtual.first();
        Button btnSync = findViewById(R.id.btnSync);
        btnSync.setOnClickListener(this);
        // needsSync chooses between fetching from the server, which reloads the list when it
        // succeeds, and showing the stored list directly.
        if (AppState.needsSync())
            sincronizarRotas();
        else
            carregarLista();
    }
}
