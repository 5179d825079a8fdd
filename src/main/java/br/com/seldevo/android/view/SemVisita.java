/*
 * Records that the PDV was not visited, after a confirmation dialog. The bt_sem_visita button
 * calls confirmNotVisited with the fixed reason code 7 and its text, and a positive answer reaches
 * saveVisitStatus, which calls registerOccurrenceForAll and closes the screen on success.
 * bt_focar_rota closes the screen without recording anything.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Account;

import app.util.DialogHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SemVisita extends BaseActivity implements View.OnClickListener {

    private Account visitService;
    /**
     * Fixed reason passed on every tap; nothing in this class changes it.
     */
    private int reasonCode = 7;
    private String reasonText = "PDV nao visitado";

    private void setupButtons() {

        Button button = this.findViewById(R.id.bt_sem_visita);
        button.setOnClickListener(this);

        button = this.findViewById(R.id.bt_focar_rota);
        button.setOnClickListener(this);
    }

    /**
     * Captures code and text in the listener so they reach saveVisitStatus with the button that
     * was pressed.
     */
    private void confirmNotVisited(int code, String text) {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveVisitStatus(i, code, text);
            }
        };
        DialogHelper.showConfirmation(this, getString(R.string.dialog_pdv_nao_visitado_msg), listener);
    }

    /**
     * BUTTON_NEGATIVE aborts; a failed save shows a toast and keeps the screen open so the user
     * can try again.
     */
    private void saveVisitStatus(int result, int motivoCod, String motivoTxt) {

        if (result == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        if (!visitService.registerOccurrenceForAll(motivoCod, motivoTxt)) {
            Toast.makeText(this, getString(R.string.erro_na_gravacao), Toast.LENGTH_LONG).show();
            return;
        }

        finish();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.bt_sem_visita) {
            this.confirmNotVisited(reasonCode, reasonText);
        } else if (view.getId() == R.id.bt_focar_rota) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.sem_visita);

            visitService = super.getAppComponent().account();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        this.setupButtons();
    }
}
