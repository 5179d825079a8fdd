/*
 * Configuration screen that puts seven setting tabs, each backed by its own activity, behind a
 * password dialog. Every onResume shows the dialog with passwords from ComponentProviderImpl. Its
 * ready callback builds the tabs once, and dismissing or cancelling it closes the screen. The
 * class also serves as an Environment2, passing database, file, string, system-service and
 * preference requests straight to this activity's Context.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.model.ConfigStore;

import app.core.Environment2;

import app.util.Callback;
import app.util.DialogHelper;

import registry.ComponentProviderImpl;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TabHost;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ConfiguracaoTabs extends TabActivity implements Environment2 {

	/**
	 * Set by the first addTabs call and never reset, so the tab set stays fixed for the life of
	 * this activity.
	 */
	private boolean tabsAdded = false;

	private void verifyAndStart() {
		// Only onReady leads to the tabs; onDismiss and onCancel both call finish, so leaving the
		// dialog any other way closes configuration.
		Callback callback = new Callback() {
			
			@Override
			public void onReady() {
				addTabs();
			}
			
			@Override
			public void onDismiss() {
				finish();
			}
			
			@Override
			public void onCancel() {
				finish();
			}
			
		};
		
		DialogHelper.showDialog(this, new ComponentProviderImpl(this).spec().configPasswords(), callback);
	}
	
	private void addTabs() {
		TabHost tabHost = getTabHost();
		if (tabsAdded) {
			return;
		}
		tabsAdded = true;

		// Tab1
		TabHost.TabSpec spec = tabHost.newTabSpec("Geral");
		// The tag given to newTabSpec is a fixed key and the indicator is the localized label.
		// Tabs appear in the order they are added, starting with this one.
		spec.setIndicator(getString(R.string.configuracao_geral));
		Intent intent = new Intent(this, ConfiguracaoGeral.class);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Tab2
		spec = tabHost.newTabSpec("Entrega");
		spec.setIndicator(getString(R.string.titulo_entrega));
		intent = new Intent(this, ConfiguracaoEntrega.class);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Tab3
		spec = tabHost.newTabSpec("Posicionamento");
		spec.setIndicator(getString(R.string.titulo_posicionamento));
		intent = new Intent(this, ConfiguracaoPosicionamento.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		// Tab4
		spec = tabHost.newTabSpec("Macro");
		spec.setIndicator(getString(R.string.titulo_macro));
		intent = new Intent(this, ConfiguracaoMacro.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		// Tab 5
		spec = tabHost.newTabSpec("Menu");
		spec.setIndicator(getString(R.string.titulo_menu));
		intent = new Intent(this, ConfiguracaoMenu.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		// Tab 6
		spec = tabHost.newTabSpec("Operacao");
		spec.setIndicator(getString(R.string.titulo_operacao));
		intent = new Intent(this, ConfiguracaoOperacao.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		// Tab 7
		spec = tabHost.newTabSpec("MenuCustomizado");
		spec.setIndicator(getString(R.string.configuracao_menu_customizado_titulo));
		intent = new Intent(this, ConfiguracaoMenuCustomizado.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}
	
	@Override
	public SQLiteDatabase openDatabase(String databaseName) {
		// Opens the named database private to the app, creating it if absent, with no cursor
		// factory.
		return openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
	}
	
	@Override
	public FileOutputStream openOutput(String fileName) {
		try {
			// Append mode keeps existing file content. If the file cannot be opened, the trace is
			// printed and null is returned, so callers must check for null.
			return openFileOutput(fileName, MODE_APPEND);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public Context appContext() {
		return this;
	}
	
	@Override
	public String getString2(int id) {
		return getString(id);
	}
	
	@Override
	public Object getService(String name) {
		return getSystemService(name);
	}
	
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
   
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so each time the screen comes back the dialog is shown again;
		// addTabs adds the tabs only once.
		verifyAndStart();
	}
   
	@Override
	public ConfigStore preferences() {
		return ConfigStore.getInstance(this);
	}

}
