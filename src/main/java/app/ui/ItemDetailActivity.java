/*
 * Abstract activity that shows one delivery's details, or a list of every selected delivery when
 * several are selected, and sets up the action buttons for it. Each onResume rebuilds the whole
 * screen through renderContent, which inflates the subclass layout from getLayoutResId, fills it
 * in bindDetails and then sets button states in setupButtons; the two later steps look up views in
 * that fresh layout, so they must run after it is inflated. The multi-selection flag from
 * RouteManager2 is read separately in bindDetails and setupButtons and switches both the visible
 * tables and the enabled buttons. Clicks are routed by view id in onClick to navigation methods
 * inherited from EntregaActionsActivity.
 */
package app.ui;

import br.com.seldevo.android.R;
import app.data.DeliveryOrder;
import app.data.Settings2;
import app.route.RouteManager2;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import br.com.seldevo.android.view.EntregaActionsActivity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

/**
 * Subclasses supply only the layout, which must define every view id that bindDetails and
 * setupButtons look up, because each findViewById result is used directly.
 */
public abstract class ItemDetailActivity extends EntregaActionsActivity implements View.OnClickListener {
    /**
     * The lambda in setupButtons binds this to the chat button; the view argument is ignored and
     * the chat always opens for the current delivery id.
     */
    private void onSecondaryClick(View v) {
        super.openChatFor(super.getEntregaId());
    }
    /**
     * Rendering runs on every resume, not only on creation, so coming back from a child screen
     * shows freshly read delivery data and button states.
     */
    @Override
    protected void onResume() {
        super.onResume();
        renderContent();
    }
    private void renderContent() {
        // Macro status 5 closes the screen instead of showing the details
        if(super.getEntrega().getIdMacro() == 5) {
            // Returning right after finishing keeps the layout from being inflated and bound for a
            // screen that is closing; the true result differs from the false that the back button
            // sends.
            super.finishWithResult(true);
            return;
        }
        // Calling setContentView on each render replaces the previous view tree, so rows added to
        // the multi-selection table on an earlier resume do not pile up.
        setContentView(getLayoutResId());
        bindDetails();
        setupButtons();
    }

