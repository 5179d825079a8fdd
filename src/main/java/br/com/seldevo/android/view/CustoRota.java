/*
 * Form for one route cost record: create a new one, or edit or delete a stored one through the
 * cost Queue. onCreate gets the services and reads a record id and an optional delivery code from
 * the intent. onResume then builds the cost-type spinner, loads the record, shows the client of a
 * single delivery and prepares the buttons. Save and delete each close the screen only when the
 * queue accepts the request.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.model.DataArrays;

import app.core.Account;
import app.core.Queue;
import app.core.Session;

import app.data.CostRecord;
import app.data.DeliveryOrder;
import app.data.RouteSession;

import app.route.RouteManager2;

import app.util.ButtonStyler;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class CustoRota extends BaseActivity implements View.OnClickListener {
	
	private Account entregaService;
	
	private Queue costQueue;
	
	private Session optionsService;

	/**
	 * Null while creating a new record; loadCost sets it when the id finds a stored one.
	 */
	private CostRecord cost;
	
	/**
	 * Comes from the intent, is replaced by the stored record's code in loadCost, and is set to
	 * "0" by saveCost when blank.
	 */
	private String deliveryCode;
	
	private int costId;
	
	/**
	 * Parallel arrays indexed by spinner position; selectedId and selectedLabel copy the entry at
	 * the chosen position.
	 */
	private int[] spinnerIds;
	private String[] spinnerLabels;
	private int selectedId;
	private String selectedLabel;
	
	{
		// An id of 0 means no record (costId) or no type selected (selectedId).
		spinnerIds = null;
		spinnerLabels = null;
		selectedId = 0;
		selectedLabel = null;
		costId = 0;
		deliveryCode = null;
	}
	
	private void deleteCost() {
		if (cost == null) {
			return;
		}
		// The queue deletes the record once the server accepts it; a refusal shows the error and keeps
		// the screen open.
		if (!costQueue.deleteCost(cost)) {
			Toast.makeText(this, getString(R.string.route_expense_request_error), Toast.LENGTH_LONG).show();
			return;
		}
		finish();
	}
	
	private void setupButtons() {
		Button saveButton = findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		Button deleteButton = findViewById(R.id.delete_button);
		// The delete button is styled active only when an existing record was loaded.
		if (cost == null) {
			ButtonStyler.applyState(this, deleteButton, false);
		} else {
			ButtonStyler.applyState(this, deleteButton, true);
		}
		Button cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}
	
	private void showDeliveryInfo() {
		// Returns early when there is no delivery code or when RouteManager2 reports several
		// selected, so the client name appears only for one delivery.
		if (CommonUtils.isBlank(deliveryCode)) {
			return;
		}
		if (RouteManager2.hasMultipleSelected()) {
			return;
		}
		DeliveryOrder delivery = entregaService.findByCode(deliveryCode);
		TextView entrega = findViewById(R.id.cliente);
		entrega.setVisibility(View.VISIBLE);
		entrega = findViewById(R.id.cliente_nome);
		entrega.setVisibility(View.VISIBLE);
		entrega.setText(delivery.getNomeCliente());
	}
	
	private void setupSpinner() {
		DataArrays options = optionsService.costTypeOptions();
		spinnerIds = options.getIds();
		// Slot 0 is turned into the "none" row with id 0, and saveCost rejects that id.
		spinnerIds[0] = 0;
		spinnerLabels = options.getLabels();
		spinnerLabels[0] = getString(R.string.row_empty);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerLabels);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		
		Spinner spinner = findViewById(R.id.transport_spinner);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Choosing the first row sets selectedId back to 0, which saveCost refuses.
				selectedId = spinnerIds[position];
				selectedLabel = spinnerLabels[position];
			}
			
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
		
		// With a delivery code present, performClick opens the type dropdown straight away.
		if (!CommonUtils.isBlank(deliveryCode)) {
			spinner.performClick();
		}
	}
	
	private void loadCost() {
		// An id of 0 means a new cost. If getEntry finds nothing, cost stays null and the form
		// behaves as new.
		if (costId == 0) {
			cost = null;
			return;
		}
		cost = costQueue.getEntry(costId);
		if (cost == null) {
			return;
		}
		EditText valor = findViewById(R.id.valor);
		EditText comentario = findViewById(R.id.comentario);
		Spinner transporte = findViewById(R.id.transport_spinner);
		valor.setText(cost.getValor());
		comentario.setText(cost.getComentario());
		// Takes the first position whose id matches the record's type. For example, ids {0, 5, 7}
		// with type 7 give position 2, while a type not in the list leaves position 0, the empty
		// row.
		int position = 0;
		for (int i = 0, isize = spinnerIds.length; i < isize; i++) {
			if (spinnerIds[i] == cost.getCodigoTipoCusto()) {
				position = i;
				break;
			}
		}
		transporte.setSelection(position);
		deliveryCode = cost.getCodigoEntrega();
	}
	
	private void saveCost() {
		// Checks run in this order: a type must be chosen, then the value must be non-blank. Each
		// failure shows a toast and keeps the form open.
		if (selectedId == 0) {
			Toast.makeText(this, getString(R.string.type_not_assigned_error), Toast.LENGTH_LONG).show();
			return;
		}
		EditText valor = findViewById(R.id.valor);
		if (CommonUtils.isBlank(valor.getText().toString())) {
			Toast.makeText(this, getString(R.string.value_not_assigned), Toast.LENGTH_LONG).show();
			return;
		}
		if (CommonUtils.isBlank(deliveryCode)) {
			deliveryCode = "0";
		}
		EditText comentario = findViewById(R.id.comentario);
		RouteSession rota = super.getCurrentRoute();
		// The timestamp is set only for a new record, so an edit keeps the original cost time. The
		// route code is taken from the current route on every save.
		if (cost == null) {
			cost = new CostRecord();
			cost.setDataHoraCusto(CommonUtils.currentTimestamp());
		}
		cost.setCodigoRota(rota.getRouteCode());
		cost.setCodigoTipoCusto(selectedId);
		cost.setDescricao(selectedLabel);
		cost.setValor(valor.getText().toString());
		cost.setComentario(comentario.getText().toString());
		cost.setCodigoEntrega(deliveryCode);
		// On failure the edited fields stay on cost and the form stays open for another try.
		if (!costQueue.saveCost(cost)) {
			Toast.makeText(this, getString(R.string.route_expense_request_error), Toast.LENGTH_LONG).show();
			return;
		}
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.save_button) {
			saveCost();
		} else if (view.getId() == R.id.delete_button) {
			deleteCost();
		} else if (view.getId() == R.id.cancel_button) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// An exception here is shown as a long toast, and any field not yet set keeps its initial
		// value.
		try {
			setContentView(R.layout.custo_rota);
			optionsService = super.getAppComponent().session();
			costQueue = super.getAppComponent().queue();
			entregaService = super.getAppComponent().account();
			costId = super.getIdFromIntent(getIntent());
			deliveryCode = super.getIntentExtra(getIntent(), "codigoEntrega");
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onResume() {
		// The order matters: spinner before loadCost (position lookup), then loadCost before the
		// info and buttons, which depend on deliveryCode and cost.
		super.onResume();
		setupSpinner();
		loadCost();
		showDeliveryInfo();
		setupButtons();
	}

}
