/*
 * Records the receiving client's name and document for the current delivery. onResume binds the
 * save and close buttons and fills the name field with the client name stored on the delivery. On
 * save, both fields must be non-blank. A ClientRecord is then built with the current timestamp,
 * the delivery code and the route code, and saved through the client service. After that the
 * delivery is flagged and saved, and the screen finishes only when both saves succeed.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.core.Tree;
import app.data.ClientRecord;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.util.CommonUtils;

public class EntregaDadosCliente extends EntregaActionsActivity implements View.OnClickListener {
    
    private Tree clienteService;
    
    private void loadClientName() {
        DeliveryOrder entrega = super.getEntrega();
        
        EditText editText = findViewById(R.id.edit_text_nome_cliente);
        editText.setText(entrega.getNomeCliente());        
    }
    
    private void bindButtons() {
    	Button button = findViewById(R.id.button_save);
    	button.setOnClickListener(this);
    	
    	Button buttonCancelar = findViewById(R.id.button_close);
    	buttonCancelar.setOnClickListener(this);
	}
    
    private void saveClient() {
    	EditText input1 = findViewById(R.id.edit_text_nome_cliente);
    	
    	// The name is checked before the document, so only the first missing field is reported.
    	if (CommonUtils.isBlank(input1.getText().toString())) {
    		Toast.makeText(this, "Digite o nome do cliente", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	EditText input2 = findViewById(R.id.edit_cpf_cliente);
    	
    	if (CommonUtils.isBlank(input2.getText().toString())) {
    		Toast.makeText(this, "Digite o RG, CPF ou CNPJ do cliente", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	DeliveryOrder entrega = super.getEntrega();
    	RouteSession session = super.getCurrentRoute();
    	
    	ClientRecord cliente = new ClientRecord();
    	cliente.setNomeCliente(input1.getText().toString());
    	cliente.setRgCpfCliente(input2.getText().toString());
    	cliente.setDataHora(CommonUtils.currentTimestamp());
    	cliente.setCodigoEntrega(entrega.getCodigoEntrega());
    	cliente.setCodigoRota(session.getRouteCode());
    	
    	// If saveClient fails, the screen stays open with no message. If the client record saves
    	// but the delivery does not, the record is kept, the flag stays set in memory and the
    	// screen stays open.
    	if (this.clienteService.saveClient(cliente)) {
    	
    		entrega.setPossuiDadosEntregaClienteFlag(true);
    		

    		if (super.getPedidoDao().saveDelivery(entrega)) {
    			finish();
    		}
    	}
    }

    @Override
    public void onClick(View v) {
    	if (v.getId() == R.id.button_save) {
    		saveClient();
    	} else if (v.getId() == R.id.button_close) {
    		finish();
    	}

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            this.clienteService = super.getAppComponent().tree();
            
            setContentView(R.layout.pedido_dados_cliente);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }    

    @Override
    protected void onResume() {
        super.onResume();
        
        bindButtons();
        // This runs on each resume, so it replaces any edited name in the field with the stored
        // client name.
        loadClientName();
    }
    
}