    /**
     * Shows either the value and legend tables or the multi-selection table and hides the other
     * set, depending on whether several deliveries are selected.
     */
    private void bindDetails() {
        TableLayout mTableValues = findViewById(R.id.tableValores);
        TableLayout mTableLegenda = findViewById(R.id.tableLegenda);
        TableLayout mTableMultiSelected = findViewById(R.id.tableMultiSelected);
        if (RouteManager2.hasMultipleSelected()) {
            mTableValues.setVisibility(View.GONE);
            mTableLegenda.setVisibility(View.GONE);
            mTableMultiSelected.setVisibility(View.VISIBLE);

            // In this mode the rows come from the DAO's selected deliveries, not from getEntrega;
            // one row is added per delivery, so an empty list leaves the table visible but empty.
            List<DeliveryOrder> pedidos = (List<DeliveryOrder>) this.getPedidoDao().selectedDeliveries();
            for (DeliveryOrder p : pedidos) {
                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                TextView textView = new TextView(this);
                // Each row reads "code - name", e.g. customer code 120 with name Shop gives "120 -
                // Shop".
                textView.setText(String.format("%s - %s", p.getCodigoCliente(), p.getNomeCliente()));
                textView.setTextColor(Color.parseColor("#000000"));

                textView.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.addView(textView);
                mTableMultiSelected.addView(tableRow);
            }
        }else{
            mTableValues.setVisibility(View.VISIBLE);
            mTableLegenda.setVisibility(View.VISIBLE);
            mTableMultiSelected.setVisibility(View.GONE);
            // Single-delivery mode uses the delivery held by the parent activity.
            DeliveryOrder entrega = super.getEntrega();

            TextView lblStatus = findViewById(R.id.lblStatus);
            lblStatus.setText(String.format("%s - %s", entrega.getCodigoCliente(), entrega.getNomeCliente()));

            TextView lblEndereco = findViewById(R.id.lblEndereco);
            lblEndereco.setText(entrega.getEndereco());
            TextView lblCidade = findViewById(R.id.lblCidade);
            // The separator before the state has no trailing space, e.g. Centro, Recife and PE
            // give "Centro - Recife -PE".
            lblCidade.setText(String.format("%s - %s -%s", entrega.getBairro(), entrega.getCidade(), entrega.getEstado()));

            TextView lblContato = findViewById(R.id.lblContato);
            lblContato.setText(entrega.getContato());

            TextView lblTipoCliente = findViewById(R.id.lblTipoCliente);
            lblTipoCliente.setText(entrega.getTipoCliente());

            TextView lblDataHoraChegadaPlanejada = findViewById(R.id.lblDataHoraChegadaPlanejada);
            TableRow trDataHoraChegadaPlanejada = findViewById(R.id.trDataHoraChegadaPlanejada);
            // The optional fields below share one pattern: the whole table row is hidden when the
            // check fails, so no empty label is left on screen.
            if (entrega.hasDataHoraChegadaPlanejada()) {
                trDataHoraChegadaPlanejada.setVisibility(View.VISIBLE);
                lblDataHoraChegadaPlanejada.setText(CommonUtils.formatShortDateTime(entrega.getDataHoraChegadaPlanejada()));
            } else {
                trDataHoraChegadaPlanejada.setVisibility(View.GONE);
            }

            TextView lblJornada1 = findViewById(R.id.lblJornada1);
            TableRow trJornada1 = findViewById(R.id.trJornada1);
            if (entrega.hasJornada1()) {
                trJornada1.setVisibility(View.VISIBLE);
                lblJornada1.setText(entrega.getJornada1());
            } else {
                trJornada1.setVisibility(View.GONE);
            }

            TextView lblJornada2 = findViewById(R.id.lblJornada2);
            TableRow trJornada2 = findViewById(R.id.trJornada2);
            // Unlike the first journey, this row depends on hasDistinctJornadas rather than on a
            // presence check.
            if (entrega.hasDistinctJornadas()) {
                trJornada2.setVisibility(View.VISIBLE);
                lblJornada2.setText(entrega.getJornada2());
            } else {
                trJornada2.setVisibility(View.GONE);
            }

            TextView lblDataFinal = findViewById(R.id.lblDataFinal);
            TableRow trDataFinal = findViewById(R.id.trDataFinal);
            // The deadline row tests the raw value for blankness but displays the separately
            // formatted value.
            if (!CommonUtils.isBlank(entrega.getDataHoraLimiteEntrega())) {
                trDataFinal.setVisibility(View.VISIBLE);
                lblDataFinal.setText(entrega.getDataHoraLimiteEntregaFormatada());
            } else {
                trDataFinal.setVisibility(View.GONE);
            }

            TextView lblPeso = findViewById(R.id.lblPeso);
            TableRow trPeso = findViewById(R.id.trPeso);
            if (entrega.hasPesoPositivo()) {
                trPeso.setVisibility(View.VISIBLE);
                lblPeso.setText(entrega.getPeso());
            } else {
                trPeso.setVisibility(View.GONE);
            }

            TextView lblVolume = findViewById(R.id.lblVolume);
            TableRow trVolume = findViewById(R.id.trVolume);
            if (entrega.hasVolumePositivo()) {
                trVolume.setVisibility(View.VISIBLE);
                lblVolume.setText(entrega.getVolume());
            } else {
                trVolume.setVisibility(View.GONE);
            }

            TextView lblBandeira = findViewById(R.id.lblBandeira);
            TableRow trBandeira = findViewById(R.id.trBandeira);
            if (entrega.hasBandeira()) {
                trBandeira.setVisibility(View.VISIBLE);
                lblBandeira.setText(entrega.getBandeira());
            } else {
                trBandeira.setVisibility(View.GONE);
            }

            TextView lblStatusEntrega = findViewById(R.id.lblStatusEntrega);
            // The type name is shown upper-cased in a fixed text colour over the background picked
            // below.
            lblStatusEntrega.setText(entrega.getNomeTipoEntrega().toUpperCase());
            lblStatusEntrega.setTextColor(Color.parseColor("#FEFEFE"));

            // Background colour depends on the delivery type
            switch (entrega.getTipoEntrega()){
                case 0: lblStatusEntrega.setBackgroundColor(Color.parseColor("#049DD9"));
                    break;
                case 1: lblStatusEntrega.setBackgroundColor(Color.parseColor("#F27405"));
                    break;
                case 2: lblStatusEntrega.setBackgroundColor(Color.parseColor("#97ED8A"));
                    break;
                case 3: lblStatusEntrega.setBackgroundColor(Color.parseColor("#168039"));
                    break;
                case 4: lblStatusEntrega.setBackgroundColor(Color.parseColor("#044D29"));
                    break;
                case 5: lblStatusEntrega.setBackgroundColor(Color.parseColor("#E80315"));
                    break;
                case 6: lblStatusEntrega.setBackgroundColor(Color.parseColor("#033D54"));
                    break;
                case 7: lblStatusEntrega.setBackgroundColor(Color.parseColor("#F2B441"));
                    break;
                // Types 0 to 7 each have a fixed colour; any other value, such as 8 or -1, reuses
                // the colour of type 0.
                default:lblStatusEntrega.setBackgroundColor(Color.parseColor("#049DD9"));
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        if (v.getId() == R.id.btnMapa) {
            super.openMapa();
        } else if (v.getId() == R.id.btnRoute) {
            super.openRotaEntrega();
        } else if (v.getId() == R.id.btnOcorrencias) {
            super.openOcorrencia();
        } else if (v.getId() == R.id.btnItens) {
            // The items button opens route costs for the current delivery's code; setupButtons
            // enables it only for a single delivery with a pending status.
            super.openRouteCostsForDelivery(super.getEntrega().getCodigoEntrega());
        } else if (v.getId() == R.id.btnInvoice) {
            super.openPedidos();
        } else if (v.getId() == R.id.btnVoltar) {
            super.finishWithResult(false);
        }
    }

    /**
     * Helper for subclasses that shows the fixed confirm message and hands the user's choice to
     * the given listener.
     */
    protected void showConfirmDialog(DialogInterface.OnClickListener listener) {
        DialogHelper.showDialog(this, getString(R.string.confirm), listener);
    }

    /**
     * While several deliveries are selected every data button is disabled; otherwise map and route
     * follow the settings, items follows the pending status, and the invoice button is always
     * enabled.
     */
    protected void setupButtons() {
        Settings2 settings2 = super.getSettings();

        Button mButtonMapa = findViewById(R.id.btnMapa);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.setButtonEnabled(this, mButtonMapa, false);
        } else if (settings2.isMapaEnabled()) {
            ButtonStyler.setButtonEnabled(this, mButtonMapa, true);
        } else {
            ButtonStyler.setButtonEnabled(this, mButtonMapa, false);
        }

        Button mButtonRotas = findViewById(R.id.btnRoute);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.setButtonEnabled(this, mButtonRotas, false);
        } else if (settings2.isRotaEnabled()) {
            ButtonStyler.setButtonEnabled(this, mButtonRotas, true);
        } else {
            ButtonStyler.setButtonEnabled(this, mButtonRotas, false);
        }

        Button mButtonItens = findViewById(R.id.btnItens);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.setButtonEnabled(this, mButtonItens, false);
        } else if (super.hasPendingStatus()) {
            ButtonStyler.setButtonEnabled(this, mButtonItens, true);
        } else {
            ButtonStyler.setButtonEnabled(this, mButtonItens, false);
        }

        super.getEntrega();
        Button mButtonPedidos = findViewById(R.id.btnInvoice);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.setButtonEnabled(this, mButtonPedidos, false);
        } else {
                ButtonStyler.setButtonEnabled(this, mButtonPedidos, true);
        }

        // Only chat and back get listeners here; back goes through onClick, while chat bypasses it
        // through the lambda.
        findViewById(R.id.btnChat).setOnClickListener(v -> onSecondaryClick(v));
        findViewById(R.id.btnVoltar).setOnClickListener(this);
    }

    /**
     * Layout resource inflated on every render; it must contain all view ids used in this class.
     */
    protected abstract int getLayoutResId();
}
