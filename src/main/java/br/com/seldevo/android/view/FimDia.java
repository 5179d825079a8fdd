/*
 * Ends the driver's leg or the whole day. On each resume it first looks for pending forms of type
 * 8; if any exist it opens the occurrence form instead of enabling the screen. Otherwise it loads
 * the work day and binds the three buttons. Both end actions refuse when deliveries are
 * unprocessed, ask for confirmation and then call the user repository. Ending the day also logs
 * out, checks forms of type 9, and either opens that form or starts a sync. hasPendencias stores
 * its answer in pendenciasAtuais, which its callers read right after.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import login.LoginRepository;

import app.core.Account;
import app.core.Client;
import app.core.Link;
import app.core.Metrics;
import app.data.RouteSession;
import app.data.WorkDay;
import app.util.DialogHelper;

import app.model.StopPage;

import app.common.SyncResult;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Finalização do dia
 *
 */
public class FimDia extends BaseActivity implements View.OnClickListener {

    private Link usuarioRepository;

    private Account movimentoRepository;

    /**
     * Set only in onResume's branch without pending forms. The dialogs that use it are reachable
     * only through buttons bound in that same branch.
     */
    private WorkDay sessao;

    private Metrics pendenciaRepository;

    private LoginRepository loginRepository;

    private Client sessionService;

    /**
     * Overwritten by every hasPendencias call and read immediately after it.
     */
    private SyncResult pendenciasAtuais;

    private void bindButtons() {
        Button buttonSair = this.findViewById(R.id.fim_dia_botaoFinalizarTrecho);
        buttonSair.setOnClickListener(this);

        Button buttonFimDia = this.findViewById(R.id.fim_dia_botaoFinalizarDia);
        buttonFimDia.setOnClickListener(this);

        Button buttonVoltar = this.findViewById(R.id.botaoSair);
        buttonVoltar.setOnClickListener(this);
    }

    /**
     * When validation fails, the screen closes without showing the dialog.
     */
    private void confirmarFimDia() {
        if (!this.validarMovimentos()) {
            finish();
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onFimDiaConfirmed(which);
            }
        };
        DialogHelper.showConfirm(this, getString(R.string.tem_certeza_fim_dia), listener);
    }

    private void confirmarFechamento() {
        if (!this.validarMovimentos()) {
            finish();
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onFechamentoConfirmed(which);
            }
        };
        DialogHelper.showConfirm(this, getString(R.string.confirmar_fechamento), listener);
    }

    private void onFimDiaConfirmed(int which) {
        // Only the negative button cancels. Any other button value carries on with ending the day.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        // A refused endDay shows the invalid user or password message and stops before any logout.
        if (!usuarioRepository.endDay(sessao)) {
            Toast.makeText(this, getString(R.string.usuario_ou_senha_invalida), Toast.LENGTH_LONG).show();
            return;
        }
        // Both logouts happen before the type 9 check, so the form or sync that follows runs after
        // the session has been ended.
        sessionService.logoutIfNotKept();
        loginRepository.logout();

        if (this.hasPendencias(9)) {
            SyncResult pendencia = pendenciasAtuais;
            int[] macroIds = pendencia.macroIds;
            // An empty macroIds array opens the plain occurrence form. Otherwise the form opens
            // with those macro ids. In both cases this screen closes.
            if (macroIds.length == 0) {
                super.openFormularioOcorrencia(pendencia.getOccurrenceId(), 9);
                finish();
            } else {
                super.openFormularioWithMacros(macroIds, pendencia.formId, 9);
                finish();
            }
        } else {
            // With no pending forms, a sync starts only when the network is connected; offline the
            // screen just closes.
            if (getAppComponent().entry().isNetworkConnected()) {
                super.startSyncWait();
            } else {
                finish();
            }
        }
    }

    private void onFechamentoConfirmed(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        // Closing a leg calls returnToDeposit with the same session and logs nobody out.
        if (!usuarioRepository.returnToDeposit(sessao)) {
            Toast.makeText(this, getString(R.string.usuario_ou_senha_invalida), Toast.LENGTH_LONG).show();
            return;
        }

        finish();
    }

    private boolean hasPendencias(int tipo) {
        RouteSession session = getCurrentRoute();
        pendenciasAtuais = pendenciaRepository.pendingFormsForRoute(session.getRouteCode(), tipo);
        return pendenciasAtuais.hasItems();
    }

    private boolean validarMovimentos() {
        StopPage resumo = movimentoRepository.unfinishedDeliveriesPage();
        // Blocks only when there are stops but none pending and none completed. Example: total 5,
        // pending 0 and completed 0 fails. Total 0 passes, as does any pending or completed count
        // above zero.
        if ((resumo.getPendingStops() == 0) && (resumo.getCompletedStops() == 0) && (resumo.getTotalStops() > 0)) {
            Toast.makeText(this, getString(R.string.imposssivel_fechar_sem_processar_pedido), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    protected boolean isChatEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fim_dia_botaoFinalizarTrecho) {
            confirmarFechamento();
        } else if (v.getId() == R.id.fim_dia_botaoFinalizarDia) {
            confirmarFimDia();
        } else if (v.getId() == R.id.botaoSair) {
            finish();
        }
    }

    public FimDia() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.fim_dia_layout);

            usuarioRepository = this.getAppComponent().link();
            movimentoRepository = this.getAppComponent().account();
            pendenciaRepository = this.getAppComponent().result();
            sessionService = this.getAppComponent().client();
            loginRepository = this.getAppComponent().loginRepository();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from the form repeats the check. The buttons
        // stay unbound while type 8 forms remain.
        if (hasPendencias(8)) {
            super.openFormularioOcorrencia(pendenciasAtuais.getOccurrenceId(), 8);
        } else {
            sessao = getWorkDay();
            bindButtons();
        }
    }
}
