/*
 * Records an occurrence against the current delivery, either from a form where the user picks the
 * type or at once for a type passed in the intent. The chosen type decides which fields show: a
 * document field when a comment is asked for, an item list when partial return applies to a
 * delivery with more than one item, and a total/partial checkbox with name and result inputs.
 * Submitting runs a chain of checks (photo, signature, barcode summary, linked form) before the
 * occurrence is registered, either inline or on a worker thread. A return with request code 1
 * re-enters submitOccurrence through onActivityResult, and the idle and skipFormRebuild flags
 * carry state across those returns.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Lookup;
import app.core.Metrics;
import app.core.Record;
import app.core.Table;
import app.data.DeliveryOrder;
import app.data.Item;
import app.data.OccurrenceType;
import app.route.OperationResult;
import app.route.RouteRegistry;
import app.util.CommonUtils;
import app.util.DialogHelper;

import app.model.OccurrenceOptions;

import app.common.SyncResult;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Form for recording an occurrence on the current delivery. When the intent carries an occurrence
 * type other than "0", it skips the form and submits that type straight away on resume, except on
 * a return from a child activity, whose result carries on the submit chain.
 */
public class Ocorrencia extends EntregaActionsActivity implements View.OnClickListener {

    /**
     * Services from the app component, set in onCreate; any set after a failing call there stay
     * null, and only a toast reports it.
     */
    private Metrics syncService;
    private Table routeService;
    private Record occurrenceService;
    private Lookup itemRepository;

    /**
     * Parallel arrays indexed by occurrence spinner position: occurrenceCodes[i] is the code
     * behind occurrenceLabels[i], and slot 0 is rewritten to a blank code and the select prompt.
     */
    private String[] occurrenceCodes = null;
    private String[] occurrenceLabels = null;
    /**
     * Code of the chosen occurrence type; null or blank means there is nothing to submit. It is
     * set by the spinner or, for a preset type, from occurrenceTypeId in onResume.
     */
    private String selectedOccurrence = null;
    /**
     * Result choices from a string array resource; the label text itself, not its index, is what
     * gets sent as the result.
     */
    private String[] resultLabels = null;
    private String selectedResult = null;

    /**
     * Filled by validateOccurrence and read right after it for the form code, so it only reflects
     * the latest submit attempt.
     */
    private SyncResult lastSyncResult;
    /**
     * Shown before the worker thread starts and dismissed on the main thread in postResult.
     */
    private ProgressDialog progressDialog;

    /**
     * Created with the activity, so its posts run on the main thread, where postResult hands the
     * worker's result back to the views.
     */
    private Handler handler = new Handler();
    /**
     * Starts true. The photo, signature and barcode hand-offs and the dialog's continue choice set
     * it false, and registering sets it back to true. The inline register branch needs it false
     * together with skipFormRebuild false; otherwise the background branch runs.
     */
    private boolean idle = true;
    /**
     * Intent extra naming a preset type; "0" means show the form instead.
     */
    private String occurrenceTypeId = null;

    // Indica se a proxima montagem do formulario deve ser pulada
    private boolean skipFormRebuild = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            occurrenceService = super.getAppComponent().record();
            routeService = super.getAppComponent().table();
            syncService = super.getAppComponent().result();
            occurrenceTypeId = super.getIntentExtra(getIntent(), "idTipoOcorrencia");
            itemRepository = super.getAppComponent().lookup();

