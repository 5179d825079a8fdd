/*
 * Edits map and route options in a Settings2 object through the loadSettings and saveSettings
 * hooks of PedidoEditorActivity, using the layout named by getLayoutId. Six checkboxes and three
 * numeric fields are copied into the views and read back by the same ids. The first five boxes are
 * saved as "S"/"N" strings and the last one as a boolean. The radius and distance fields are
 * parsed with parseIntOr, given the stored value.
 */
package br.com.seldevo.android.view;

import app.data.Settings2;

import br.com.seldevo.android.R;

import android.widget.CheckBox;
import android.widget.TextView;

public class ConfiguracaoMacro extends PedidoEditorActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.configuracao_macro_content;
    }

    @Override
    protected void loadSettings(Settings2 settings) {
        CheckBox cbx = findViewById(R.id.cbx_exibir_ponto_partida);
        cbx.setChecked(settings.isExibirPontoPartida());

        cbx = findViewById(R.id.cbx_otimizar_rota_manualmente);
        cbx.setChecked(settings.isOtimizarRotaManualmente());

        cbx = findViewById(R.id.cbx_centralizar_mapa);
        cbx.setChecked(settings.isCentralizarMapa());

        cbx = findViewById(R.id.cbx_layers);
        cbx.setChecked(settings.isLayers());

        cbx = findViewById(R.id.cbx_localizar_menos_km);
        cbx.setChecked(settings.isLocalizarMenosKm());

        TextView startPointRadius = findViewById(R.id.exibir_radius_ponto_partida);
        // Radii and the search distance are shown as decimal text, for example 500 as "500".
        startPointRadius.setText(String.valueOf(settings.getRadiusPontoPartida()));

        TextView customerRadius = findViewById(R.id.exibir_radius_clientes);
        customerRadius.setText(String.valueOf(settings.getRadiusClientes()));

        TextView nearbySearchKm = findViewById(R.id.localizar_menos_km);
        nearbySearchKm.setText(String.valueOf(settings.getDistanciaLocalizarMenosKm()));

        cbx = findViewById(R.id.cbx_pedir_otimizar_enderecos);
        cbx.setChecked(settings.isPedirOtimizarEnderecos());
    }

    @Override
    protected void saveSettings(Settings2 settings) {
        CheckBox cbx = findViewById(R.id.cbx_exibir_ponto_partida);
        // Checked saves "S" and unchecked saves "N".
        settings.setExibirPontoPartida(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_otimizar_rota_manualmente);
        settings.setOtimizarRotaManualmente(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_centralizar_mapa);
        settings.setCentralizarMapa(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_layers);
        settings.setLayers(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_localizar_menos_km);
        settings.setLocalizarMenosKm(cbx.isChecked() ? "S" : "N");

        TextView startPointRadius = findViewById(R.id.exibir_radius_ponto_partida);
        // Empty or non-numeric text in a radius field keeps the value already stored.
        settings.setRadiusPontoPartida(parseIntOr(startPointRadius, settings.getRadiusPontoPartida()));

        TextView customerRadius = findViewById(R.id.exibir_radius_clientes);
        settings.setRadiusClientes(parseIntOr(customerRadius, settings.getRadiusClientes()));

        TextView nearbySearchKm = findViewById(R.id.localizar_menos_km);
        // The search distance passes its stored value as the parseIntOr fallback, like the two
        // radii.
        settings.setDistanciaLocalizarMenosKm(parseIntOr(nearbySearchKm, settings.getDistanciaLocalizarMenosKm()));

        cbx = findViewById(R.id.cbx_pedir_otimizar_enderecos);
        // The only box here whose setter takes a boolean.
        settings.setPedirOtimizarEnderecos(cbx.isChecked());
    }
}
