/*
 * Shows the detail screen for one delivery, or for a group of selected deliveries, and decides
 * when it can be confirmed. Each onResume fetches the session and calls routeScreen. That either
 * forwards to a prerequisite screen or inflates the layout and fills the buttons, photo slots,
 * form buttons, delivery info and item list. Confirming checks the photo and sequence minimums and
 * the timing, then runDeliveryAction calls the account on a worker thread, and showResult posts
 * back through handler to run routeScreen again. The fields entrega and settings are set by
 * routeScreen and read by almost every other method, so routeScreen must run first.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.Form;
import app.data.Item;
import app.data.Settings2;

import app.route.OperationResult;
import app.route.PhotoStore;
import app.route.RouteManager2;
import app.route.RouteRegistry;

import app.core.Account;
import app.core.Metrics;

import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import app.common.SyncResult;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

/**
 * Serves as the click listener for the buttons that setupButtons registers with this; onClick
 * dispatches by view id.
 */
public class MacroEntrega extends EntregaActionsActivity implements View.OnClickListener {

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * runnables posted by the worker run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by onConfirmChoice just before the worker starts and dismissed by showResult; only the
     * latest dialog is tracked.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned in onResume before routeScreen, because refreshStatus and fillMacroButtons both
     * read it.
     */
    private Metrics session;
    /**
     * Written by refreshStatus so routeScreen can pass its getCode to openFormularioMacro when a
     * form is pending.
     */
    private SyncResult lastResult;
    /**
     * Reassigned from getEntrega on every routeScreen call, so it always reflects the state after
     * the last screen or action.
     */
    private DeliveryOrder entrega;
    private Settings2 settings;
    /**
     * Starts true so the first loadItemsSection fetches items from lookup; openOcorrencia sets it
     * back to true to force another fetch.
     */
    private boolean needsReload = true;

