/*
 * Edits custom-menu, help-link and feature options in a Settings2 object through the loadSettings
 * and saveSettings hooks of PedidoEditorActivity. Seven checkboxes and two text fields are filled
 * from Settings2 and read back by the same ids. Only the first box is saved as "S"/"N"; the other
 * six take booleans, and both link fields are saved exactly as typed.
 */
package br.com.seldevo.android.view;

import app.data.Settings2;

import br.com.seldevo.android.R;

import android.widget.CheckBox;
import android.widget.EditText;

public class ConfiguracaoMenu extends PedidoEditorActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.configuracao_menu_content;
    }

    @Override
    protected void loadSettings(Settings2 settings) {
        CheckBox cbx = findViewById(R.id.cbx_habilitar_menu_personalizado);
        cbx.setChecked(settings.isHabilitarMenuPersonalizado());

        EditText linkHelp = findViewById(R.id.links_help);
        // The help links are shown as stored text and written back unchanged, even when empty.
        linkHelp.setText(settings.getLinksHelp());

        cbx = findViewById(R.id.cbx_configurar_openstreet_google);
        cbx.setChecked(settings.isConfigurarOpenstreetGoogle());

        cbx = findViewById(R.id.cbx_pontos_de_paradas);
        cbx.setChecked(settings.isPontosDeParadas());

        cbx = findViewById(R.id.cbx_tipos_expedicoes_combos);
        cbx.setChecked(settings.isTiposExpedicoesCombos());

        cbx = findViewById(R.id.cbx_obrigar_incluir_foto_indicar_encontra_cliente);
        cbx.setChecked(settings.isObrigarIncluirFotoIndicarEncontraCliente());

        EditText linkReclamar = findViewById(R.id.link_reclamacao);
        linkReclamar.setText(settings.getLinkReclamacao());

        cbx = findViewById(R.id.cbx_habilitar_avaliacao);
        cbx.setChecked(settings.isHabilitarAvaliacao());

        cbx = findViewById(R.id.cbx_ocultar_botao_controle_carregar_pontos);
        cbx.setChecked(settings.isOcultarBotaoControleCarregarPontos());
    }

    @Override
    protected void saveSettings(Settings2 settings) {
        CheckBox cbx = findViewById(R.id.cbx_habilitar_menu_personalizado);
        // Checked saves "S" and unchecked saves "N"; the boxes after this one use boolean setters.
        settings.setHabilitarMenuPersonalizado(cbx.isChecked() ? "S" : "N");

        EditText linkHelp = findViewById(R.id.links_help);
        settings.setLinksHelp(linkHelp.getText().toString());

        cbx = findViewById(R.id.cbx_configurar_openstreet_google);
        settings.setConfigurarOpenstreetGoogle(cbx.isChecked());

        cbx = findViewById(R.id.cbx_pontos_de_paradas);
        settings.setPontosDeParadas(cbx.isChecked());

        cbx = findViewById(R.id.cbx_tipos_expedicoes_combos);
        settings.setTiposExpedicoesCombos(cbx.isChecked());

        cbx = findViewById(R.id.cbx_obrigar_incluir_foto_indicar_encontra_cliente);
        settings.setObrigarIncluirFotoIndicarEncontraCliente(cbx.isChecked());

        EditText linkReclamar = findViewById(R.id.link_reclamacao);
        // The complaint link is saved as typed, with no check on its form.
        settings.setLinkReclamacao(linkReclamar.getText().toString());

        cbx = findViewById(R.id.cbx_habilitar_avaliacao);
        settings.setHabilitarAvaliacao(cbx.isChecked());

        cbx = findViewById(R.id.cbx_ocultar_botao_controle_carregar_pontos);
        settings.setOcultarBotaoControleCarregarPontos(cbx.isChecked());
    }
}