            // Empties the shared item registry, so the list shown by showOccurrenceList starts
            // with no items picked for this screen.
            RouteRegistry.clearRegistry();

        } catch (Exception e) {
            // Failures are only reported here and the activity keeps running.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // occurrenceTypeId must be non-null at this point. "0" builds the form, and any other id
        // is submitted at once unless skipFormRebuild marks this resume as following a child's
        // result. Android delivers that result through onActivityResult before onResume runs.
        if (occurrenceTypeId.equals("0")) {
            initForm();
        } else if (!skipFormRebuild) {
            selectedOccurrence = occurrenceTypeId;
            submitOccurrence();
        }
    }

    private void initForm() {
        // Não reinicializar se acabou de retornar de uma activity
        if (!skipFormRebuild) {
            // Calling setContentView again replaces every view, which drops the typed text and the
            // spinner choices. The skipFormRebuild check keeps them after a child activity
            // returns.
            setContentView(R.layout.ocorrencia);
            // Each setup call looks views up in the fresh layout, so all of them must run after
            // setContentView.
            setupButtons();
            setDeliveryFieldsVisible(false);
            setListVisible(false);
            setupOccurrenceSpinner();
            setupResultSpinner();
            setupCheckBoxListener();
        }
    }

    private void setupCheckBoxListener() {
        CheckBox across = findViewById(R.id.ocorrencia_across);
        TextView nome_label = findViewById(R.id.nome_label);
        EditText nome = findViewById(R.id.nome);
        Spinner spinner = findViewById(R.id.resultado_ocorrencia);

        // Checked means the whole delivery ("T" on submit) and hides the name and result inputs.
        // Unchecked means partial ("P"), shows them and focuses the name. Android fires this only
        // when the checked state actually changes.
        across.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nome_label.setVisibility(View.GONE);
                    nome.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                } else {
                    nome_label.setVisibility(View.VISIBLE);
                    nome.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.VISIBLE);
                    nome.requestFocus();
                }
            }
        });
    }

    /**
     * All three buttons go to onClick, which tells them apart by view id.
     */
    private void setupButtons() {
        Button submit = findViewById(R.id.submit_ocorrencia);
        submit.setOnClickListener(this);

        Button cancel = findViewById(R.id.cancel_ocorrencia);
        cancel.setOnClickListener(this);

        Button view = findViewById(R.id.view_list);
        view.setOnClickListener(this);
    }

    private void setDeliveryFieldsVisible(boolean visible) {
        TextView label = findViewById(R.id.doc_label);
        EditText doc = findViewById(R.id.doc);

        if (visible) {
            label.setVisibility(View.VISIBLE);
            doc.setVisibility(View.VISIBLE);
            doc.requestFocus();
        } else {
            label.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
        }
    }

    private void setListVisible(boolean visible) {
        Button view = findViewById(R.id.view_list);
        TextView list = findViewById(R.id.list);

        if (visible) {
            view.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
        }
    }

    private void setupOccurrenceSpinner() {

        DeliveryOrder currentDelivery = super.getEntrega();

        // The options depend on the current delivery's type, so the list can differ between
        // deliveries.
        OccurrenceOptions options = occurrenceService.occurrenceOptionsFor(currentDelivery.getTipoEntrega());
        occurrenceCodes = options.getCodes();
        occurrenceLabels = options.getLabels();

        // Slot 0 becomes the prompt with a blank code; both the listener and submitOccurrence
        // treat that as no occurrence.
        occurrenceCodes[0] = "";
        occurrenceLabels[0] = getString(R.string.text_select);

        ArrayAdapter<String> adpter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, occurrenceLabels);
        adpter.setDropDownViewResource(R.layout.spinner_list_item);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adpter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adaptView, View view, int position, long id) {

                // The position maps straight into occurrenceCodes because the adapter was built
                // from the label array of the same size.
                selectedOccurrence = occurrenceCodes[position];

                if (CommonUtils.isBlank(selectedOccurrence)) {

                    setDeliveryFieldsVisible(false);
                    setListVisible(false);
                    setFieldsVisible(false);

                } else {

                    OccurrenceType occorrencia = occurrenceService.findById(selectedOccurrence);

                    DeliveryOrder delivery = getEntrega();

                    if (occurrenceService.asksComment(occorrencia, delivery)) {
                        setDeliveryFieldsVisible(true);
                    } else {
                        setDeliveryFieldsVisible(false);
                    }

                    if (occurrenceService.asksPartialReturn(occorrencia, delivery)) {

                        // Counted by delivery code. With 1 item there is nothing to pick, so the
                        // list stays hidden; with 3 items the list and its button show.
                        int items = itemRepository.countByDeliveryCode(currentDelivery.getCodigoEntrega());

                        if (items > 1) {
                            setListVisible(true);
                        } else {
                            setListVisible(false);
                        }

                    } else {
                        setListVisible(false);
                    }

                    // setFieldsVisible(true) also checks the box, so a partial-return type starts
                    // as total with the name and result inputs hidden.
                    if (occurrenceService.isPartialReturn(occorrencia, delivery)) {
                        setFieldsVisible(true);
                    } else {
                        setFieldsVisible(false);
                    }

                    // Submit becomes visible once a non-blank type is chosen.
                    Button submit = findViewById(R.id.submit_ocorrencia);
                    submit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
            }
        });

        // Opens the dropdown right away, so the user picks a type without an extra tap.
        spinner.performClick();
    }

    private void setupResultSpinner() {

        resultLabels = getResources().getStringArray(R.array.occurrence_result_values);
        // Defaults to the first label, so a partial submit sends it even if this spinner is never
        // touched.
        selectedResult = resultLabels[0];

        ArrayAdapter<String> adpter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, resultLabels);
        adpter.setDropDownViewResource(R.layout.spinner_list_item);
        Spinner spinner = findViewById(R.id.resultado_ocorrencia);
        spinner.setAdapter(adpter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adaptView, View view, int position, long id) {
                selectedResult = resultLabels[position];
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
            }
        });
    }

    private void setFieldsVisible(boolean visible) {
        CheckBox across = findViewById(R.id.ocorrencia_across);
        TextView nome_label = findViewById(R.id.nome_label);
        EditText nome = findViewById(R.id.nome);
        Spinner spinner = findViewById(R.id.resultado_ocorrencia);

        if (visible) {
            across.setVisibility(View.VISIBLE);
            // If the box was unchecked, checking it fires the checkbox listener, which hides the
            // name and result inputs.
            across.setChecked(true);
        } else {
            across.setVisibility(View.GONE);
            // A hidden box is checked again, so a type without these fields is sent as "T".
            across.setChecked(true);
            nome_label.setVisibility(View.GONE);
            nome.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }
    }

    private void submitOccurrence() {

        // Nothing is sent while the blank prompt is selected.
        if (selectedOccurrence == null || selectedOccurrence.length() == 0) {
            return;
        }

        DeliveryOrder currentDelivery = super.getEntrega();

        OccurrenceType field = occurrenceService.findById(selectedOccurrence);

        // The checks run in this order and the first that applies wins. Photo, signature and
        // barcode hand off to another screen and set idle false. validateOccurrence runs only when
        // those three fail, and it must run before openFormularioForResult because it fills
        // lastSyncResult.
        if (occurrenceService.needsPhoto(field, currentDelivery)) {

            idle = false;
            super.openFotoOcorrencia();

        } else if (occurrenceService.needsSignature(field, currentDelivery)) {

            idle = false;
            super.captureAssinatura();

        } else if (routeService.hasRouteBarcodes(currentDelivery.getCodigoEntrega()) && !currentDelivery.hasSenhaCodigoBarras()) {

            // Taken when the route has barcodes for this delivery code and the delivery has no
            // barcode password.
            idle = false;
            super.openCodigoBarrasResumoOcorrencia(selectedOccurrence);

        } else if (validateOccurrence(currentDelivery.getCodigoEntrega(), field.getIdTipoOcorrencia())) {

            // 4 is the macro id; the form comes back with request code 1, so onActivityResult
            // calls submitOccurrence again.
            super.openFormularioForResult(lastSyncResult.getCodigoFormulario(), currentDelivery.getCodigoEntrega(), 4, field.getIdTipoOcorrencia());

        } else if (!idle && !skipFormRebuild) {

            // Registers inline on the main thread. It is reached with idle false and
            // skipFormRebuild false, as after the dialog's continue choice; a return through
            // onActivityResult sets skipFormRebuild true and leads to the background branch
            // instead.
            idle = true;

            EditText document = findViewById(R.id.doc);
            CheckBox across = findViewById(R.id.ocorrencia_across);
            EditText name = findViewById(R.id.nome);

            String doc = document != null ? document.getText().toString() : "";
            String nome = "";
            // A missing or checked box gives "T"; only a present, unchecked box gives "P". For
            // example, unchecked with a typed name sends "P", that name and selectedResult, while
            // checked sends "T" with an empty name and result.
            String chekbox = (across != null && !across.isChecked()) ? "P" : "T";
            String resultado = "";

            if (across != null && !across.isChecked()) {
                nome = name.getText().toString();
                resultado = selectedResult;
            }
            OperationResult result = getPedidoDao().registerOccurrence(getEntrega(), selectedOccurrence, doc, chekbox, nome, resultado);
            handleResult(result);

        } else {
            // Reached when no earlier step applies and the inline condition fails, e.g. a first
            // submit from the form while idle is still true.
            submitInBackground();
        }
    }

    private void handleResult(OperationResult result) {

        // On failure the form stays as it is, so the user can retry.
        if (!result.isOk()) {

            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();

        } else if (super.getSettings().isAutoFinishOccurrence()) {

            // With auto-finish on, one successful occurrence ends the screen with a positive
            // result.
            finishWithResult(true);

        } else {

            // CANCEL finaliza, POSITIVE permite continuar aplicando a ocorrência
            DialogInterface.OnClickListener dialogProcess = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int answer) {
                    if (answer == DialogInterface.BUTTON_NEGATIVE) {
                        // CANCEL: finaliza a Activity
                        finishWithResult(true);
                    } else {
                        // POSITIVE: permite continuar aplicando ocorrência
                        // Reinicializar o form para poder submeter
                        skipFormRebuild = false;
                        idle = false;
                        initForm();
                    }
                }
            };
            DialogHelper.confirm(this, getString(R.string.text_no_further_occurrence), dialogProcess);
        }
    }

    private void submitInBackground() {

        progressDialog = DialogHelper.showProgress(this, getString(R.string.text_wait));
        // The worker reads the form and registers with the same T/P rule as the inline branch;
        // postResult brings the outcome back to the main thread.
        Thread processThread = new Thread() {
            public void run() {

                EditText document = findViewById(R.id.doc);
                CheckBox across = findViewById(R.id.ocorrencia_across);
                EditText name = findViewById(R.id.nome);

                String doc = document != null ? document.getText().toString() : "";
                String nome = "";
                String chekbox = (across != null && !across.isChecked()) ? "P" : "T";
                String resultado = "";

                if (across != null && !across.isChecked()) {
                    nome = name.getText().toString();
                    resultado = selectedResult;
                }
                OperationResult result = getPedidoDao().registerOccurrence(getEntrega(), selectedOccurrence, doc, chekbox, nome, resultado);
                postResult(result);
            }
        };

        processThread.start();
    }

    private void postResult(final OperationResult result) {
        // idle is reset on the worker thread before the post. Dismissing the dialog and
        // handleResult run later on the main thread.
        idle = true;
        handler.post(new Runnable() {
            public void run() {
                DialogHelper.dismissProgress(progressDialog);
                handleResult(result);
            }
        });
    }

    private boolean validateOccurrence(String codigoPedido, String occurrenceId) {
        // Looks up a form linked to this delivery code and occurrence type; the stored result
        // supplies the form code to openFormularioForResult.
        lastSyncResult = syncService.formForOccurrence(codigoPedido, occurrenceId);
        return lastSyncResult.hasFormulario();
    }

    private void showOccurrenceList() {

        TextView list = findViewById(R.id.list);
        List<Item> registry = RouteRegistry.getRegistry();
        if (registry.size() == 0) {
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            // Builds one line per picked item, e.g. items A and B give "A\nB\n".
            String descriptions = "";
            for (Item item : registry) {
                descriptions += item.getDescricao() + "\n";
            }
            list.setText(descriptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Setting skipFormRebuild here keeps the following onResume from rebuilding the form or
        // resubmitting a preset type. Code 1 carries on the submit chain and code 2 refreshes the
        // item list.
        if (requestCode == 1) {
            skipFormRebuild = true;
            submitOccurrence();
        } else if (requestCode == 2) {
            skipFormRebuild = true;
            showOccurrenceList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_ocorrencia) {
            submitOccurrence();
        } else if (view.getId() == R.id.cancel_ocorrencia) {
            // Cancel finishes with a negative result.
            super.finishWithResult(false);
        } else if (view.getId() == R.id.view_list) {
            // Item picking is keyed by the current delivery's id.
            super.selectPedidoForResult(super.getEntrega().getId());
        }
    }
}
