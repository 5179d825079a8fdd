/*
 * Hosts two tabs, the cost form CustoRota and the cost list CustoRotaLista, built once in
 * onCreate; the form tab is added first and so is shown on open.
 */
package br.com.seldevo.android.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import br.com.seldevo.android.R;

public class CustoRotaTabs extends TabActivity {

	private void addTabs() {
		TabHost tabHost = getTabHost();

		// Tab 1
		TabHost.TabSpec spec = tabHost.newTabSpec("CustoRota");
		spec.setIndicator(getString(R.string.titulo_custo_rota));
		// This intent carries no extras.
		Intent intent = new Intent(this, CustoRota.class);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Tab 2
		spec = tabHost.newTabSpec("ListaCustoRota");
		spec.setIndicator(getString(R.string.titulo_custo_rota_lista));
		intent = new Intent(this, CustoRotaLista.class);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		addTabs();
	}
	
}
