/*
 * Base screen for actions on one delivery, whose id arrives in the launching intent. onCreate
 * reads that id and takes three repositories from the app component; the open and capture methods
 * then build intents that carry the id as a string plus string flags "true" or "false", and start
 * the target screens. Screens started with request code 1 can close this one as well:
 * onActivityResult finishes it with a result when such a screen returns the close flag. Every
 * photo screen is opened only after checkValidation passes the import-time check.
 */
package br.com.seldevo.android.view;

import app.data.DeliveryOrder;

import app.core.Account;
import app.core.Catalog;
import app.core.Link;
import app.core.Session;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public abstract class EntregaActionsActivity extends BaseActivity
{
    /**
     * Delivery id read from the launching intent in onCreate; stays 0 if that read throws.
     */
    private int entregaId;
    /**
     * Set in onCreate and null until then, or for good if onCreate caught an exception before
     * reaching it.
     */
    private Account pedidoDao;
    private Catalog photoDao;
    private Session statusRepo;

    /**
     * Gates the photo screens: when the link reports the import time invalid, its message is shown
     * as a long toast and false is returned, so the caller starts nothing.
     */
    private boolean checkValidation()
    {
        Link link = super.getAppComponent().link();
        if (!link.isImportTimeValid())
        {
            Toast.makeText(this, link.importTimeMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Looks the delivery up again on every call, by the stored id, so callers see the repository's
     * current state rather than a copy held here.
     */
    protected DeliveryOrder getEntrega()
    {
        return pedidoDao.getDelivery(entregaId);
    }

    protected Account getPedidoDao()
    {
        return pedidoDao;
    }

    protected Catalog getPhotoDao()
    {
        return photoDao;
    }

    protected int getEntregaId()
    {
        return entregaId;
    }

    protected void openPedidos()
    {
        openPedidosSemSelecao(getEntregaId());
    }

    /**
     * Opens the order list in plain browsing mode for the given id, which may differ from the
     * stored one; e.g. id 42 travels as the string "42".
     */
    protected void openPedidosSemSelecao(int entregaId)
    {
        Intent activity = new Intent(this, EntregaPedidos.class);
        activity.putExtra("_id", String.valueOf(entregaId));
        activity.putExtra("_selecao", "false");
        activity.putExtra("_reverterDevolucao", "false");
        startActivity(activity);
    }

    /**
     * Selection mode with request code 2; this class's onActivityResult acts only on code 1, so
     * the chosen order is not handled here.
     */
    protected void selectPedidoForResult(int entregaId)
    {
        Intent intent = new Intent(this, EntregaPedidos.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        intent.putExtra("_selecao", "true");
        intent.putExtra("_reverterDevolucao", "false");
        startActivityForResult(intent, 2);
    }

    /**
     * Same selection launch as selectPedidoForResult, but with the return-reversal flag set to
     * "true".
     */
    protected void revertPedidoDevolucao(int entregaId)
    {
        Intent intent = new Intent(this, EntregaPedidos.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        intent.putExtra("_selecao", "true");
        intent.putExtra("_reverterDevolucao", "true");
        startActivityForResult(intent, 2);
    }

    /**
     * View-only signature screen: _result is "false" and the result is not awaited, unlike
     * captureAssinatura below, which uses request code 1.
     */
    protected void openAssinatura()
    {
        Intent intent = new Intent(this, EntregaAssinatura.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        intent.putExtra("_result", "false");
        intent.putExtra("_codigoFormulario", "0");
        intent.putExtra("_codigoCampo", "0");
        startActivity(intent);
    }

    protected void captureAssinatura()
    {
        Intent activity = new Intent(this, EntregaAssinatura.class);
        activity.putExtra("_id", String.valueOf(entregaId));
        activity.putExtra("_result", "true");
        // Form and field codes are "0" in both signature launches.
        activity.putExtra("_codigoFormulario", "0");
        activity.putExtra("_codigoCampo", "0");
        startActivityForResult(activity, 1);
    }

    /**
     * Occurrence type "0" is passed; request code 1 lets a returned close flag finish this screen
     * too.
     */
    protected void openOcorrencia()
    {
        Intent intent = new Intent(this, Ocorrencia.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        intent.putExtra("idTipoOcorrencia", "0");
        startActivityForResult(intent, 1);
    }

    protected void openCodigoBarrasEntrega()
    {
        Intent activity;
        // The description setting decides which barcode screen opens; both receive the same id
        // extra and request code 1.
        if (super.getSettings().isCodigoBarrasDescricao())
            activity = new Intent(this, EntregaCodigoBarrasDescricao.class);
        else
            activity = new Intent(this, EntregaCodigoBarrasSetor.class);

        activity.putExtra("_id", String.valueOf(getEntregaId()));
        startActivityForResult(activity, 1);
    }

    protected void openCodigoBarrasDetalhes(String setorFilter)
    {
        Intent activity = new Intent(this, EntregaCodigoBarrasDetalhes.class);
        activity.putExtra("_id", String.valueOf(getEntregaId()));
        // The sector filter is passed through unchanged, including null.
        activity.putExtra("_setor", setorFilter);
        startActivity(activity);
    }

    protected void openCodigoBarrasNovo()
    {
        Intent activity = new Intent(this, EntregaCodigoBarrasNovo.class);
        activity.putExtra("_id", String.valueOf(getEntregaId()));
        startActivity(activity);
    }

    protected void openCodigoBarrasResumo()
    {
        Intent intent = new Intent(this, EntregaCodigoBarrasResumo.class);
        intent.putExtra("_id", String.valueOf(getEntregaId()));
        intent.putExtra("idTipoOcorrencia", "0");
        // "0" here is the occurrence type sent when none is chosen;
        // openCodigoBarrasResumoOcorrencia sends the given id instead.
        startActivityForResult(intent, 1);
    }

    protected void openCodigoBarrasResumoOcorrencia(String occurrenceId)
    {
        Intent intent = new Intent(this, EntregaCodigoBarrasResumo.class);
        intent.putExtra("_id", String.valueOf(getEntregaId()));
        intent.putExtra("idTipoOcorrencia", occurrenceId);
        startActivityForResult(intent, 1);
    }

    protected void openDadosCliente()
    {
        Intent intent = new Intent(this, EntregaDadosCliente.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        intent.putExtra("_result", "false");
        startActivity(intent);
    }

    protected void openSaidaCaixa()
    {
        Intent intent = new Intent(this, EntregaSaidaCaixa.class);
        intent.putExtra("_id", String.valueOf(getEntregaId()));
        startActivity(intent);
    }

    /**
     * The photo launchers below differ only in flags: this one sends every flag "false" and awaits
     * no result.
     */
    protected void openFotoEntrega()
    {
        if (checkValidation())
        {
            Intent activity = new Intent(this, ImagemEntrega.class);
            activity.putExtra("_id", String.valueOf(entregaId));
            activity.putExtra("_result", "false");
            activity.putExtra("_ocorrencia", "false");
            activity.putExtra("_notafiscal", "false");
            activity.putExtra("_altaqualidade", "false");
            activity.putExtra("_codigoFormulario", "0");
            activity.putExtra("_codigoCampo", "0");
            activity.putExtra("_fotoObrigatoria", "false");
            startActivity(activity);
        }
    }

    /**
     * High-quality photo: only _altaqualidade is "true".
     */
    protected void openFotoAltaQualidade()
    {
        if (checkValidation())
        {
            Intent intent = new Intent(this, ImagemEntrega.class);
            intent.putExtra("_id", String.valueOf(entregaId));
            intent.putExtra("_result", "false");
            intent.putExtra("_ocorrencia", "false");
            intent.putExtra("_notafiscal", "false");
            intent.putExtra("_altaqualidade", "true");
            intent.putExtra("_codigoFormulario", "0");
            intent.putExtra("_codigoCampo", "0");
            intent.putExtra("_fotoObrigatoria", "false");
            startActivity(intent);
        }
    }

    /**
     * Invoice photo: _notafiscal and _altaqualidade are "true", _fotoObrigatoria stays "false".
     */
    protected void openFotoNotaFiscal()
    {
        if (checkValidation())
        {
            Intent activity = new Intent(this, ImagemEntrega.class);
            activity.putExtra("_id", String.valueOf(entregaId));
            activity.putExtra("_result", "false");
            activity.putExtra("_ocorrencia", "false");
            activity.putExtra("_notafiscal", "true");
            activity.putExtra("_altaqualidade", "true");
            activity.putExtra("_codigoFormulario", "0");
            activity.putExtra("_codigoCampo", "0");
            activity.putExtra("_fotoObrigatoria", "false");
            startActivity(activity);
        }
    }

    /**
     * Same flags as openFotoNotaFiscal with _fotoObrigatoria also "true".
     */
    protected void openFotoNotaObrigatoria()
    {
        if (checkValidation())
        {
            Intent intent = new Intent(this, ImagemEntrega.class);
            intent.putExtra("_id", String.valueOf(entregaId));
            intent.putExtra("_result", "false");
            intent.putExtra("_ocorrencia", "false");
            intent.putExtra("_notafiscal", "true");
            intent.putExtra("_altaqualidade", "true");
            intent.putExtra("_codigoFormulario", "0");
            intent.putExtra("_codigoCampo", "0");
            intent.putExtra("_fotoObrigatoria", "true");
            startActivity(intent);
        }
    }

    /**
     * Required photo without invoice or high quality: only _fotoObrigatoria is "true".
     */
    protected void openFotoObrigatoria()
    {
        if (checkValidation())
        {
            Intent activity = new Intent(this, ImagemEntrega.class);
            activity.putExtra("_id", String.valueOf(entregaId));
            activity.putExtra("_result", "false");
            activity.putExtra("_ocorrencia", "false");
            activity.putExtra("_notafiscal", "false");
            activity.putExtra("_altaqualidade", "false");
            activity.putExtra("_codigoFormulario", "0");
            activity.putExtra("_codigoCampo", "0");
            activity.putExtra("_fotoObrigatoria", "true");
            startActivity(activity);
        }
    }

    /**
     * The only photo launch started for a result: _result and _ocorrencia are "true" and request
     * code 1 lets it close this screen.
     */
    protected void openFotoOcorrencia()
    {
        if (checkValidation())
        {
            Intent intent = new Intent(this, ImagemEntrega.class);
            intent.putExtra("_id", String.valueOf(entregaId));
            intent.putExtra("_result", "true");
            intent.putExtra("_ocorrencia", "true");
            intent.putExtra("_notafiscal", "false");
            intent.putExtra("_altaqualidade", "false");
            intent.putExtra("_codigoFormulario", "0");
            intent.putExtra("_codigoCampo", "0");
            intent.putExtra("_fotoObrigatoria", "false");
            startActivityForResult(intent, 1);
        }
    }

    protected void openGridImagens()
    {
        Intent intent = new Intent(this, GridImagens.class);
        intent.putExtra("_id", String.valueOf(getEntregaId()));
        startActivity(intent);
    }

    protected void openMapa()
    {
        Intent activity = new Intent(this, Mapa.class);
        activity.putExtra("_id", String.valueOf(entregaId));
        startActivityForResult(activity, 1);
    }

    protected void openRotaEntrega()
    {
        Intent intent = new Intent(this, RotaEntrega.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        // Route type "E" is the only value this class sends; the map and route screens both use
        // request code 1.
        intent.putExtra("_tipo", "E");
        startActivityForResult(intent, 1);
    }

    protected void openCameraVideo()
    {
        Intent intent = new Intent(this, CameraVideo.class);
        intent.putExtra("_id", String.valueOf(getEntregaId()));
        startActivity(intent);
    }

    /**
     * Uses the id parameter, not the stored one, so another delivery's images can be shown.
     */
    protected void openVisualizadorImagem(int entregaId)
    {
        Intent intent = new Intent(this, VisualizadorImageEntrega.class);
        intent.putExtra("_id", String.valueOf(entregaId));
        startActivity(intent);
    }

    /**
     * Delegates to the session's hasCostTypes; fails if onCreate did not assign statusRepo.
     */
    protected boolean hasPendingStatus()
    {
        return statusRepo.hasCostTypes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is examined; code 2 results from the order selection pass through
        // without effect here.
        if (requestCode == 1 && hasCloseFlag(data))
            super.finishWithResult(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // The id is read before the repositories, so if it throws, all three repositories stay
            // null while the activity remains open.
            entregaId = super.getIdFromIntent(getIntent());
            pedidoDao = super.getAppComponent().account();
            photoDao = super.getAppComponent().catalog();
            statusRepo = super.getAppComponent().session();
        }
        catch (Exception err)
        {
            // Errors are only toasted, so later calls through unset fields can still fail.
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
