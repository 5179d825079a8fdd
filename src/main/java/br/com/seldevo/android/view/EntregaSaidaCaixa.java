/*
 * Records output boxes for the current delivery and lists the boxes already stored. A code can
 * come from the typed field (Enter or the confirm button), from a QR scan result, or from a string
 * array returned under request code 7. Every source goes through processBoxCode. It trims and
 * optionally strips the code, checks it against the configured pattern, and builds a DeliveryBox
 * from the route session and delivery code. It then stores the box, reloads the list on success
 * and signals the outcome through the feedback player and toasts. onCreate must set both fields
 * before onResume uses them.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import core.Player;
import app.core.Profile;
import app.data.DeliveryBox;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.Settings2;
import app.route.OperationResult;
import app.ui.LabelItemAdapter;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.QrScanner;
import app.util.ScanResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Entrega - Lista de caixas de saída
 *
 */
public class EntregaSaidaCaixa extends EntregaActionsActivity implements View.OnClickListener {

    private Profile caixaRepository;

    private Player feedback;

    /**
     * If loading fails, the screen shows a toast and closes itself rather than showing a stale or
     * empty list.
     */
    private void loadBoxes() {
        try {
            List caixas = caixaRepository.findByDeliveryCode(getDeliveryCode());
            LabelItemAdapter adapter = new LabelItemAdapter(this, R.layout._item_simple_layout, caixas);
            ListView list = findViewById(R.id.entrega_saida_caixa_lista);
            list.setAdapter(adapter);
            CommonUtils.fitListViewHeight(list);
        } catch (Exception ex) {
            Toast.makeText(this, "Problemas na atualização da lista de caixas.", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private void setupKeyListener() {
        EditText textCaixaNumero = findViewById(R.id.entrega_saida_caixa_entradaNumeroCaixa);
        // The lambda captures the field so the handler can check its length before reading it.
        textCaixaNumero.setOnKeyListener((v, keyCode, event) -> onKeyPressed(textCaixaNumero, v, keyCode, event));
        textCaixaNumero.findFocus();
    }

    private void setupButtons() {
        Button buttonConfirmar = findViewById(R.id.entrega_saida_caixa_botaoConfirmar);
        buttonConfirmar.setOnClickListener(this);
        // When the confirm button gains focus, focus is handed straight back to the number field,
        // so input stays in the field.
        buttonConfirmar.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));

        Button buttonLer = findViewById(R.id.entrega_saida_caixa_botaoLerCodigo);
        Settings2 settings = getSettings();
        ButtonStyler.apply(this, buttonLer, settings.isCameraBarcodeReading());

        Button buttonSair = findViewById(R.id.botaoSair);
        buttonSair.setOnClickListener(this);
    }

    /**
     * Clears the field only when processBoxCode returns true, which includes a box the repository
     * refused. Blank or wrongly formatted input stays in the field for correction.
     */
    private void readBoxNumberInput() {
        try {
            EditText textCaixaNumero = findViewById(R.id.entrega_saida_caixa_entradaNumeroCaixa);
            if (processBoxCode(textCaixaNumero.getText().toString())) {
                textCaixaNumero.setText("");
            }
        } catch (Exception ex) {
            Toast.makeText(this, "Problemas na leitura do número da caixa. Favor tentar novamente.", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Returns true once the repository has answered, whether the box was accepted or not. It
     * returns false for blank input, a format mismatch or an exception. Example: " J0042 " is
     * trimmed to "J0042". With stripping on it becomes "0042", which is then matched against the
     * pattern.
     */
    private boolean processBoxCode(String value) {
        try {
            if (CommonUtils.isBlank(value)) {
                return false;
            }

            String boxCode = value.trim();

            Settings2 settings = getSettings();
            // replace removes every "J", not only a leading one, so "J12J3" becomes "123".
            if (settings.shouldStripJ()) {
                boxCode = boxCode.replace("J", "");
            }

            if (!isValidBoxFormat(settings, boxCode)) {
                Toast.makeText(this, "Formato do número da caixa inválido. Favor ler o código novamente.",
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // Scenario and route come from the current route session, and the delivery code from
            // the current delivery, so the box is tied to all three.
            RouteSession session = getCurrentRoute();
            DeliveryBox caixa = DeliveryBox.newInstance();
            caixa.setCodigoCenario(session.getScenarioCode());
            caixa.setCodigoRota(session.getRouteCode());
            caixa.setCodigoEntrega(getDeliveryCode());
            caixa.setNumeroCaixa(boxCode);

            OperationResult result = caixaRepository.addBox(caixa);
            if (result.isOk()) {

                feedback.markOk();
                loadBoxes();

            } else {
                // A refused add without a "barcoderead" extra is signalled as not read, and one
                // with that extra as repeated. The repository's message is shown in both cases.
                if (result.getExtra("barcoderead") == null) {
                    feedback.markNotRead();
                } else {
                    feedback.markRepeated();
                }
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        } catch (Exception ex) {
            Toast.makeText(this, "Problemas na leitura do número da caixa. Favor tentar novamente.",
                    Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    private String getDeliveryCode() {
        DeliveryOrder entrega = getEntrega();
        return entrega.getCodigoEntrega();
    }

    private boolean onKeyPressed(EditText textCaixaNumero, View v, int keyCode, KeyEvent event) {
        try {
            // With an empty field the key is not consumed, so Enter falls through to the default
            // handling.
            if (textCaixaNumero.length() == 0) {
                return false;
            }

            // Enter is consumed and triggers processing. Every other key returns false.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                readBoxNumberInput();
                return true;
            }
        } catch (Exception ignore) {
            // não faz nada, ignora.
        }

        return false;
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText textCaixaNumero = findViewById(R.id.entrega_saida_caixa_entradaNumeroCaixa);
            textCaixaNumero.requestFocus();
        }
    }

    /**
     * With no pattern configured, any non-blank code is accepted. find() succeeds when the pattern
     * matches any part of the code: an unanchored "\\d{4}" accepts "AB12345", so anchors are
     * needed to demand a full match. The pattern is compiled again on each call.
     */
    private boolean isValidBoxFormat(Settings2 settings, String boxCode) {
        if (CommonUtils.isBlank(boxCode)) {
            return false;
        }

        if (!CommonUtils.isBlank(settings.getBoxPattern())) {
            Pattern pattern = Pattern.compile(settings.getBoxPattern());
            return pattern.matcher(boxCode).find();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
        // Request code 1 ends this screen through finishWithResult(true), whatever the result
        // code.
        case 1:
            super.finishWithResult(true);
            break;
        // Only an OK scan with a parsed result is processed. Cancelled scans leave the screen as
        // it was.
        case QrScanner.REQUEST_CODE:
            if (resultCode == RESULT_OK) {
                ScanResult result = QrScanner.parseResult(requestCode, resultCode, intent);
                if (result != null) {
                    processBoxCode(result.getCode());
                }
            }
            break;
        // Each code in the "codigo" array goes through processBoxCode in order, so the list may
        // reload once per accepted code.
        case 7:
            if (resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                String[] codigos = extras.getStringArray("codigo");
                for (String codigo : codigos) {
                    processBoxCode(codigo);
                }
            }
            break;
        default:
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entrega_saida_caixa_botaoConfirmar) {
            readBoxNumberInput();

        } else if (v.getId() == R.id.botaoSair) {
            this.finish();

        } else if (v.getId() == R.id.entrega_saida_caixa_botaoLerCodigo) {
            openBarcodeReader();

        }
    }

    public EntregaSaidaCaixa() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            caixaRepository = getAppComponent().profile();
            feedback = getAppComponent().player();

            setContentView(R.layout.entrega_saida_caixa_layout);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs after onCreate on every return to the screen, reloading the boxes and wiring the
     * listeners again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBoxes();
        setupButtons();
        setupKeyListener();
    }

}