    /**
     * Adds the camera/video button only while fewer photo records exist than getVideoCount. Once
     * the minimum is reached, no button is added. routeScreen rebuilds the layout first, so
     * buttons do not pile up across resumes.
     */
    private void addVideoButton() {
        if (!settings.areDeliveryVideosRequired()) {
            return;
        }
        LinearLayout layout = findViewById(R.id.slot_footer);
        // Counts the sequence records for this delivery code; for example, getVideoCount 3 with 1
        // record adds the button, and 3 records add none.
        int completedCount = super.getAppComponent().sequence().findByDeliveryCode(entrega.getCodigoEntrega()).size();
        int waitThreshold = settings.getVideoCount();
        if (completedCount < waitThreshold) {
            Button button = new Button(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.st_large, 0, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openCameraVideo();
                }
            });
            layout.addView(button);
        }
    }

    /**
     * Used when isTooSoonAfterLastMacro holds; the #MINUTOS# placeholder gets getWaitMinutes, so
     * 15 puts "15" in the text, and the answer goes to onConfirmChoice.
     */
    private void showTimeWarning() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int choice) {
                onConfirmChoice(choice);
            }
        };
        int graceMinutes = settings.getWaitMinutes();
        String warningText = getString(R.string.requer_tempo_preparacao)
                .replace("#MINUTOS#", String.valueOf(graceMinutes));
        DialogHelper.showConfirmDialog(this, warningText, listener);
    }

    /**
     * Used only when isSaleConfirmRequired is true; that path skips the limit, wait, barcode and
     * timing checks that onClick otherwise applies.
     */
    private void showSaleConfirm() {
        DialogHelper.showConfirmDialog(this, "Confirma a venda?",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int choice) {
                        onConfirmChoice(choice);
                    }
                });
    }

    /**
     * Only BUTTON_NEGATIVE cancels, so any other choice proceeds; onClick also calls this with
     * BUTTON_POSITIVE to run the action without a dialog.
     */
    private void onConfirmChoice(int choice) {
        if (choice == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        // The progress dialog is shown before the worker starts, so showResult always has a dialog
        // to dismiss.
        progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.aguarde));
        runDeliveryAction();
    }

    /**
     * The account calls run on a background thread so the UI thread stays responsive while the
     * progress dialog is shown. The thread never touches views directly; it hands the result to
     * showResult, which posts back through handler. For a simple delivery, finishDelivery runs
     * only if beginTransit succeeded and sale confirmation is required. Otherwise only
     * finishDelivery runs.
     */
    private void runDeliveryAction() {
        Thread worker = new Thread() {
            public void run() {
                OperationResult result;
                if (entrega.isTipoEntregaSimples()) {
                    result = getPedidoDao().beginTransit(entrega);
                    if (result.isOk()) {
                        if (settings.isSaleConfirmRequired()) {
                            result = getPedidoDao().finishDelivery(entrega);
                        }
                    }
                } else {
                    result = getPedidoDao().finishDelivery(entrega);
                }
                // Receives whichever call ran last, so a failed beginTransit is reported without
                // finishDelivery being attempted.
                showResult(result);
            }
        };
        worker.start();
    }

    /**
     * Dismisses the progress dialog before anything else so the failure toast is not hidden behind
     * it. On success, routeScreen reads the delivery again and may move on to the next required
     * screen.
     */
    private void showResult(final OperationResult result) {
        handler.post(new Runnable() {
            public void run() {
                DialogHelper.dismissDialog(progressDialog);
                if (!result.isOk()) {
                    Toast.makeText(MacroEntrega.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                routeScreen();
            }
        });
    }

    /**
     * Asks the session whether the current delivery and macro id have a pending form; true makes
     * routeScreen open that form.
     */
    private boolean refreshStatus() {
        lastResult = session.pendingFormForDelivery(entrega, entrega.getIdMacro());
        return lastResult.isSuccess();
    }

    /**
     * Joins each item's text with a trailing newline, so items "A" and "B" give "A\nB\n", and an
     * empty list gives an empty string.
     */
    private void fillItemText(List itens) {
        TextView textView = findViewById(R.id.pedidos_txt);
        Iterator i = itens.iterator();
        String str = "";
        while (i.hasNext()) {
            Item item = (Item) i.next();
            str += item.getText() + "\n";
        }
        textView.setText(str);
    }

    /**
     * Reads only RouteRegistry, never lookup, and toggles only the text view, not the
     * operacao_pedido button that loadItemsSection also controls.
     */
    private void refreshItemList() {
        TextView textView = findViewById(R.id.pedidos_txt);
        List itens = RouteRegistry.getRegistry();
        if (itens.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            fillItemText(itens);
        }
    }

    /**
     * Opens the chat for the id from getEntregaId rather than one taken from the entrega field.
     */
    private void onInfoClick(View v) {
        super.openChatFor(super.getEntregaId());
    }

    /**
     * Fills one of two layouts. With several deliveries selected, only the grouping table is
     * shown; otherwise the header and body tables are filled for the single delivery.
     */
    private void fillDeliveryInfo() {
        TableLayout header = findViewById(R.id.tab_cabecalho_agrupamento);
        TableLayout body = findViewById(R.id.tab_corpo);
        TableLayout agrup = findViewById(R.id.tab_corpo_agrupamento);
        if (RouteManager2.hasMultipleSelected()) {
            // Grouped deliveries: list only code and name of each customer
            header.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            agrup.setVisibility(View.VISIBLE);
            // Each selected delivery becomes one "code - name" row; the rows are only appended,
            // and the table starts empty because routeScreen inflates the layout each time.
            List clientes = getPedidoDao().selectedDeliveries();
            Iterator i = clientes.iterator();
            while (i.hasNext()) {
                DeliveryOrder macro = (DeliveryOrder) i.next();
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView view = new TextView(this);
                String text = String.format("%s - %s", macro.getCodigoCliente(), macro.getNomeCliente());
                view.setText(text);
                view.setTextColor(Color.BLACK);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                row.addView(view);
                agrup.addView(row);
            }
            return;
        }
        // Each optional row below follows the same pattern: shown and filled when its check
        // passes, otherwise set to GONE.
        header.setVisibility(View.VISIBLE);
        body.setVisibility(View.VISIBLE);
        agrup.setVisibility(View.GONE);

        TextView customerHead = findViewById(R.id.cliente);
        String headText = String.format("%s - %s", entrega.getCodigoCliente(), entrega.getNomeCliente());
        customerHead.setText(headText);
        TextView contact = findViewById(R.id.contato);
        contact.setText(entrega.getContato());
        TextView customerType = findViewById(R.id.tipo_cliente);
        customerType.setText(entrega.getTipoCliente());

        TextView plan = findViewById(R.id.data_chegada_planejada);
        TableRow planRow = findViewById(R.id.row_chegada_planejada);
        if (entrega.hasDataHoraChegadaPlanejada()) {
            planRow.setVisibility(View.VISIBLE);
            plan.setText(CommonUtils.formatShortDateTime(entrega.getDataHoraChegadaPlanejada()));
        } else {
            planRow.setVisibility(View.GONE);
        }

        TextView departure = findViewById(R.id.data_saida);
        // The departure field has no row toggle and always shows getDataHoraMacroChegada.
        departure.setText(CommonUtils.formatShortDateTime(entrega.getDataHoraMacroChegada()));

        TextView journey = findViewById(R.id.jornada1);
        TableRow journeyRow = findViewById(R.id.row_jornada1);
        if (entrega.hasJornada1()) {
            journeyRow.setVisibility(View.VISIBLE);
            journey.setText(entrega.getJornada1());
        } else {
            journeyRow.setVisibility(View.GONE);
        }

        TextView shift = findViewById(R.id.jornada2);
        TableRow shiftRow = findViewById(R.id.row_jornada2);
        // The second journey row depends on hasDistinctJornadas, not on whether jornada2 has a
        // value.
        if (entrega.hasDistinctJornadas()) {
            shiftRow.setVisibility(View.VISIBLE);
            shift.setText(entrega.getJornada2());
        } else {
            shiftRow.setVisibility(View.GONE);
        }

        TextView limitDate = findViewById(R.id.data_limite);
        TableRow limitRow = findViewById(R.id.row_data_limite);
        // The blank check uses the raw limit value, while the label shows the formatted version.
        if (!CommonUtils.isBlank(entrega.getDataHoraLimiteEntrega())) {
            limitRow.setVisibility(View.VISIBLE);
            limitDate.setText(entrega.getDataHoraLimiteEntregaFormatada());
        } else {
            limitRow.setVisibility(View.GONE);
        }

        TextView weightView = findViewById(R.id.peso);
        TableRow weightRow = findViewById(R.id.row_peso);
        if (entrega.hasPesoPositivo()) {
            weightRow.setVisibility(View.VISIBLE);
            weightView.setText(entrega.getPeso());
        } else {
            weightRow.setVisibility(View.GONE);
        }

        TextView volumeView = findViewById(R.id.volume);
        TableRow volumeRow = findViewById(R.id.row_volume);
        if (entrega.hasVolumePositivo()) {
            volumeRow.setVisibility(View.VISIBLE);
            volumeView.setText(entrega.getVolume());
        } else {
            volumeRow.setVisibility(View.GONE);
        }

        TextView bandeira = findViewById(R.id.bandeira);
        TableRow bandeiraRow = findViewById(R.id.row_bandeira);
        if (entrega.hasBandeira()) {
            bandeiraRow.setVisibility(View.VISIBLE);
            bandeira.setText(entrega.getBandeira());
        } else {
            bandeiraRow.setVisibility(View.GONE);
        }

        TextView tipoEntrega = findViewById(R.id.tipo_entrega);
        tipoEntrega.setText(entrega.getNomeTipoEntrega().toUpperCase());
        tipoEntrega.setTextColor(Color.parseColor("#FEFEFE"));
        // Picks the label background by delivery type code 0 to 7; any other code falls back to
        // the same color as case 0.
        switch (entrega.getTipoEntrega()) {
            case 0:
                tipoEntrega.setBackgroundColor(Color.parseColor("#049DD9"));
                break;
            case 1:
                tipoEntrega.setBackgroundColor(Color.parseColor("#F27405"));
                break;
            case 2:
                tipoEntrega.setBackgroundColor(Color.parseColor("#97ED8A"));
                break;
            case 3:
                tipoEntrega.setBackgroundColor(Color.parseColor("#168039"));
                break;
            case 4:
                tipoEntrega.setBackgroundColor(Color.parseColor("#044D29"));
                break;
            case 5:
                tipoEntrega.setBackgroundColor(Color.parseColor("#E80315"));
                break;
            case 6:
                tipoEntrega.setBackgroundColor(Color.parseColor("#033D54"));
                break;
            case 7:
                tipoEntrega.setBackgroundColor(Color.parseColor("#F2B441"));
                break;
            default:
                tipoEntrega.setBackgroundColor(Color.parseColor("#049DD9"));
                break;
        }
    }

    /**
     * On the first call, or after openOcorrencia, it replaces the shared registry with the items
     * from lookup; later calls show the registry as it stands, so changes held there survive a
     * resume.
     */
    private void loadItemsSection() {
        List itemsList;
        if (needsReload) {
            // Reload the items of this delivery into the shared registry
            itemsList = super.getAppComponent().lookup().findByDeliveryCode(entrega.getCodigoEntrega());
            RouteRegistry.clearRegistry();
            for (Iterator i = itemsList.iterator(); i.hasNext(); ) {
                Item item = (Item) i.next();
                RouteRegistry.register(item);
            }
            needsReload = false;
        } else {
            itemsList = RouteRegistry.getRegistry();
        }
        Button itemsButton = findViewById(R.id.operacao_pedido);
        TextView itemsView = findViewById(R.id.pedidos_txt);
        // The operacao_pedido button and the item text appear together, and only when at least one
        // item exists.
        if (itemsList.size() > 0) {
            itemsButton.setVisibility(View.VISIBLE);
            itemsView.setVisibility(View.VISIBLE);
            fillItemText(itemsList);
        } else {
            itemsButton.setVisibility(View.GONE);
            itemsView.setVisibility(View.GONE);
        }
    }

    private void openInstructions() {
        Intent i = new Intent(this, EntregaInstrucoes.class);
        // The id is passed as a String under the key "_id".
        i.putExtra("_id", String.valueOf(getEntregaId()));
        startActivity(i);
    }

    /**
     * Enables a button only when a single delivery is shown and setup is true. With
     * isPhotoAfterStart, macro id 3 or 4 is also required; for example, setup true with macro id 2
     * gives a disabled style.
     */
    private void styleButton(Button button, boolean setup) {
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.applyStyle(this, button, false);
            return;
        }
        if (setup) {
            // With time restriction, only macro states 3 and 4 enable the button
            if (settings.isPhotoAfterStart()) {
                int tipo = entrega.getIdMacro();
                if (tipo == 3 || tipo == 4) {
                    ButtonStyler.applyStyle(this, button, true);
                } else {
                    ButtonStyler.applyStyle(this, button, false);
                }
            } else {
                ButtonStyler.applyStyle(this, button, true);
            }
        } else {
            ButtonStyler.applyStyle(this, button, false);
        }
    }

    /**
     * Returns true when the limit is off or the macro id is 2. Otherwise it counts the required
     * photos; for example, getLimitCount 2 with 1 photo shows the warning and returns false, so
     * onClick stops.
     */
    private boolean canProceedLimit() {
        if (!settings.isLimitEnabled()) {
            return true;
        }
        if (entrega.getIdMacro() == 2) {
            return true;
        }
        int slotCount = super.getPhotoDao().findRequiredByDelivery(entrega.getCodigoEntrega()).size();
        int maxSlots = settings.getLimitCount();
        if (slotCount < maxSlots) {
            // The listener does nothing, so the dialog only closes and the user stays on this
            // screen.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int choice) {
                }
            };
            DialogHelper.showWarningDialog(this, getString(R.string.aba_minimo_foto), listener);
            return false;
        }
        return true;
    }

    /**
     * Same rule as canProceedLimit, but it counts the photo DAO records against getVideoCount and
     * is governed by areDeliveryVideosRequired. Macro id 2 also bypasses this check.
     */
    private boolean canProceedWait() {
        if (!settings.areDeliveryVideosRequired()) {
            return true;
        }
        if (entrega.getIdMacro() == 2) {
            return true;
        }
        // Uses the same sequence count as addVideoButton, so the footer camera button and this
        // check agree on when the minimum is met.
        int photoCount = super.getAppComponent().sequence().findByDeliveryCode(entrega.getCodigoEntrega()).size();
        int requiredWait = settings.getVideoCount();
        if (photoCount < requiredWait) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int choice) {
                }
            };
            DialogHelper.showWarningDialog(this, getString(R.string.ae_minimo_foto), listener);
            return false;
        }
        return true;
    }

    /**
     * Reloads entrega and settings, then checks the prerequisites in a fixed order. The first one
     * that matches opens its screen or finishes, and only when none match is the layout built.
     */
    private void routeScreen() {
        Account account = super.getPedidoDao();
        entrega = super.getEntrega();
        settings = super.getSettings();

        if (account.needsBarcodePassword(entrega)) {
            super.openCodigoBarrasResumo();
        } else if (account.needsSignature(entrega)) {
            super.openAssinatura();
        } else if (account.needsClientData(entrega)) {
            super.openDadosCliente();
        } else if (refreshStatus()) {
            super.openFormularioMacro(lastResult.getCode(), entrega.getCodigoEntrega(), entrega.getIdMacro());
        } else if (entrega.isTipoEspecial()) {
            super.finishWithResult(true);
        } else if (account.needsBarcodeScan(entrega)) {
            super.openCodigoBarrasEntrega();
        } else {
            setContentView(R.layout.macro_entrega);
            // setupButtons must come before setupSlots, because setupSlots may restyle the photo
            // buttons as disabled after styleButton enabled them.
            setupButtons();
            setupSlots();
            fillMacroButtons();
            updateConfirmLabel();
            fillDeliveryInfo();
            loadItemsSection();
            // Runs after setupSlots because setupSlots may remove every child of slot_footer,
            // which would drop the video button.
            addVideoButton();
        }
    }

    /**
     * The footer stays hidden unless the session has walk-in forms and the flow setting is
     * enabled; each form gets one large button.
     */
    private void fillMacroButtons() {
        LinearLayout btn_footer = findViewById(R.id.macro_footer);
        btn_footer.setVisibility(View.GONE);
        List forms = session.walkInForms();
        if (forms.size() == 0) {
            return;
        }
        if (!settings.isFlowEnabled()) {
            return;
        }
        btn_footer.setVisibility(View.VISIBLE);
        btn_footer.removeAllViews();
        Iterator i = forms.iterator();
        while (i.hasNext()) {
            final Form form = (Form) i.next();
            Button btn = new Button(this);
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.macro, 0, 0, 0);
            btn.setText(form.getTitle());
            btn.setTextSize(30);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the form with its own id, the delivery code and macro id 0; entrega is
                    // read when the button is clicked, not when it is built.
                    openFormularioMacro(form.getId(), entrega.getCodigoEntrega(), 0);
                }
            });
            btn_footer.addView(btn);
        }
    }

    private void setupButtons() {
        Button button;
        Button button_apple;
        // Only confirmar, operacao_pedido and ir_inicio register this activity as their click
        // listener here; the others are only styled.
        button = findViewById(R.id.confirmar);
        button.setOnClickListener(this);
        button = findViewById(R.id.operacao_pedido);
        button.setOnClickListener(this);
        button = findViewById(R.id.ocorrencia);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.applyStyle(this, button, true);
        } else {
            ButtonStyler.applyStyle(this, button, true);
        }
        button = findViewById(R.id.pedido_troca);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.applyStyle(this, button, false);
        } else {
            // The exchange button is enabled only for a single delivery with macro id 3 and
            // barcode reading enabled.
            if (entrega.getIdMacro() == 3) {
                if (settings.isCodigoBarrasEnabled()) {
                    ButtonStyler.applyStyle(this, button, true);
                } else {
                    ButtonStyler.applyStyle(this, button, false);
                }
            } else {
                ButtonStyler.applyStyle(this, button, false);
            }
        }
        button = findViewById(R.id.foto_entregas);
        // The delivery photo and image grid buttons both follow isPhotoEnabled.
        styleButton(button, settings.isPhotoEnabled());
        button = findViewById(R.id.captura_imagem);
        styleButton(button, settings.isPhotoEnabled());
        button = findViewById(R.id.foto_nota_fiscal);
        styleButton(button, settings.isNotaFiscalEnabled());
        button = findViewById(R.id.foto_alta_qualidade);
        styleButton(button, settings.isAltaQualidadeEnabled());
        button_apple = findViewById(R.id.info_apple);
        // The info button gets its own lambda listener instead of going through onClick.
        button_apple.setOnClickListener(v ->onInfoClick(v));
        DeliveryOrder macro = super.getEntrega();
        Account account = super.getPedidoDao();
        button = findViewById(R.id.instrucoes);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.applyStyle(this, button, false);
        } else {
            if (macro.hasInstrucoesEntrega()) {
                ButtonStyler.applyStyle(this, button, true);
            } else {
                ButtonStyler.applyStyle(this, button, false);
            }
        }
        button = findViewById(R.id.todosPedidos);
        if (RouteManager2.hasMultipleSelected()) {
            ButtonStyler.applyStyle(this, button, false);
        } else {
            ButtonStyler.applyStyle(this, button, true);
        }
        button = findViewById(R.id.reproduzir);
        if (RouteManager2.hasMultipleSelected()) {
            button.setVisibility(View.GONE);
        } else {
            // Replay is shown only when hasRouteBarcodes returns true and macro state is 3, and never
            // for grouped deliveries.
            if (account.hasRouteBarcodes(macro) && macro.getIdMacro() == 3) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        button = findViewById(R.id.ir_inicio);
        button.setOnClickListener(this);
        button = findViewById(R.id.timelapse);
        // The timelapse button follows isVideoEnabled through the same rules as the photo buttons.
        styleButton(button, settings.isVideoEnabled());
    }

    /**
     * Builds the strip of required photo slots and thumbnails. The strip is hidden first, so every
     * early return leaves it hidden.
     */
    private void setupSlots() {
        HorizontalScrollView imgScroll = findViewById(R.id.slot_edge);
        imgScroll.setVisibility(View.GONE);
        LinearLayout img_layout = findViewById(R.id.slot_footer);
        img_layout.setVisibility(View.GONE);
        if (!settings.isLimitEnabled()) {
            return;
        }
        // Uses the same macro id 3 or 4 rule as styleButton when photos are allowed only after the
        // start.
        if (settings.isPhotoAfterStart()) {
            if (entrega.getIdMacro() != 3 &&
                    entrega.getIdMacro() != 4) {
                return;
            }
        }
        imgScroll.setVisibility(View.VISIBLE);
        img_layout.setVisibility(View.VISIBLE);
        if (img_layout.getChildCount() > 0) {
            img_layout.removeAllViews();
        }
        List file_result = super.getPhotoDao().findRequiredByDelivery(entrega.getCodigoEntrega());
        int fileLimit = settings.getLimitCount();
        int primaryTotal = settings.getTotalSlots();
        int secondaryTotal = settings.getTotalSecondSlots();
        // Photo buttons stay disabled until the minimum number of photos exists
        if (!settings.isOverflowAllowed()) {
            // For example, getLimitCount 2 with 1 stored photo disables the three photo buttons,
            // overriding what setupButtons applied.
            if (file_result.size() < fileLimit) {
                ButtonStyler.applyStyle(this, findViewById(R.id.foto_entregas), false);
                ButtonStyler.applyStyle(this, findViewById(R.id.foto_nota_fiscal), false);
                ButtonStyler.applyStyle(this, findViewById(R.id.foto_alta_qualidade), false);
            }
        }
        // Photos with the invoice flag count toward the secondary slots, and all others toward the
        // primary slots.
        int primaryCount = 0;
        int secondaryCount = 0;
        Iterator file_itr = file_result.iterator();
        while (file_itr.hasNext()) {
            DeliveryPhoto file = (DeliveryPhoto) file_itr.next();
            if (file.isInvoiceFlag()) {
                secondaryCount += 1;
            } else {
                primaryCount += 1;
            }
        }
        // One empty slot button per missing photo of each kind
        for (int n = primaryCount; n < primaryTotal; n += 1) {
            final Button btn = new Button(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            btn.setLayoutParams(params);
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_slot, 0, 0, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openFotoObrigatoria();
                }
            });
            // When the limit is exactly 1, each slot becomes a full-width labeled button instead
            // of a bare icon.
            if (fileLimit == 1) {
                btn.setText(getString(R.string.add_foto));
                btn.setTextColor(Color.parseColor("#4B4B4D"));
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                btn.setCompoundDrawablePadding(10);
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            img_layout.addView(btn);
        }
        // Secondary slots open the invoice photo screen instead of the regular required photo
        // screen.
        for (int n = secondaryCount; n < secondaryTotal; n += 1) {
            final Button btn = new Button(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            btn.setLayoutParams(params);
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delivery_slot, 0, 0, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openFotoNotaObrigatoria();
                }
            });
            if (fileLimit == 1) {
                btn.setText(getString(R.string.add_foto2));
                btn.setTextColor(Color.parseColor("#4B4B4D"));
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                btn.setCompoundDrawablePadding(10);
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            img_layout.addView(btn);
        }
        // A second pass over the same list adds one thumbnail per stored photo after the empty
        // slots; tapping a thumbnail opens the viewer for that photo id.
        file_itr = file_result.iterator();
        while (file_itr.hasNext()) {
            final DeliveryPhoto file = (DeliveryPhoto) file_itr.next();
            ImageView btn = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            btn.setLayoutParams(params);
            btn.setPadding(3, 3, 3, 3);
            // The screen density is passed so loadScaledBitmap can size the thumbnail for the
            // device.
            float scale = getResources().getDisplayMetrics().density;
            Bitmap b = PhotoStore.loadScaledBitmap(file, scale);
            btn.setImageBitmap(b);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openVisualizadorImagem(file.getId());
                }
            });
            img_layout.addView(btn);
        }
    }

    /**
     * The label and icon follow the same simple-delivery test that runDeliveryAction uses to
     * choose its calls.
     */
    private void updateConfirmLabel() {
        TextView textView = findViewById(R.id.confirmar);
        if (entrega.isTipoEntregaSimples()) {
            textView.setText(getString(R.string.confirm_balcao));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.confirmar, 0, 0, 0);
        } else {
            textView.setText(getString(R.string.confirmar));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.confirma_entrega, 0, 0, 0);
        }
    }

    @Override
    protected void openOcorrencia() {
        // Forces loadItemsSection to fetch the items from lookup again after the occurrence screen
        // returns.
        needsReload = true;
        super.openOcorrencia();
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        // Request code 2 only refreshes the item text from the registry and ignores resultCode;
        // Android delivers this before onResume, which then rebuilds the screen through
        // routeScreen.
        if (code == 2) {
            refreshItemList();
        } else {
            super.onActivityResult(code, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirmar) {
            Account account = super.getPedidoDao();
            // With sale confirmation required, the limit, wait, barcode and timing checks are
            // skipped, and the dialog leads straight to onConfirmChoice.
            if (settings.isSaleConfirmRequired()) {
                showSaleConfirm();
            } else {
                // Otherwise the checks run in order: photo limit, sequence minimum, barcode scan,
                // then timing; the first one that applies stops or redirects the confirmation.
                if (!canProceedLimit()) {
                    return;
                }
                if (!canProceedWait()) {
                    return;
                }
                if (account.needsBarcodeScan(entrega)) {
                    super.openCodigoBarrasEntrega();
                } else if (account.isTooSoonAfterLastMacro(entrega)) {
                    showTimeWarning();
                } else {
                    // Passing BUTTON_POSITIVE runs the same path a confirmed dialog would, but
                    // without showing one.
                    onConfirmChoice(DialogInterface.BUTTON_POSITIVE);
                }
            }
        } else if (view.getId() == R.id.ocorrencia) {
            openOcorrencia();
        } else if (view.getId() == R.id.foto_entregas) {
            super.openFotoEntrega();
        } else if (view.getId() == R.id.foto_nota_fiscal) {
            super.openFotoNotaFiscal();
        } else if (view.getId() == R.id.foto_alta_qualidade) {
            super.openFotoAltaQualidade();
        } else if (view.getId() == R.id.pedido_troca) {
            super.openCodigoBarrasNovo();
        } else if (view.getId() == R.id.ir_inicio) {
            super.finishWithResult(false);
        } else if (view.getId() == R.id.instrucoes) {
            openInstructions();
        } else if (view.getId() == R.id.todosPedidos) {
            super.openPedidos();
        } else if (view.getId() == R.id.captura_imagem) {
            super.openGridImagens();
        } else if (view.getId() == R.id.operacao_pedido) {
            // Uses the id stored on entrega, not getEntregaId.
            super.revertPedidoDevolucao(entrega.getId());
        } else if (view.getId() == R.id.reproduzir) {
            // The replay button opens the same barcode screen that a pending scan opens during
            // confirmation.
            super.openCodigoBarrasEntrega();
        } else if (view.getId() == R.id.timelapse) {
            super.openCameraVideo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.getMenuHelper().prepareMenu(menu);
    }

    /**
     * The session is refreshed before routeScreen because routing reads it. Every resume re-runs
     * the routing, so returning from any screen this activity opened re-checks its state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        session = super.getAppComponent().result();
        routeScreen();
    }

}
