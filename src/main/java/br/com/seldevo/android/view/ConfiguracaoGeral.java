/*
 * Edits general settings through the loadSettings and saveSettings hooks of PedidoEditorActivity:
 * the sync interval, server URL, interface language, feature checkboxes, lookup URLs and timeout.
 * The server spinner stores nothing itself; it only rewrites the URL text field, and saveSettings
 * saves whatever that field holds. The language spinner records a language code through
 * LanguageCodeMapper, and only a recorded code replaces the stored language. The sync interval is
 * kept in milliseconds but edited in whole seconds.
 */
package br.com.seldevo.android.view;

import app.data.Settings2;
import app.util.LanguageCodeMapper;

import br.com.seldevo.android.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class ConfiguracaoGeral extends PedidoEditorActivity {

    /**
     * Order must match getLanguageIndex: Português 0, English 1, Espanhol 2, Vendas 3.
     */
    private String[] languageNames = new String[] { "Português", "English", "Espanhol", "Vendas" };
    /**
     * Position 0 is the production address and position 1 the staging one, matching
     * getServerUrlIndex and the listener below.
     */
    private String[] servers = new String[] { "Produção", "Homologação" };
    private String selectedLanguageCode = null;

    @Override
    protected int getLayoutId() {
        return R.layout.configuracao_geral_content;
    }

    @Override
    protected void loadSettings(Settings2 settings) {
        TextView intervaloSync = findViewById(R.id.intervalo_sync);
        // The interval is stored in milliseconds and shown in whole seconds by integer division:
        // 45500 shows "45" and is saved back as 45000.
        intervaloSync.setText(String.valueOf(settings.getIntervaloSync() / 1000));

        TextView textUrl = findViewById(R.id.textUrl_X);
        // This field, not the spinner, is what saveSettings stores as the server URL.
        textUrl.setText(settings.getServerUrl());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, this.servers);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        Spinner serverSpinner = findViewById(R.id.spinner_server_url);
        serverSpinner.setAdapter(adapter);
        // Picking a server overwrites the URL field; the selection that setSelection below makes
        // while the screen opens matches the address already in the field and keeps it.
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Comparing against the index of the text now in the field keeps a custom address.
                // With any address lacking the production one, the index is 1, so choosing
                // position 1 changes nothing, while choosing 0 writes the production address.
                if (position == getServerUrlIndex(textUrl.getText().toString())) {
                    return;
                }
                if (position == 0) {
                    textUrl.setText("https://www.production.example/RESTServiceRouting/Android4.svc");
                }
                else {
                    textUrl.setText("https://www.staging.example/RESTServiceRouting/Android4.svc");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Any URL without the production address selects position 1.
        serverSpinner.setSelection(getServerUrlIndex(settings));


        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, this.languageNames);
        adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        Spinner sl_idioma = findViewById(R.id.spinner_idioma);
        sl_idioma.setAdapter(adapter2);
        sl_idioma.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a user or initial selection sets selectedLanguageCode; until then the stored
                // language is kept on save.
                selectedLanguageCode = LanguageCodeMapper.toLanguageCode(languageNames[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A language matching none of the checks returns 0, the first of the 4 entries.
        sl_idioma.setSelection(getLanguageIndex(settings));


        // Boxes up to cbx_permitir_exclusao_ponto_parada are saved as "S"/"N" strings, and those
        // after the timeout field as booleans.
        CheckBox cbx = findViewById(R.id.cbx_modo_rede_restrita);
        cbx.setChecked(settings.isModoRedeRestrita());

        cbx = findViewById(R.id.cbx_aceitar_certificados_invalidos);
        cbx.setChecked(settings.isAceitarCertificadosInvalidos());

        cbx = findViewById(R.id.cbx_liberar_modo_uso_2);
        cbx.setChecked(settings.isLiberarModoUso2());

        cbx = findViewById(R.id.cbx_iniciar_rota_inicio);
        cbx.setChecked(settings.isIniciarRotaInicio());

        cbx = findViewById(R.id.cbx_notificar_inicio_rota);
        cbx.setChecked(settings.isNotificarInicioRota());

        cbx = findViewById(R.id.cbx_atualizar_gps_baixo_nivel);
        cbx.setChecked(settings.isAtualizarGpsBaixoNivel());

        EditText buscaCep = findViewById(R.id.url_busca_cep);
        // Lookup URLs are copied as plain text and saved back verbatim, with no check on their
        // form.
        buscaCep.setText(settings.getUrlBuscaCep());

        EditText buscaAddr = findViewById(R.id.url_busca_endereco);
        buscaAddr.setText(settings.getUrlBuscaEndereco());

        cbx = findViewById(R.id.cbx_permitir_exclusao_ponto_parada);
        cbx.setChecked(settings.isPermitirExclusaoPontoParada());

        EditText timeOut = findViewById(R.id.time_out);
        // The timeout is shown as its decimal value and parsed back with parseIntOr.
        timeOut.setText(String.valueOf(settings.getTimeOut()));

        cbx = findViewById(R.id.cbx_forcar_finalizar_rota_view);
        cbx.setChecked(settings.isForcarFinalizarRotaView());

        cbx = findViewById(R.id.cbx_permitir_finalizar_rota_offline);
        cbx.setChecked(settings.isPermitirFinalizarRotaOffline());

        cbx = findViewById(R.id.cbx_permitir_ordenacao_multiplos_pedidos);
        cbx.setChecked(settings.isPermitirOrdenacaoMultiplosPedidos());

        cbx = findViewById(R.id.cbx_iniciar_fluxo_ponderada);
        cbx.setChecked(settings.isIniciarFluxoPonderada());

        cbx = findViewById(R.id.cbx_ocultar_item_driver);
        cbx.setChecked(settings.isOcultarItemDriver());

        cbx = findViewById(R.id.cbx_atualizar_menu_frequentemente);
        cbx.setChecked(settings.isAtualizarMenuFrequentemente());
    }

    @Override
    protected void saveSettings(Settings2 settings) {
        TextView intervaloSync = findViewById(R.id.intervalo_sync);
        // Blank or non-numeric text keeps the current value; zero or negative becomes the default,
        // e.g. 0 saves 30 * 1000 = 30000 ms.
        try {
            // Text beyond int range, such as "99999999999", also throws NumberFormatException, so
            // it too keeps the stored interval.
            int seconds = Integer.valueOf(intervaloSync.getText().toString());
            if (seconds > 0)
                settings.setIntervaloSync(seconds * 1000);
            else
                settings.setIntervaloSync(30 * 1000);
        } catch (NumberFormatException e) {
        }

        TextView url = findViewById(R.id.textUrl_X);
        // The field text is saved as it is, whether it came from the spinner or was typed.
        settings.setServerUrl(url.getText().toString());

        // Null means no language selection was ever reported, so the stored language stays.
        if (selectedLanguageCode != null)
            settings.setIdioma(selectedLanguageCode);

        CheckBox cbx = findViewById(R.id.cbx_modo_rede_restrita);
        // Checked writes "S" and unchecked writes "N" for these String setters.
        settings.setModoRedeRestrita(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_aceitar_certificados_invalidos);
        settings.setAceitarCertificadosInvalidos(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_liberar_modo_uso_2);
        settings.setLiberarModoUso2(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_iniciar_rota_inicio);
        settings.setIniciarRotaInicio(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_notificar_inicio_rota);
        settings.setNotificarInicioRota(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_atualizar_gps_baixo_nivel);
        settings.setAtualizarGpsBaixoNivel(cbx.isChecked() ? "S" : "N");

        EditText buscaCep = findViewById(R.id.url_busca_cep);
        settings.setUrlBuscaCep(buscaCep.getText().toString());

        EditText buscaAddr = findViewById(R.id.url_busca_endereco);
        settings.setUrlBuscaEndereco(buscaAddr.getText().toString());

        cbx = findViewById(R.id.cbx_permitir_exclusao_ponto_parada);
        settings.setPermitirExclusaoPontoParada(cbx.isChecked() ? "S" : "N");

        EditText timeout = findViewById(R.id.time_out);
        // A blank or non-numeric timeout keeps the current value.
        settings.setTimeOut(parseIntOr(timeout, settings.getTimeOut()));

        cbx = findViewById(R.id.cbx_forcar_finalizar_rota_view);
        // From this box on, the setters take the boolean directly.
        settings.setForcarFinalizarRotaView(cbx.isChecked());

        cbx = findViewById(R.id.cbx_permitir_finalizar_rota_offline);
        settings.setPermitirFinalizarRotaOffline(cbx.isChecked());

        cbx = findViewById(R.id.cbx_permitir_ordenacao_multiplos_pedidos);
        settings.setPermitirOrdenacaoMultiplosPedidos(cbx.isChecked());

        cbx = findViewById(R.id.cbx_iniciar_fluxo_ponderada);
        settings.setIniciarFluxoPonderada(cbx.isChecked());

        cbx = findViewById(R.id.cbx_ocultar_item_driver);
        settings.setOcultarItemDriver(cbx.isChecked());

        cbx = findViewById(R.id.cbx_atualizar_menu_frequentemente);
        settings.setAtualizarMenuFrequentemente(cbx.isChecked());
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to PedidoEditorActivity.
        super.onClick(v);
    }

    private int getServerUrlIndex(Settings2 settings){
        return getServerUrlIndex(settings.getServerUrl());
    }

    private int getServerUrlIndex(String url){
        // A substring test, so any URL that contains the production address, even with extra text
        // around it, counts as production.
        if (url.contains("https://www.production.example/RESTServiceRouting/Android4.svc"))
            return 0;
        else
            return 1;
    }

    /**
     * Returns the language spinner's position.
     */
    private int getLanguageIndex(Settings2 settings){
        // Checks run in order, so if more than one language test were true, the first one would
        // decide, with Português winning over the rest.
        if (settings.isIdiomaPortugues())
            return 0;
        else if (settings.isIdiomaIngles())
            return 1;
        else if (settings.isIdiomaEspanhol())
            return 2;
        else if (settings.isIdiomaVendas())
            return 3;
        else
            return 0;
    }
}
