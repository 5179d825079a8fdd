/*
 * Positioning tab that maps four Settings2 values to the screen: interval, minimum accuracy and
 * timeout as numeric text fields, and whether GPS is on as a checkbox. loadSettings writes the
 * numbers with String.valueOf, and saveSettings reads each field back through parseIntOr.
 */
package br.com.seldevo.android.view;

import android.widget.CheckBox;
import android.widget.TextView;

import br.com.seldevo.android.R;

import app.data.Settings2;

/**
 *
 * Activity que configura o posicionamento
 *
 */
public class ConfiguracaoPosicionamento extends PedidoEditorActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.configuracao_posicionamento;
	}
	
	@Override
	protected void loadSettings(Settings2 sysData) {
		// Numbers are shown as plain decimal strings, for example an interval of 30 becomes "30".
		TextView textView = findViewById(R.id.intervalo_posicionamento);
		textView.setText(String.valueOf(sysData.getPositionInterval()));
		textView = findViewById(R.id.acuracia_minima);
		textView.setText(String.valueOf(sysData.getPositionAccuracy()));
		textView = findViewById(R.id.timeout_posicionamento);
		textView.setText(String.valueOf(sysData.getPositionTimeout()));
		CheckBox checkBox = findViewById(R.id.ativar_gps_checkBox);
		checkBox.setChecked(sysData.isLocationEnabled());
	}

	@Override
	protected void saveSettings(Settings2 sysData) {
		TextView textView = findViewById(R.id.intervalo_posicionamento);
		// The currently stored value is passed to parseIntOr as its second argument together with
		// the field.
		sysData.setPositionInterval(parseIntOr(textView, sysData.getPositionInterval()));
		textView = findViewById(R.id.acuracia_minima);
		sysData.setPositionAccuracy(parseIntOr(textView, sysData.getPositionAccuracy()));
		textView = findViewById(R.id.timeout_posicionamento);
		sysData.setPositionTimeout(parseIntOr(textView, sysData.getPositionTimeout()));
		CheckBox checkBox = findViewById(R.id.ativar_gps_checkBox);
		// The checkbox state is stored as is, with no parsing.
		sysData.setLocationEnabled(checkBox.isChecked());
	}

}
