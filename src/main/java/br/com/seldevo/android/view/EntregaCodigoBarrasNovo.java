/*
 * Handles manual barcode entry for the current delivery. Codes come from the text field (Enter key
 * or the insert button), from a multi-code result with request code 7, or from a single QR scan
 * result. Each code goes through processCode, which drops blank input, rejects values that are too
 * long or fail the configured pattern, optionally removes "J", and saves the code with
 * addManualBarcode. On success the player marks ok and the list of manual codes is reloaded. On
 * failure it marks the code as repeated or not read, depending on the "barcoderead" extra, and
 * shows the service's message. onResume reloads the list and binds the listeners again.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import core.Player;
import app.core.Table;
import app.data.DeliveryBarcode;
import app.data.Settings2;
import app.route.OperationResult;
import ui.BarcodeCodeAdapter;
import app.util.CommonUtils;
import app.util.QrScanner;
import app.util.ScanResult;

import java.util.List;
import java.util.regex.Pattern;

public class EntregaCodigoBarrasNovo extends EntregaActionsActivity implements View.OnClickListener {    
    private Player caixaService;
    private Table entregaService;
    
    /**
     * Any value of length 50 or more is rejected. The check runs on the raw value before trimming,
     * so 48 characters plus 2 trailing spaces (50) are rejected.
     */
    private final int maxCodeLength = 50;

    private void loadCodes() {
    	try {
    		List<DeliveryBarcode> codes = this.entregaService.manualBarcodes(getDeliveryCode());
    		ListAdapter adapter = new BarcodeCodeAdapter(this, R.layout.item_codigo_barras, codes);    		

    		ListView list = findViewById(R.id.lista_codigo_barras);
    		list.setAdapter(adapter);

    		CommonUtils.fitListViewHeight(list);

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
        // Whenever the insert button gains focus, focus moves back to the text field, so typed or
        // scanner input keeps going to the field.
        inputButton.setOnFocusChangeListener((v, hasFocus) -> {
        	    	  onInputFocusChange(v, hasFocus);
        });

        Button barcodeButton = findViewById(R.id.button_barcode);
        barcodeButton.setOnClickListener(this);
    }

    private void processCode(String value) {
    	try {
    		// Blank input returns without a toast.
    		if (CommonUtils.isBlank(value))
    			return;

    		if (value.length() >= this.maxCodeLength) {
    			Toast.makeText(this, getString(R.string.msg_invalid_barcode_length), Toast.LENGTH_SHORT).show();
    			return;
    		}

    		String clean = value.trim();

    		Settings2 settings = super.getSettings();
    		// replace removes every "J", not only a leading one: "J12J3" becomes "123".
    		if (settings.removesJPrefix())
    			clean = clean.replace("J", "");

    		// The pattern is checked after trimming and "J" removal, so it sees the cleaned value.
    		if (!isValidCode(settings, clean)) {
    			Toast.makeText(this, getString(R.string.msg_invalid_barcode), Toast.LENGTH_SHORT).show();
    			return;
    		}

    		OperationResult opres = this.entregaService.addManualBarcode(getDeliveryCode(), clean);

    		if (opres.isOk()) {
    		    // The list is reloaded only on success, so a rejected code leaves the list as it
    		    // was.
    		    this.caixaService.markOk();

    			loadCodes();

    		} else {
    		    // A null "barcoderead" extra means the code was not read. Any value there means
    		    // the code was repeated.
    		    if (opres.getExtra("barcoderead") == null)
    		        this.caixaService.markNotRead();
    		    else
    		        this.caixaService.markRepeated();

    			Toast.makeText(this, opres.getMessage(), Toast.LENGTH_SHORT).show();
    		}

    	} catch (Exception ex) {
    		Toast.makeText(this, getString(R.string.msg_barcode_save_error), Toast.LENGTH_SHORT).show();
    	}
    }

    private void submitInput() {
    	try {
    		final EditText etCodigo = findViewById(R.id.input_codigo_barras);

    		processCode(etCodigo.getText().toString());

    		// The field is cleared whatever processCode did, because processCode catches its own
    		// errors and returns nothing.
    		etCodigo.setText("");

    	} catch (Exception e) {
    		Toast.makeText(this, getString(R.string.msg_barcode_save_error), Toast.LENGTH_SHORT).show();
    	}
    }

    private String getDeliveryCode() {
        return super.getEntrega().getCodigoEntrega();
    }

    private boolean onInputKey(EditText etCodigo, View v, int keyCode, KeyEvent event) {
        try {
            // With an empty field, returning false leaves the key to the default handling.
            if (etCodigo.length() == 0)
                return false;

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only ACTION_DOWN submits, but both Enter events return true, so one press saves
                // once. Unlike the button path, this path does not clear the field.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    processCode(etCodigo.getText().toString());
                return true;
            }
        } catch (Exception e) { }

        return false;
    }

    private void onInputFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
        	final EditText etCodigo = findViewById(R.id.input_codigo_barras);
        	etCodigo.requestFocus();
        }
    }
    
    private boolean isValidCode(Settings2 settings, String value) {
        // A blank configured pattern accepts every value.
        if (CommonUtils.isBlank(settings.getCodePattern()))
            return true;
        
        Pattern pattern = Pattern.compile(settings.getCodePattern());
        
        // find() succeeds when any substring matches, so a pattern of eight digits also accepts
        // "AB12345678".
        return pattern.matcher(value).find();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    		case 7: // several codes returned at once
    			if (resultCode == RESULT_OK) {
    				Bundle extras = data.getExtras();

    				// Each code is processed on its own. processCode catches its own errors, so a
    				// bad code shows its toast and the loop continues.
    				for (String codigo : extras.getStringArray("codigo"))
    					processCode(codigo);
    			}

    			break;

    		case QrScanner.REQUEST_CODE: // single scan result
    			if (resultCode == RESULT_OK) {
    				// parseResult can return null, and then nothing is processed.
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
    	else if (v.getId() == R.id.button_barcode)
    		super.openBarcodeReader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {            
            this.entregaService = super.getAppComponent().table();
            this.caixaService = super.getAppComponent().player();
            
            setContentView(R.layout.pedido_codigo_barras_novo);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is loaded before the listeners are bound, and all three steps run again on each
        // resume.
        loadCodes();        
        bindButtons();
        bindKeyListener();
    }
}
