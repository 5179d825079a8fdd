/*
 * Reads barcodes sector by sector for the current delivery. Each resume loads the sector summary.
 * If it is empty, the delivery is flagged, saved and the activity finishes; otherwise the sectors
 * fill the list. Codes from the text field, a multi-code result with request code 7 or a QR scan
 * go through processCode. processCode calls markRead and, on success, reloads the list, so the
 * read that empties the summary also closes the screen. The player marks each read as ok, not read
 * or repeated. A click on a sector opens its details when item clicks are enabled in the settings.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import core.Player;
import app.core.Table;
import app.data.DeliveryOrder;
import app.data.Settings2;
import app.route.OperationResult;
import app.model.SummaryResult;
import app.model.CodeSummary;
import ui.BarcodeSectorAdapter;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.QrScanner;
import app.util.ScanResult;

public class EntregaCodigoBarrasSetor extends EntregaActionsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    
    private Table service;
    private Player caixaService;

    private void loadList() {
        try {
            SummaryResult resultado = this.service.summaryBySector(getDeliveryCode());

            // After markSectorDone calls finish, onResume still runs bindButtons and
            // bindKeyListener, because finish only schedules the close.
            if (resultado.isEmpty()) markSectorDone();
            else {
                ListAdapter adapter = new BarcodeSectorAdapter(this, R.layout.item_codigo_barras_setor, resultado.getItems());
                listView = findViewById(R.id.lista_codigo_barras);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                
                CommonUtils.fitListViewHeight(listView);
            }
            
        } catch (Exception e) {
        	Toast.makeText(this, "Problemas na atualização da lista de códigos de barra.", Toast.LENGTH_SHORT).show();
        	
        	finish();
        }
    }
    
    private void bindKeyListener() {
        final EditText etCodigo = findViewById(R.id.input_codigo_barras);
                
        etCodigo.setOnKeyListener((v, keyCode, event) -> {

            return onInputKey(etCodigo, v, keyCode, event);
        });
        
        etCodigo.findFocus();
    }
    
    private void bindButtons() {
        Button inputButton = findViewById(R.id.button_inserir_codigo);
        inputButton.setOnClickListener(this);
        // Whenever the insert button gains focus, focus moves back to the text field so input
        // keeps going there.
        inputButton.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(v, hasFocus));
        
        Button iconOcorrencia = findViewById(R.id.button_icon_ocorrencia);
        iconOcorrencia.setOnClickListener(this);
        
        Button barcodeButton = findViewById(R.id.button_barcode);
        Settings2 settings = super.getSettings();
        // The style follows isBarcodeMode.
        ButtonStyler.applyStyle(this, barcodeButton, settings.isBarcodeMode());
    }
    
    private void markSectorDone() {
        DeliveryOrder entrega = super.getEntrega();        
        // The flag is set and saved, and finish runs whatever saveDelivery returns.
        entrega.setPossuiCodigoBarrasFlag(true);
        
        super.getPedidoDao().saveDelivery(entrega);
        finish();
    }
    
    private void submitInput() {
        EditText etCodigo = findViewById(R.id.input_codigo_barras);

        // The field is cleared only when processCode returns true. On an exception the text stays
        // for another try.
        if (processCode(etCodigo.getText().toString()))
            etCodigo.setText("");
    }
    
    /**
     * There is no blank, length or pattern check here, unlike the entry screen. The trimmed value
     * goes straight to markRead after the optional "J" removal.
     */
    private boolean processCode(String value) {
    	// This becomes true once markRead returns any result, whether ok or not. It stays false
    	// only when an exception is thrown.
    	boolean processed = false;
        try {
        	String clean = value.trim();
        	
        	Settings2 settings = super.getSettings();
    		if (settings.removesJPrefix()) clean = clean.replace("J", "");
        	
            OperationResult opres = this.service.markRead(getDeliveryCode(), clean);

            if (opres.isOk()) {
            	this.caixaService.markOk();
            	
                // Reloading can finish the activity through markSectorDone when no sectors remain.
                loadList();
                
            } else {
        		// A code that was not read gets a long toast. A repeated code gets a short one.
        		if (opres.getExtra("barcoderead") == null) {
        			this.caixaService.markNotRead();
        			
            		Toast.makeText(this, opres.getMessage(), Toast.LENGTH_LONG).show();
        		} else {
        			this.caixaService.markRepeated();
        			
            		Toast.makeText(this, opres.getMessage(), Toast.LENGTH_SHORT).show();
        		}
            }
            
            processed = true;

        } catch (Exception e) {
        	Toast.makeText(this, "Problemas na leitura do código de barras. Favor tentar novamente.", Toast.LENGTH_SHORT).show();
        }
        
        return processed;
    }
        
    private String getDeliveryCode() {
        return super.getEntrega().getCodigoEntrega();
    }
    
    private boolean onInputKey(EditText etCodigo, View v, int keyCode, KeyEvent event) {
        try {
            if (etCodigo.length() == 0)
                return false;

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // There is no check on the key action, so both ACTION_DOWN and ACTION_UP reach
                // this point. On ACTION_DOWN a processed code clears the field, so ACTION_UP sees
                // length 0 and returns false above. If processing threw, the text remains and
                // ACTION_UP submits it again.
                submitInput();
                return true;
            }
            
        } catch (Exception e) { }
        
        return false;
    }
        
    private void onInputFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText etCodigo = findViewById(R.id.input_codigo_barras);
            etCodigo.requestFocus();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    		// Request code 1 finishes with result true whatever the resultCode is.
    		case 1:
    			super.finishWithResult(true);

    			break;

    		case 7: // several codes returned at once
    			if (resultCode == RESULT_OK) {
    				Bundle extras = data.getExtras();

    				// Each code is processed in turn, and the loop goes on even if a read empties
    				// the summary and finishes the activity.
    				for (String codigo : extras.getStringArray("codigo"))
    					processCode(codigo);
    			}

    			break;

    		case QrScanner.REQUEST_CODE: // single scan result
    			if (resultCode == RESULT_OK) {
    				ScanResult scanResult = QrScanner.parseResult(requestCode, resultCode, data);

    				if (scanResult != null)
    					processCode(scanResult.getContent());
    			}

    			break;
    	}
    }
    
    @Override
    public void onClick(View v) {
    	if (v.getId() == R.id.button_inserir_codigo)
    		submitInput();
    	else if (v.getId() == R.id.button_icon_ocorrencia)
    		super.openOcorrencia();
    	else if (v.getId() == R.id.button_barcode)
    		super.openBarcodeReader();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	try {            
    		this.service = super.getAppComponent().table();
    		this.caixaService = super.getAppComponent().player();

    		setContentView(R.layout.pedido_codigo_barras);

    	} catch (Exception e) {
    		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    	}
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
        	if (super.getSettings().isItemClickEnabled()) {
        		// The cast sits inside the try, so a failed cast or a null list ends up in the
        		// toast below instead of crashing.
        		CodeSummary summary = (CodeSummary) this.listView.getAdapter().getItem(position);

        		openCodigoBarrasDetalhes(summary.getCode());
        	}

        } catch (Exception e) {
            Toast.makeText(this, "Não foi possível exibir os detahes do setor selecionado. Favor tentar novamente.", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        loadList();
        bindButtons();
        bindKeyListener();
    }
}
