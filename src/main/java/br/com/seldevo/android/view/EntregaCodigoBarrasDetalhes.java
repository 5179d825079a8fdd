/*
 * Shows the barcodes of one sector of the current delivery in two lists. onCreate reads the sector
 * from the "_setor" intent extra and gets the service from the app component. Each onResume then
 * rebuilds both lists and wires the close button. loadLists asks the service to split the
 * delivery's barcodes for that sector, shows the primary items in the upper list and the secondary
 * items in the lower one, and resizes each list with fitListViewHeight. Any exception while
 * loading shows a toast and closes the activity.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Table;
import app.data.DeliveryBarcode;
import app.data.Settings2;
import app.model.SplitResult;
import ui.BarcodeListAdapter;
import app.util.CommonUtils;

import java.util.List;

public class EntregaCodigoBarrasDetalhes extends EntregaActionsActivity implements View.OnClickListener {    
    private ListView listaPrincipal;
    private ListView listaSecundaria;

    private String setor;

    private Table entregaService;

    private void loadLists() {
    	try {
    	    Settings2 settings = super.getSettings();    	    
    	    TextView label = findViewById(R.id.label_setor);

    	    if (settings.isSimpleMode()) {
    	        label.setText(setor);
    	    } else {
    	        label.setText(String.format("%s: %s", getString(R.string.barcode_setor), setor));
    	    }
    	    
    	    SplitResult resumo;
    	    
    	    // The split comes from splitByDescription in simple mode, else from splitBySector. The
    	    // mode check must stay in step with the label format above.
    	    if (settings.isSimpleMode()) {
    	        resumo = this.entregaService.splitByDescription(super.getEntrega().getCodigoEntrega(), setor);
    	    } else {
    	        resumo = this.entregaService.splitBySector(super.getEntrega().getCodigoEntrega(), setor);
    	    }

    		// The list is final because the long-click listener below reads it by row position to
    		// get the code it copies.
    		final List<DeliveryBarcode> items = resumo.getPrimaryItems();
    		ListAdapter adapter = new BarcodeListAdapter(this, R.layout.item_envelope, items);    		

    		listaPrincipal = findViewById(R.id.lista_codigo_barras);
    		listaPrincipal.setAdapter(adapter);

    		// The listener is attached only when copying is enabled, so with the setting off a
    		// long press does nothing special on this list.
    		if (super.getSettings().isCopyEnabled()) {
    			listaPrincipal.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    				@Override
    				public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    					clipboard.setText(items.get(position).getCodigoBarra());

    					Toast.makeText(EntregaCodigoBarrasDetalhes.this, getString(R.string.msg_camera_copy), Toast.LENGTH_SHORT).show();

    					// Returning true tells the list the long press was handled.
    					return true;
    				}
    			});
    		}

    		CommonUtils.fitListViewHeight(listaPrincipal);

    		final List<DeliveryBarcode> items2 = resumo.getSecondaryItems();
    		ListAdapter adapter2 = new BarcodeListAdapter(this, R.layout.item_envelope, items2);    		

    		listaSecundaria = findViewById(R.id.lista_codougrande_primeiro);
    		listaSecundaria.setAdapter(adapter2);

    		CommonUtils.fitListViewHeight(listaSecundaria);

    	} catch (Exception e) {
    		Toast.makeText(this, getString(R.string.msg_barcode_refresh_error), Toast.LENGTH_SHORT).show();

    		finish();
    	}
    }

    private void bindCloseButton() {
        Button button = findViewById(R.id.button_close);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_close)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {           
            // The extra and the service are read before setContentView, so an exception in either
            // skips the layout and is reported only through a long toast with its message.
            this.setor = super.getIntentExtra(getIntent(), "_setor");
            this.entregaService = super.getAppComponent().table();

            setContentView(R.layout.pedido_detalhes_codigo_barras);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lists are reloaded on every resume, so coming back to this screen shows the current
        // split.
        loadLists();
        bindCloseButton();
    }
}
