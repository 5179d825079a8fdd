/*
 * Records an occurrence for a delivery the user picks from all deliveries, not just the current
 * one. Two spinners feed selectedOccurrence and selectedDeliveryId. Changing the delivery replays
 * the occurrence listener, so the comment field and item list follow the new delivery, and submit
 * is enabled only when both are set. Submitting registers through the delivery service with only
 * the document text; on success it starts a photo or video screen if the type asks for one, then
 * closes. A static flag keeps the form intact across one return from the item picker.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Account;
import app.core.Lookup;
import app.core.Record;
import app.data.DeliveryOrder;
import app.data.Item;
import app.data.OccurrenceType;
import app.route.OperationResult;
import app.route.RouteRegistry;
import app.util.ButtonStyler;
import app.util.CommonUtils;

import app.model.OccurrenceOptions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class OcorrenciaEntrega extends EntregaActionsActivity implements View.OnClickListener {

    /**
     * Services from the app component; any set after a failing call in onCreate stay null.
     */
    private Account deliveryService;
    private Record occurrenceService;

    private Lookup itemRepository;
    /**
     * Parallel code and label arrays indexed by spinner position; slot 0 becomes a blank code with
     * the select prompt.
     */
    private String[] occurrenceCodes = null;
    private String[] occurrenceLabels = null;
    private String selectedOccurrence = null;

    /**
     * deliveryIds[i] is the delivery behind deliveryLabels[i]. Slot 0 holds id 0, meaning no
     * delivery, which disables submit and makes submitOccurrence return early.
     */
    private int[] deliveryIds = null;
    private String[] deliveryLabels = null;
    /**
     * Stays 0 until the delivery spinner reports a choice.
     */
    private int selectedDeliveryId;

    private Handler handler = new Handler();
    /**
     * This field is static, so it is shared by every instance. After a return from the item picker
     * the next resume skips building the form and then sets it back to false.
     */
    private static boolean skipFormRebuild = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // The layout is set only once here, while the setup in onResume can run on every
            // resume.
            setContentView(R.layout.ocorrencia_entrega);

            occurrenceService = super.getAppComponent().record();
            deliveryService = super.getAppComponent().account();
            itemRepository = super.getAppComponent().lookup();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Não reinicializar se acabou de retornar de uma activity
        if (!skipFormRebuild) {
            setupButtons();
            // The occurrence spinner must get its listener first, because the delivery listener
            // calls that listener directly.
            setupOccurrenceSpinner();
            setupDeliverySpinner();
            setListVisible(false);
            setFieldsVisible(false);
        }
        // Reset on every resume, so only the single resume after the item picker keeps the form.
        skipFormRebuild = false;
    }

    private void setupButtons() {

        Button submit = findViewById(R.id.submit_ocorrencia);
        submit.setOnClickListener(this);

        Button cancel = findViewById(R.id.cancel_ocorrencia);
        cancel.setOnClickListener(this);

        Button view = findViewById(R.id.view_list);
        view.setOnClickListener(this);
    }

    private void setFieldsVisible(boolean visible) {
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

    private void setupDeliverySpinner() {

        List<DeliveryOrder> pedidos = deliveryService.allDeliveries();

        // One slot more than the number of deliveries, for the no-selection entry. With 2
        // deliveries, ids become [0, id1, id2] and labels become [ignore text, "client (type)",
        // "client (type)"].
        deliveryIds = new int[pedidos.size() + 1];
        deliveryLabels = new String[pedidos.size() + 1];

        // Index 0 is reserved for no selection
        int index = 0;
        for (DeliveryOrder pedido : pedidos) {
            // The pre-increment fills slots 1..n, leaving slot 0 for the entry set below.
            deliveryIds[++index] = pedido.getId();
            String nomeCliente = pedido.getNomeCliente();
            // Show client name and delivery type name
            String displayName = String.format("%s (%s)", nomeCliente, pedido.getNomeTipoEntrega());
            deliveryLabels[index] = displayName;
        }

        // Set item at index 0 to "zero" representing no selection
        deliveryIds[0] = 0;
        deliveryLabels[0] = getString(R.string.text_occurrence_delivery_ignore);

        Spinner spinner = findViewById(R.id.spinner_deliveries);
        ArrayAdapter<String> adpter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, deliveryLabels);
        adpter.setDropDownViewResource(R.layout.spinner_list_item);
        spinner.setAdapter(adpter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adaptView, View view, int position, long id) {
                // Replays the current occurrence choice against the new delivery, since which
                // fields show depends on both.
                selectedDeliveryId = deliveryIds[position];
                Spinner occurrenceSpinner = findViewById(R.id.spinner);
                occurrenceSpinner.getOnItemSelectedListener().onItemSelected(occurrenceSpinner,
                        occurrenceSpinner.getSelectedView(), occurrenceSpinner.getSelectedItemPosition(),
                        occurrenceSpinner.getSelectedItemId());
                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
            }
        });
    }

    private void setupOccurrenceSpinner() {

        OccurrenceOptions options = occurrenceService.occurrenceOptions();

        occurrenceCodes = options.getCodes();
        occurrenceLabels = options.getLabels();

        occurrenceCodes[0] = "";
        occurrenceLabels[0] = getString(R.string.text_select);

        ArrayAdapter<String> adpter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, occurrenceLabels);
        adpter.setDropDownViewResource(R.layout.spinner_list_item);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adpter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adaptView, View view, int position, long id) {

                selectedOccurrence = occurrenceCodes[position];

                if (CommonUtils.isBlank(selectedOccurrence)) {

                    setListVisible(false);
                    setFieldsVisible(false);

                } else {

                    OccurrenceType occorrencia = occurrenceService.findById(selectedOccurrence);

                    // With id 0 selected, whatever the lookup returns is passed to asksComment as
                    // is; only the partial-return check below tests for null.
                    DeliveryOrder currentDelivery = deliveryService.getDelivery(selectedDeliveryId);

                    if (occurrenceService.asksComment(occorrencia, currentDelivery)) {
                        setFieldsVisible(true);
                    } else {
                        setFieldsVisible(false);
                    }

                    if (currentDelivery != null && occurrenceService.asksPartialReturn(occorrencia, currentDelivery)) {

                        // The list shows only for more than one item: 2 items show it, 1 hides it.
                        int items = itemRepository.countByDeliveryCode(currentDelivery.getCodigoEntrega());

                        if (items > 1) {
                            setListVisible(true);
                        } else {
                            setListVisible(false);
                        }

                    } else {
                        setListVisible(false);
                    }

                    updateSubmitButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
                // no-op
            }
        });
    }

    private void updateSubmitButton() {
        Button submit = findViewById(R.id.submit_ocorrencia);
        // Enabled only when a non-blank type and a delivery other than slot 0 are both chosen.
        boolean enabled = !CommonUtils.isBlank(selectedOccurrence) && selectedDeliveryId != 0;
        ButtonStyler.setEnabled(this, submit, enabled);
    }

    private void showOccurrenceList() {

        TextView list = findViewById(R.id.list);
        List<Item> registro = RouteRegistry.getRegistry();
        if (registro.size() == 0) {
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            // One line per picked item, e.g. items A and B give "A\nB\n".
            String descriptions = "";
            for (Item item : registro) {
                descriptions += item.getDescricao() + "\n";
            }
            list.setText(descriptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the item picker's return (code 2) is handled. The static flag makes the next
        // onResume skip rebuilding, so the picked list stays.
        if (requestCode == 2) {
            skipFormRebuild = true;
            showOccurrenceList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_ocorrencia) {
            submitOccurrence();
        } else if (view.getId() == R.id.cancel_ocorrencia) {
            // Cancel just closes, with no result set.
            finish();
        } else if (view.getId() == R.id.view_list) {
            // With no delivery chosen this passes id 0.
            super.selectPedidoForResult(selectedDeliveryId);
        }
    }

    private void submitOccurrence() {
        if (selectedOccurrence == null || selectedOccurrence.length() == 0) {
            return;
        }

        // Together with the blank check these match updateSubmitButton's rule, and the id must
        // also still resolve to a delivery.
        if (selectedDeliveryId == 0) {
            return;
        }

        DeliveryOrder currentDelivery = deliveryService.getDelivery(selectedDeliveryId);
        if (currentDelivery == null) {
            return;
        }

        EditText document = findViewById(R.id.doc);
        String doc = document != null ? document.getText().toString() : "";
        String nome = "";
        // This screen has no total/partial checkbox or name and result inputs, so those values go
        // as empty strings.
        String chekbox = "";
        String resultado = "";

        OperationResult result = deliveryService.registerOccurrence(currentDelivery, selectedOccurrence, doc, chekbox, nome, resultado);

        if (result.isOk()) {
            // The evidence screen starts first; finish then closes this one, leaving the photo or
            // video screen in front.
            openEvidenceActivity(currentDelivery);
            finish();
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void openEvidenceActivity(DeliveryOrder delivery) {
        OccurrenceType occurrenceType = occurrenceService.findById(selectedOccurrence);
        if (occurrenceType == null) {
            return;
        }

        // Types asking for neither photo nor video start nothing.
        if (!occurrenceType.isSolicitarFoto() && !occurrenceType.isSolicitarVideo()) {
            return;
        }

        // Photo takes precedence when a type asks for both.
        if (occurrenceType.isSolicitarFoto()) {
            Intent intent = new Intent(this, ImagemEntrega.class);
            // Each extra is passed as a string, including the id and the true/false flags.
            intent.putExtra("_id", String.valueOf(delivery.getId()));
            intent.putExtra("_result", "false");
            intent.putExtra("_ocorrencia", "true");
            intent.putExtra("_notafiscal", "false");
            intent.putExtra("_altaqualidade", "false");
            intent.putExtra("_codigoFormulario", "0");
            intent.putExtra("_codigoCampo", "0");
            intent.putExtra("_fotoObrigatoria", "false");
            startActivity(intent);
        } else if (occurrenceType.isSolicitarVideo()) {
            Intent intent = new Intent(this, CameraVideo.class);
            intent.putExtra("_id", String.valueOf(delivery.getId()));
            intent.putExtra("_result", "false");
            intent.putExtra("_ocorrencia", "true");
            intent.putExtra("_notafiscal", "false");
            intent.putExtra("_altaqualidade", "false");
            intent.putExtra("_codigoFormulario", "0");
            intent.putExtra("_codigoCampo", "0");
            intent.putExtra("_fotoObrigatoria", "false");
            startActivity(intent);
        }
    }
}
