/*
 * Tab screen for up to three custom menu rows, each a pair of text fields. loadSettings fills the
 * rows in order from the list returned by the matcher's rules(). The Save button replaces every
 * stored menu entry with the rows that have any text. The matcher is held in a field and fetched
 * again in onCreate after the base setup.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Matcher2;

import app.data.AppEntry;
import app.data.Settings2;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class ConfiguracaoMenuCustomizado extends PedidoEditorActivity {

	private Matcher2 menuService = super.getAppComponent().matcher();
	
	/**
	 * Clears all entries first, so a save with every row blank leaves none stored. A row is saved
	 * when either field has non-blank text. Codes count up from 101 only for saved rows: with row
	 * 1 blank and rows 2 and 3 filled, those rows get 101 and 102.
	 */
	private void saveEntries() {
		menuService.deleteAll();
		// The code field is stored as the description and the description field as the value, and
		// loadSettings puts them back into the same fields.
		EditText description = findViewById(R.id.menu_code_item_1);
		EditText value = findViewById(R.id.menu_description_item_1);
		int code = 100;
		if (!CommonUtils.isBlank(description.getText().toString())
			|| !CommonUtils.isBlank(value.getText().toString())) {
			AppEntry entry = new AppEntry();
			entry.setCode(++code);
			entry.setDescription(description.getText().toString());
			entry.setValue(value.getText().toString());
			menuService.saveMenuEntry(entry);
		}
		description = findViewById(R.id.menu_code_item_2);
		value = findViewById(R.id.menu_description_item_2);
		if (!CommonUtils.isBlank(description.getText().toString())
			|| !CommonUtils.isBlank(value.getText().toString())) {
			AppEntry entry = new AppEntry();
			entry.setCode(++code);
			entry.setDescription(description.getText().toString());
			entry.setValue(value.getText().toString());
			menuService.saveMenuEntry(entry);
		}
		description = findViewById(R.id.menu_code_item_3);
		value = findViewById(R.id.menu_description_item_3);
		if (!CommonUtils.isBlank(description.getText().toString())
			|| !CommonUtils.isBlank(value.getText().toString())) {
			AppEntry entry = new AppEntry();
			entry.setCode(++code);
			entry.setDescription(description.getText().toString());
			entry.setValue(value.getText().toString());
			menuService.saveMenuEntry(entry);
		}
		Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.configuracao_menu_customizado;
	}
	
	@Override
	protected void loadSettings(Settings2 settings) {
		// Entries past the third are not shown, and an empty list leaves all six fields as the
		// layout has them.
		List entries = menuService.rules();
		if (entries.size() == 0) {
			return;
		}
		AppEntry entry0 = (AppEntry) entries.get(0);
		EditText description = findViewById(R.id.menu_code_item_1);
		description.setText(entry0.getDescription());
		EditText value = findViewById(R.id.menu_description_item_1);
		value.setText(entry0.getValue());
		if (entries.size() == 1) {
			return;
		}
		AppEntry entry1 = (AppEntry) entries.get(1);
		description = findViewById(R.id.menu_code_item_2);
		description.setText(entry1.getDescription());
		value = findViewById(R.id.menu_description_item_2);
		value.setText(entry1.getValue());
		if (entries.size() == 2) {
			return;
		}
		AppEntry entry2 = (AppEntry) entries.get(2);
		description = findViewById(R.id.menu_code_item_3);
		description.setText(entry2.getDescription());
		value = findViewById(R.id.menu_description_item_3);
		value.setText(entry2.getValue());
	}
	
	/**
	 * Nothing goes to Settings2 here; menu rows are written only by saveEntries.
	 */
	@Override
	protected void saveSettings(Settings2 settings) {
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.save_button) {
			// Saving leaves the screen open; only cancel finishes it.
			saveEntries();
		} else if (view.getId() == R.id.cancel_button) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedState) {
		// Any exception from the base setup or from fetching the matcher is shown as a long toast
		// instead of ending the activity.
		try {
			super.onCreate(savedState);
			menuService = super.getAppComponent().matcher();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
}
