/*
 * Fills a form of spinners, checkboxes and numeric text fields from a Settings2 object and writes
 * the form back into it, supplying the layout id and the two hooks of PedidoEditorActivity. The
 * two spinners record their positions in fields through listeners, and saveSettings turns those
 * fields back into stored values, so what is saved depends on what the listeners last reported.
 * Checkboxes are written as "S"/"N" strings or as booleans, following each setter's type. Numeric
 * fields are parsed with parseIntOr, given the current stored value. Every view read in
 * saveSettings is looked up by the same id that loadSettings filled, so a new setting needs a
 * matching line in both methods.
 */
package br.com.seldevo.android.view;

import app.data.Settings2;

import br.com.seldevo.android.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Settings screen for delivery options: loadSettings copies Settings2 values into the views,
 * saveSettings copies them back.
 */
public class ConfiguracaoEntrega extends PedidoEditorActivity {

    /**
     * Spinner positions match array indices; loadSettings's selection below assumes
     * "SequenciaEntrega" is at 0.
     */
    private String[] sortKeys = new String[] { "SequenciaEntrega", "CodigoCliente" };
    /**
     * Stays null until the spinner reports a selection; saveSettings then leaves the stored sort key
     * unchanged.
     */
    private String selectedSortKey = null;
    /**
     * Spinner position maps to the stored attendance type: position 0 is type "1" and position 1
     * is type "2", in both loadSettings and saveSettings.
     */
    private String[] attendanceLabels = new String[] { "INÍCIO ATENDIMENTO", "FIM ATENDIMENTO" };
    /**
     * Defaults to position 0, so if the spinner never reports a selection, saveSettings writes
     * type "1".
     */
    private int selectedAttendanceIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.configuracao_entrega_content;
    }

    @Override
    protected void loadSettings(Settings2 settings) {
        // The same layout serves for the closed spinner and for its dropdown rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, sortKeys);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        Spinner sortKeySpinner = findViewById(R.id.sort_key_spinner);
        sortKeySpinner.setAdapter(adapter);
        sortKeySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sortKeys directly, so the adapter and the array must keep
                // the same order and length.
                selectedSortKey = sortKeys[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Any stored key other than "SequenciaEntrega", such as "CodigoCliente", selects position
        // 1.
        if (settings.getSortKey().equals("SequenciaEntrega"))
            sortKeySpinner.setSelection(0);
        else
            sortKeySpinner.setSelection(1);

        // A single CheckBox variable is reused for each box, and each box is filled from its
        // Settings2 getter in the order of the form.
        CheckBox cbx = findViewById(R.id.cbx_telefone_obrigatorio);
        cbx.setChecked(settings.isTelefoneObrigatorio());

        cbx = findViewById(R.id.cbx_cliente_obrigatorio);
        cbx.setChecked(settings.isClienteObrigatorio());

        cbx = findViewById(R.id.cbx_codigo_barras);
        cbx.setChecked(settings.isCodigoBarras());

        cbx = findViewById(R.id.cbx_telefone_sempre_visivel);
        cbx.setChecked(settings.isTelefoneSempreVisivel());

        TextView modeloGrupos = findViewById(R.id.modelo_grupos);
        // Numbers are shown as decimal text, for example 3 as "3", and saveSettings reads them
        // back with parseIntOr.
        modeloGrupos.setText(String.valueOf(settings.getModeloGrupos()));

        cbx = findViewById(R.id.cbx_touching);
        cbx.setChecked(settings.isTouching());

        cbx = findViewById(R.id.cbx_bloquear_cadastro_cliente);
        cbx.setChecked(settings.isBloquearCadastroCliente());

        cbx = findViewById(R.id.cbx_alterar_sequencia_entrega);
        cbx.setChecked(settings.isAlterarSequenciaEntrega());

        TextView distancia = findViewById(R.id.distancia_chegada_cliente);
        distancia.setText(String.valueOf(settings.getDistanciaChegadaCliente()));

        cbx = findViewById(R.id.cbx_informar_ultimo_atendimento);
        cbx.setChecked(settings.isInformarUltimoAtendimento());

        cbx = findViewById(R.id.cbx_alterar_sequencia_entrega_chegou_cliente);
        cbx.setChecked(settings.isAlterarSequenciaEntregaChegouCliente());

        cbx = findViewById(R.id.cbx_ocultar_baixar_pedido_coleta_posicao_indicada);
        cbx.setChecked(settings.isOcultarBaixarPedidoColetaPosicaoIndicada());

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, attendanceLabels);
        adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        Spinner sl_atendimento = findViewById(R.id.spinner_atendimento);
        sl_atendimento.setAdapter(adapter2);
        sl_atendimento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAttendanceIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only a stored "2" selects the second label; any other value, such as "1", selects
        // position 0.
        sl_atendimento.setSelection(settings.getTipoAtendimento().equals("2") ? 1 : 0);

        cbx = findViewById(R.id.cbx_informar_primeiro_atendimento);
        cbx.setChecked(settings.isInformarPrimeiroAtendimento());

        cbx = findViewById(R.id.cbx_informar_tipo_embalagem);
        cbx.setChecked(settings.isInformarTipoEmbalagem());

        cbx = findViewById(R.id.cbx_ocultar_apenas_ultimos_atendimentos);
        cbx.setChecked(settings.isOcultarApenasUltimosAtendimentos());

        cbx = findViewById(R.id.cbx_ocultar_ultimos_atendimentos);
        cbx.setChecked(settings.isOcultarUltimosAtendimentos());

        // These two counts go through the same decimal-text round trip as the other numeric
        // fields.
        TextView quantidadeAtendimentos = findViewById(R.id.qtd_atendimentos);
        quantidadeAtendimentos.setText(String.valueOf(settings.getQtdAtendimentos()));

        TextView periodoAtendimentos = findViewById(R.id.qtd_periodo_atendimento);
        periodoAtendimentos.setText(String.valueOf(settings.getQtdPeriodoAtendimento()));

        cbx = findViewById(R.id.cbx_ocultar_proximos_atendimentos);
        cbx.setChecked(settings.isOcultarProximosAtendimentos());

        cbx = findViewById(R.id.cbx_inicio_fim_atendimento);
        cbx.setChecked(settings.isInicioFimAtendimento());

        cbx = findViewById(R.id.cbx_atraso_zona_excluida);
        cbx.setChecked(settings.isAtrasoZonaExcluida());

        cbx = findViewById(R.id.cbx_reforcar_atraso_zona_excluida);
        cbx.setChecked(settings.isReforcarAtrasoZonaExcluida());

        cbx = findViewById(R.id.cbx_informar_horario_inicio_fim_rota_padrao);
        cbx.setChecked(settings.isInformarHorarioInicioFimRotaPadrao());

        // The allowed delay is shown as a plain integer, with no unit added to the text.
        TextView delayAllowed = findViewById(R.id.atraso_permitido);
        delayAllowed.setText(String.valueOf(settings.getAtrasoPermitido()));

        cbx = findViewById(R.id.cbx_bloquear_exclusao_atraso);
        cbx.setChecked(settings.isBloquearExclusaoAtraso());

        cbx = findViewById(R.id.cbx_ocultar_atendimentos_realizados);
        cbx.setChecked(settings.isOcultarAtendimentosRealizados());

        cbx = findViewById(R.id.cbx_finalizar_fora_rota);
        cbx.setChecked(settings.isFinalizarForaRota());

        cbx = findViewById(R.id.cbx_obrigar_informar_motivo);
        cbx.setChecked(settings.isObrigarInformarMotivo());

        cbx = findViewById(R.id.cbx_redigitar_codigo_cliente);
        cbx.setChecked(settings.isRedigitarCodigoCliente());

        cbx = findViewById(R.id.cbx_validar_ordem_coletas);
        cbx.setChecked(settings.isValidarOrdemColetas());

        // Last field of the form; saveSettings also reads it back last.
        TextView distancia_final = findViewById(R.id.distancia_permitida_chegada_cliente);
        distancia_final.setText(String.valueOf(settings.getDistanciaPermitidaChegadaCliente()));
    }

    @Override
    protected void saveSettings(Settings2 settings) {
        // A null key means the spinner never reported a selection, so the stored sort key is left
        // as it was.
        if (selectedSortKey != null)
            settings.setSortKey(selectedSortKey);

        CheckBox cbx = findViewById(R.id.cbx_telefone_obrigatorio);
        // Checked writes "S" and unchecked writes "N". These setters take a String, while several
        // further down take the boolean directly.
        settings.setTelefoneObrigatorio(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_cliente_obrigatorio);
        settings.setClienteObrigatorio(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_codigo_barras);
        settings.setCodigoBarras(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_telefone_sempre_visivel);
        settings.setTelefoneSempreVisivel(cbx.isChecked() ? "S" : "N");

        TextView modeloGrupos = findViewById(R.id.modelo_grupos);
        // Empty or non-numeric text in a numeric field keeps the value already stored.
        settings.setModeloGrupos(parseIntOr(modeloGrupos, settings.getModeloGrupos()));

        cbx = findViewById(R.id.cbx_touching);
        settings.setTouching(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_bloquear_cadastro_cliente);
        settings.setBloquearCadastroCliente(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_alterar_sequencia_entrega);
        settings.setAlterarSequenciaEntrega(cbx.isChecked() ? "S" : "N");

        TextView distancia = findViewById(R.id.distancia_chegada_cliente);
        // The current stored distance is passed as the fallback value for parseIntOr.
        settings.setDistanciaChegadaCliente(parseIntOr(distancia, settings.getDistanciaChegadaCliente()));

        cbx = findViewById(R.id.cbx_informar_ultimo_atendimento);
        settings.setInformarUltimoAtendimento( cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_alterar_sequencia_entrega_chegou_cliente);
        // This setter takes the boolean itself rather than "S"/"N".
        settings.setAlterarSequenciaEntregaChegouCliente(cbx.isChecked());

        cbx = findViewById(R.id.cbx_ocultar_baixar_pedido_coleta_posicao_indicada);
        settings.setOcultarBaixarPedidoColetaPosicaoIndicada(cbx.isChecked() ? "S" : "N");

        //se for 2, colquei 2, se for 1 colquei 1
        settings.setTipoAtendimento(selectedAttendanceIndex == 0 ? "1" : "2");

        cbx = findViewById(R.id.cbx_informar_primeiro_atendimento);
        settings.setInformarPrimeiroAtendimento(cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_informar_tipo_embalagem);
        settings.setInformarTipoEmbalagem( cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_ocultar_apenas_ultimos_atendimentos);
        // Unlike the closely named box saved just below with a boolean, this setting is stored as
        // "S"/"N".
        settings.setOcultarApenasUltimosAtendimentos( cbx.isChecked() ? "S" : "N");

        cbx = findViewById(R.id.cbx_ocultar_ultimos_atendimentos);
        settings.setOcultarUltimosAtendimentos(cbx.isChecked());

        TextView quantidadeAtendimentos = findViewById(R.id.qtd_atendimentos);
        // Both attendance counts pass their current stored values as the parseIntOr fallback.
        settings.setQtdAtendimentos(parseIntOr(quantidadeAtendimentos, settings.getQtdAtendimentos()));

        TextView periodoAtendimentos = findViewById(R.id.qtd_periodo_atendimento);
        settings.setQtdPeriodoAtendimento(parseIntOr(periodoAtendimentos, settings.getQtdPeriodoAtendimento()));

        cbx = findViewById(R.id.cbx_ocultar_proximos_atendimentos);
        // From here to the end of the method, every checkbox setter takes a boolean.
        settings.setOcultarProximosAtendimentos(cbx.isChecked());

        cbx = findViewById(R.id.cbx_inicio_fim_atendimento);
        settings.setInicioFimAtendimento(cbx.isChecked());

        cbx = findViewById(R.id.cbx_atraso_zona_excluida);
        settings.setAtrasoZonaExcluida(cbx.isChecked());

        cbx = findViewById(R.id.cbx_reforcar_atraso_zona_excluida);
        settings.setReforcarAtrasoZonaExcluida(cbx.isChecked());

        cbx = findViewById(R.id.cbx_informar_horario_inicio_fim_rota_padrao);
        settings.setInformarHorarioInicioFimRotaPadrao(cbx.isChecked());

        TextView delayAllowed = findViewById(R.id.atraso_permitido);
        // The delay field follows the same parse rule, with the stored delay as fallback.
        settings.setAtrasoPermitido(parseIntOr(delayAllowed, settings.getAtrasoPermitido()));

        cbx = findViewById(R.id.cbx_bloquear_exclusao_atraso);
        settings.setBloquearExclusaoAtraso(cbx.isChecked());

        cbx = findViewById(R.id.cbx_ocultar_atendimentos_realizados);
        settings.setOcultarAtendimentosRealizados(cbx.isChecked());

        cbx = findViewById(R.id.cbx_finalizar_fora_rota);
        settings.setFinalizarForaRota(cbx.isChecked());

        cbx = findViewById(R.id.cbx_obrigar_informar_motivo);
        settings.setObrigarInformarMotivo(cbx.isChecked());

        cbx = findViewById(R.id.cbx_redigitar_codigo_cliente);
        settings.setRedigitarCodigoCliente(cbx.isChecked());

        cbx = findViewById(R.id.cbx_validar_ordem_coletas);
        settings.setValidarOrdemColetas(cbx.isChecked());

        TextView distancia_final = findViewById(R.id.distancia_permitida_chegada_cliente);
        // Same parsing rule: a blank field keeps the stored value.
        settings.setDistanciaPermitidaChegadaCliente(parseIntOr(distancia_final, settings.getDistanciaPermitidaChegadaCliente()));
    }

}
