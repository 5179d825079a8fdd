/*
 * Shows the screen between loading a route and leaving for it, with a button to record the trip
 * start and, when the settings allow, one to list deliveries. On each resume, a pending form for
 * the current route redirects to the occurrence form; otherwise the buttons are wired. If the day
 * has not started, a background thread polls the work day every 15 s and opens the delivery list
 * once the day has started. Background calls report back through mainHandler, and a successful
 * result clears the two flags and replaces this screen with a list screen. onPause nulls
 * dayStartPollThread and clears waitingForDayStart, which makes the polling thread stop without
 * opening anything.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Link;
import app.core.Metrics;
import app.core.Slots;

import app.data.WorkDay;

import app.common.SyncResult;

import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class InicioViagem extends BaseActivity implements View.OnClickListener {

    private WorkDay session;
    /**
     * Set by hasActiveTrip; onResume reads its result id when redirecting to the form.
     */
    private SyncResult activeTrip;
    private Handler mainHandler = new Handler();
    private ProgressDialog progressDialog;
    private Metrics tripRepository;
    private Link deliveryService;
    private Slots configStore;

    /**
     * Set true in each onResume and cleared by a successful fetch or trip start, so the polling
     * thread opens the list only if nothing else has done so.
     */
    private boolean shouldOpenList;
    /**
     * Loop condition for the polling thread; onPause and a detected day start clear it.
     */
    private boolean waitingForDayStart;
    /**
     * The polling thread compares this field with itself and stops once onPause nulls it or a
     * later onResume replaces it; volatile makes that change visible across threads.
     */
    private volatile Thread dayStartPollThread;

    private void showLoadingAndFetch() {
        this.progressDialog = DialogHelper.showProgress(this, "Buscando entregas da rota");

        this.fetchDeliveries();
    }

    private void showStartTripDialog() {
        final var dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                InicioViagem.this.onStartTripConfirmed(which);
            }
        };
        DialogHelper.showChoice(this, this.getString(R.string.apontar_saida_matriz_mensagem), dialogClickListener);
    }

    private void fetchDeliveries() {
        new Thread() {
            @Override
            public void run() {
                final var result = InicioViagem.this.deliveryService.sendRouteLoaded(InicioViagem.this.session);
                InicioViagem.this.onDeliveriesFetched(result);
            }
        }.start();
    }

    /**
     * On success the flags are cleared before the simple list opens, so a running poll thread does
     * not open a second list.
     */
    private void onDeliveriesFetched(final boolean result) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismissProgress(InicioViagem.this.progressDialog);

                if(!result) {
                    Toast.makeText(InicioViagem.this, InicioViagem.this.getString(R.string.problemas_na_busca), Toast.LENGTH_LONG).show();
                } else {
                    InicioViagem.this.waitingForDayStart = false;
                    InicioViagem.this.shouldOpenList = false;

                    InicioViagem.this.startActivity(new Intent(InicioViagem.this, ListaEntregasSimples.class));
                    InicioViagem.this.finish();
                }
            }
        });
    }

    /**
     * Only the negative button cancels; any other button saves the trip start.
     */
    private void onStartTripConfirmed(final int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        this.progressDialog = DialogHelper.showProgress(this, this.getString(R.string.save_data));

        this.startTrip();
    }

    private void startTrip() {
        new Thread() {
            @Override
            public void run() {
                final var result = InicioViagem.this.deliveryService.startDay(InicioViagem.this.session);
                InicioViagem.this.onTripStarted(result);
            }
        }.start();
    }

    /**
     * Also called by the polling thread with true, which opens ListaEntregas without a save.
     */
    private void onTripStarted(final boolean result) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismissProgress(InicioViagem.this.progressDialog);

                if (!result) {
                    Toast.makeText(InicioViagem.this, InicioViagem.this.getString(R.string.problemas_ao_salvar), Toast.LENGTH_LONG).show();
                } else {
                    InicioViagem.this.waitingForDayStart = false;
                    InicioViagem.this.shouldOpenList = false;

                    InicioViagem.this.startActivity(new Intent(InicioViagem.this, ListaEntregas.class));
                    InicioViagem.this.finish();
                }
            }
        });
    }

    /**
     * Queries pending forms for the current route's code with the argument 1. getCurrentRoute must
     * return a route here, since its code is read directly.
     */
    private boolean hasActiveTrip() {
        final var rota = super.getCurrentRoute();
        this.activeTrip = this.tripRepository.pendingFormsForRoute(rota.getRouteCode(), 1);
        return this.activeTrip.isActive();
    }

    @Override
    protected boolean isStartupAllowed() {
        return false;
    }

    @Override
    protected boolean requiresTrip() {
        return false;
    }

    @Override
    protected boolean requiresDayCheck() {
        return false;
    }

    @Override
    protected boolean isDepositCheckEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowMenu() {
        return true;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btnStartTrip) {
            showStartTripDialog();
        }

        if (v.getId() == R.id.btnListDelivery) {
            showLoadingAndFetch();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(R.layout.activity_inicio_viagem);

            this.deliveryService = this.getAppComponent().link();
            this.tripRepository = this.getAppComponent().result();

            this.configStore = this.getAppComponent().slots();
        } catch (final Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.getMenuHelper().prepareMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs before the work day is refreshed, and a redirect skips the rest of the
        // setup, including the polling thread.
        if (this.hasActiveTrip()) {
            super.openFormularioOcorrencia(this.activeTrip.getResultId(), 1);
            return;
        }

        this.session = super.getWorkDay();

        // When no route is loaded the deliveries are fetched on a background thread.
        if (!this.session.isRotaCarregada()) {
            final var sessao = this.session;
            new Thread() {
                @Override
                public void run() {
                    InicioViagem.this.deliveryService.sendRouteLoaded(sessao);
                }
            }.start();
        }

        final var fab = (Button) findViewById(R.id.btnStartTrip);
        fab.setOnClickListener(this);

        final var btnDelivery = (Button) findViewById(R.id.btnListDelivery);
        btnDelivery.setOnClickListener(this);

        // The first settings record decides whether the delivery list button is shown.
        if (this.configStore.first().isDeliveryListEnabled()) {
            btnDelivery.setVisibility(View.VISIBLE);
        } else {
            btnDelivery.setVisibility(View.GONE);
        }

        final var inicioDia = this.session.isInicioDia();

        // The loop runs only while waitingForDayStart is true.
        this.waitingForDayStart = !inicioDia;
        this.shouldOpenList = true;

        if (!inicioDia) {
            // Polls every 15 s until the day has started, then opens the delivery list
            final var loc = new Thread() {
                @Override
                public void run() {
                    // The work day is checked before each 15 s sleep, so after onPause the thread
                    // may linger up to 15 s before it sees the change and ends.
                    while (InicioViagem.this.waitingForDayStart && InicioViagem.this.dayStartPollThread == this) {
                        final var inicioDia = InicioViagem.this.getWorkDay().isInicioDia();

                        if (inicioDia) {
                            InicioViagem.this.waitingForDayStart = false;
                            break;
                        }

                        CommonUtils.sleepMillis(15000);
                    }

                    // Opens the list only if no other path has cleared shouldOpenList and this
                    // thread is still the current poller.
                    if (InicioViagem.this.shouldOpenList && InicioViagem.this.dayStartPollThread == this) {
                        InicioViagem.this.onTripStarted(true);
                    }
                }
            };
            this.dayStartPollThread = loc;
            loc.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.dayStartPollThread = null;
        this.waitingForDayStart = false;
    }
}
