/*
 * Shows a picker of general occurrence types and closes once a non-blank one is confirmed. Each
 * resume rebuilds the spinner from the service, rebinds the buttons and opens the dropdown. The
 * choice lives only in selectedOccurrence, and the submit button appears after the first non-blank
 * pick.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Record;

import app.util.CommonUtils;

import app.model.OccurrenceOptions;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class OcorrenciaRota extends EntregaActionsActivity implements View.OnClickListener {

    private Handler handler = new Handler();

    /**
     * Set in onCreate; stays null if that setup throws, with only a toast shown.
     */
    private Record occurrenceService;

    private String[] occurrenceCodes = null;
    private String[] occurrenceLabels = null;
    private String selectedOccurrence = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.ocorrencia_rota_form);

            occurrenceService = super.getAppComponent().record();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen resets the spinner and opens its
        // dropdown again.
        setupButtons();
        setupOccurrenceSpinner();
    }

    private void setupButtons() {

        Button submit = findViewById(R.id.submit_ocorrencia);
        submit.setOnClickListener(this);

        Button cancel = findViewById(R.id.cancel_ocorrencia);
        cancel.setOnClickListener(this);
    }

    private void setupOccurrenceSpinner() {

        OccurrenceOptions options = occurrenceService.occurrenceOptions();

        occurrenceCodes = options.getCodes();
        occurrenceLabels = options.getLabels();

        // Slot 0 is the prompt with a blank code; it neither shows submit nor lets
        // confirmSelection close the screen.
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

                if (!CommonUtils.isBlank(selectedOccurrence)) {
                    Button submit = findViewById(R.id.submit_ocorrencia);
                    submit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
            }
        });

        // Opens the dropdown straight away, so the user picks without an extra tap.
        spinner.performClick();
    }

    private void confirmSelection() {
        
        // A null or blank code keeps the screen open.
        if (selectedOccurrence == null || selectedOccurrence.length() == 0) {
            return;
        }
        
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_ocorrencia) {
            confirmSelection();
        } else if (view.getId() == R.id.cancel_ocorrencia) {
            // Cancel closes the screen with the same finish call as a confirmed choice.
            finish();
        }
    }
}
