/*
 * Read-only screen that dumps every delivery as pretty-printed JSON into one TextView. onResume
 * reloads the list from the Account service, and renderEntregas builds one JSON object per
 * delivery. It adds a barcode count from the Table service where the delivery has route barcodes.
 * Of the base-class check hooks, only requiresTrip returns true.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Account;
import app.core.Table;

import app.data.DeliveryOrder;

import app.ui.BaseDeliveryActivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DadosEntrega extends BaseDeliveryActivity {
	
	private Account entregaService;

    Table barcodeService;

    /**
     * Raw list reloaded from allDeliveries on every resume and cast to DeliveryOrder while
     * rendering.
     */
    private List entregas;
	
	private void renderEntregas() {
		try {
			// The objects are joined with no separator, one pretty-printed block after another.
			String data = "";
            // A single map is reused across deliveries and cleared before each one.
            Map<String,Object> jsonMap = new HashMap<String, Object>();
			com.google.gson.Gson jsonWriter = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
			List<String> jsons = new ArrayList<String>();
			for (DeliveryOrder entrega : (List<DeliveryOrder>)entregas) {
                jsonMap.clear();
                // Keys are the display labels, trailing colon and space included. Because the map
                // is a HashMap, the keys can come out in a different order from the one they were
                // put in.
                jsonMap.put("Codigo Entrega: ",entrega.getCodigoEntrega());
                jsonMap.put("Tipo Entrega: ",entrega.getTipoEntrega());
                jsonMap.put("Entrega Em Aberto: ",entrega.isEntregavel());
                jsonMap.put("Entrega Finalizada: ",entrega.isTipoEspecial());
                jsonMap.put("Codigo Cliente: ",entrega.getCodigoCliente());
                jsonMap.put("Devolução: ",entrega.isDevolucao());
                jsonMap.put("Repasse: ",entrega.isDevolucaoColeta());
                jsonMap.put("Numeros Pedidos: ",entrega.getNumerosPedidos());
                jsonMap.put("Macro Inicio Atendimento Não Executada: ",entrega.isTipoEntregaSimples());
                jsonMap.put("Id Macro: ",entrega.getIdMacro());
                jsonMap.put("Data Hora Macro: ",entrega.getDataHoraMacro());
                jsonMap.put("Id Pedido: ",entrega.getIdPedido());
                jsonMap.put("Quantidade Entregue: ",entrega.getQuantidadeEntregue());
                jsonMap.put("Quantidade Retirada: ",entrega.getQuantidadeRetirada());
                jsonMap.put("Tipo Cliente: ",entrega.getTipoCliente());
                jsonMap.put("Sequência Entrega: ",entrega.getSequenciaEntrega());

                // The barcode count is included only when hasRouteBarcodes returns true for this
                // delivery.
                if(entregaService.hasRouteBarcodes(entrega)) {
                    jsonMap.put("Quantidade de códigos de barra: ",barcodeService.barcodeCount(entrega.getCodigoEntrega()));
                }
                // toJson turns the map into a string at once, so clearing and refilling the shared
                // map for the next delivery leaves earlier strings unchanged.
                jsons.add(jsonWriter.toJson(jsonMap));
			}
            for (String json : jsons) {
                data += json;
            }
			TextView textView = findViewById(R.id.entregas);
			textView.setText(data);
		} catch (Exception e) {
			// Any exception while building, including a failed cast or service call, ends the
			// render with a long toast and leaves the text view as it was.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}		
	}

    @Override
    protected boolean requiresTrip() {
        return true;
    }

    @Override
    protected boolean shouldCheckDayState() {
        return false;
    }

    @Override
    protected boolean shouldCheckTrip() {
        return false;
    }

    @Override
    protected boolean shouldCheckDelivery() {
        return false;
    }

    @Override
    protected boolean shouldCheckReturn() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedState) {
    	super.onCreate(savedState);
        try {
        	setContentView(R.layout.dados_entrega);
        	// Services come from getContainer(); if fetching them fails, the error is only shown
        	// as a toast.
        	entregaService = getContainer().account();
            barcodeService = getContainer().table();
        } catch (Exception e) {
        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // The menu is inflated from R.menu.menu, then applyAdminVisibility adjusts it with both
        // flags false; returning true shows the menu.
        super.getMenuHelper().applyAdminVisibility(menu, false, false);
        return true;
    }

    @Override
    protected void onResume() {
    	super.onResume();
        entregas = entregaService.allDeliveries();
    	renderEntregas();
    }

}
