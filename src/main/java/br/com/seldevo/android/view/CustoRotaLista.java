/*
 * Lists the route cost records held by the Queue and passes the tapped record's id to
 * openRouteCost. The list and cancel button are rebuilt on every onResume, so changes made on the
 * detail screen show when the user comes back.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Queue;

import app.data.CostRecord;

import app.ui.DescriptionAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class CustoRotaLista extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Queue queue;
	
	private ListView listView;
	
	@SuppressWarnings("rawtypes")
	private List entries;
	
	private void refreshView() {
		setupListView();
		setupCancelButton();
	}
	
	@SuppressWarnings("unchecked")
	protected void setupListView() {
		entries = queue.entries();
		// A new adapter is built on every refresh over the freshly read list.
		DescriptionAdapter adapter = new DescriptionAdapter(this, R.layout.list_activity_row, entries);
		listView = findViewById(R.id.route_expense_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	protected void setupCancelButton() {
		Button cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancel_button) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		try {
			setContentView(R.layout.custo_rota_lista);
			queue = super.getAppComponent().queue();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item is read back from the adapter at the tapped position and cast to CostRecord, so
		// the queue's entries must be CostRecord objects.
		Adapter adapter = listView.getAdapter();
		CostRecord route = (CostRecord) adapter.getItem(position);
		super.openRouteCost(route.getId());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

}
