/*
 * Shows a summary of the delivery's barcodes and runs the flow that closes it. Each onResume does
 * four things: it loads the summary (by description in simple mode, otherwise by sector), styles
 * the box button, calls saveOccurrence with the route code, the delivery id and the
 * "idTipoOcorrencia" extra, and restores the expanded or collapsed action buttons. The close
 * button asks for confirmation. onConfirm then runs markForSending, sets and saves the delivery
 * flag, and deletes the occurrences. It stops with a toast at the first step that fails. Otherwise
 * it finishes, and also opens ListaEntregas when the occurrence button started the flow.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.core.Profile;
import app.core.Table;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.Settings2;
import app.model.SummaryResult;
import app.model.CodeSummary;
import ui.BarcodeDetailAdapter;
import ui.BarcodeSectorAdapter;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

public class EntregaCodigoBarrasResumo extends EntregaActionsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * This lives in a field so onResume can apply the same expanded or collapsed state again after
     * the activity returns to the foreground.
     */
    private boolean detailsVisible = false;
    /**
     * Only the occurrence button sets this to true, and nothing sets it back for this instance.
     */
    private boolean returnToList = false;

    private ListView listView;    
    private SummaryResult resultado;
    private Table service;
    private Profile caixaService;
    
    private String tipoOcorrencia;

    private void loadList() {
    	ArrayAdapter adapter;

		// The simple mode reads summaryByDescription with the simple row layout, the other mode
		// summaryBySector with the sector layout. onItemClick casts the items to CodeSummary in both
		// cases.
		if (super.getSettings().isSimpleMode()) {
    		this.resultado = this.service.summaryByDescription(getDeliveryCode());
    		adapter = new BarcodeDetailAdapter(this, R.layout.item_codigo_barras_simples, this.resultado.getItems());

    	} else {
    		this.resultado = this.service.summaryBySector(getDeliveryCode());
    		adapter = new BarcodeSectorAdapter(this, R.layout.item_codigo_barras_setor, this.resultado.getItems());
    	}

    	this.listView = findViewById(R.id.lista_codigo_barras);
    	this.listView.setAdapter(adapter);
    	this.listView.setOnItemClickListener(this);

    	CommonUtils.fitListViewHeight(this.listView);
    }

    private void setupButtons() {
        Button buttonClose = findViewById(R.id.button_close);
        buttonClose.setOnClickListener(this);

        Settings2 settings = super.getSettings();

        Button buttonCaixa = findViewById(R.id.button_caixa);

        if (settings.isCaixaEnabled())
            ButtonStyler.applyStyle(this, buttonCaixa, true);
        else
        	ButtonStyler.applyStyle(this, buttonCaixa, false);

        ImageView imageDetails = findViewById(R.id.image_details);
        imageDetails.setOnClickListener(this);
    }

    private void showConfirmation() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {                           
            @Override
            public void onClick(DialogInterface dialog, int which) { onConfirm(which); }
        };
        
        DialogHelper.showDialog(this, getString(R.string.msg_close_barcode), listener);
    }
    
    /**
     * This runs on every resume, so the occurrence is saved each time the screen comes back to the
     * foreground.
     */
    private void saveDelivery() {
    	RouteSession session = super.getCurrentRoute();
        DeliveryOrder entrega = super.getEntrega();    
        this.service.saveOccurrence(session.getRouteCode(), entrega.getId(), this.tipoOcorrencia);
    }
    
    private String getDeliveryCode() {
    	return super.getEntrega().getCodigoEntrega();
    }
    
    private void onConfirm(int which) {
        // Only the negative button cancels. Any other button value continues with the close steps.
        if (which == DialogInterface.BUTTON_NEGATIVE) return;
        
        try {
        	// markForSending runs first. When it returns false, nothing else is changed.
        	if (!this.caixaService.markForSending(getEntrega().getCodigoEntrega())) {
    			Toast.makeText(this, "Saída de caixa não atualizada.", Toast.LENGTH_LONG).show();
    			return;
    		}

        	DeliveryOrder entrega = super.getEntrega();

        	if (entrega == null) {
        		Toast.makeText(this, "Entrega não localizada.", Toast.LENGTH_LONG).show();
        		return;
        	}

        	// The flag is set on the object before the save, so if saveDelivery fails the
        	// in-memory delivery still has the flag.
        	entrega.setPossuiSenhaCodigoBarrasFlag(true);        	

        	if (!super.getPedidoDao().saveDelivery(entrega)) {
        		Toast.makeText(this, "Entrega não salva.", Toast.LENGTH_LONG).show();
        		return;
        	}

        	if (!this.service.deleteOccurrences()) {
        		Toast.makeText(this, "Codigo de barras pendente não deletado.", Toast.LENGTH_LONG).show();
        		return;
        	}

        	// Both branches call finish. finish only schedules the close, so the startActivity
        	// call after it still opens the delivery list.
        	if (this.returnToList) {
        		finish();
        		
        		startActivity(new Intent(this, ListaEntregas.class));
        	}
        	else
        		finish();
        	
        } catch (Exception e) {
        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Each call also sets click listeners on all five action buttons, so the call from onResume is
     * what makes them respond.
     */
    private void toggleActions(boolean expanded) {	
		Button photo = findViewById(R.id.button_photo);
		photo.setOnClickListener(this);
		
		Button doc = findViewById(R.id.button_photo_nota_fiscal);
		doc.setOnClickListener(this);
		
		Button highQuality = findViewById(R.id.button_photo_alta_qualidade);
		highQuality.setOnClickListener(this);
		
		Button grid = findViewById(R.id.button_grid_images);
		grid.setOnClickListener(this);
		
		Button ocorrencia = findViewById(R.id.button_ocorrencia_resumo);
		ocorrencia.setOnClickListener(this);
		
		if (expanded) {
			photo.setVisibility(View.VISIBLE);
			doc.setVisibility(View.VISIBLE);
			highQuality.setVisibility(View.VISIBLE);
			grid.setVisibility(View.VISIBLE);
			ocorrencia.setVisibility(View.VISIBLE);
			
			findViewById(R.id.image_details).setVisibility(View.GONE);
			findViewById(R.id.image_details_return).setVisibility(View.VISIBLE);
		} else {
			photo.setVisibility(View.GONE);
			doc.setVisibility(View.GONE);
			highQuality.setVisibility(View.GONE);
			grid.setVisibility(View.GONE);
			ocorrencia.setVisibility(View.GONE);
			
			findViewById(R.id.image_details).setVisibility(View.VISIBLE);
			findViewById(R.id.image_details_return).setVisibility(View.GONE);
		}
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_close) // fechar
        	showConfirmation();
        else if (v.getId() == R.id.button_caixa) // caixa
        	super.openSaidaCaixa();
        else if (v.getId() == R.id.image_details) { // detalhes
        	// Each tap on the details image flips the state: closed becomes open, and open becomes
        	// closed.
        	detailsVisible = !detailsVisible;
        	
        	toggleActions(detailsVisible);
        	
        } else if (v.getId() == R.id.button_photo) { // foto
        	super.openFotoEntrega();
        	
        } else if (v.getId() == R.id.button_photo_nota_fiscal) { // foto nota fiscal
        	super.openFotoNotaFiscal();
        	
        } else if (v.getId() == R.id.button_photo_alta_qualidade) { // foto alta qualidade
        	super.openFotoAltaQualidade();
        	
        } else if (v.getId() == R.id.button_grid_images) { // fotos
        	super.openGridImagens();
        	
        } else if (v.getId() == R.id.button_ocorrencia_resumo) { // ocorrencia
        	// The occurrence button skips the confirmation dialog by calling onConfirm with the
        	// positive button directly. returnToList is set first so the list screen opens
        	// afterwards.
        	returnToList = true;
        	this.onConfirm(DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            this.service = super.getAppComponent().table();
            this.caixaService = super.getAppComponent().profile();
            this.tipoOcorrencia = super.getIntentExtra(getIntent(), "idTipoOcorrencia");
            
            setContentView(R.layout.pedido_codigo_barras_resumo);

        } catch (Exception e) {
        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// When item clicks are disabled in the settings, taps on rows are ignored.
    	if (super.getSettings().isItemClickEnabled()) {
    		CodeSummary summary = (CodeSummary) this.listView.getAdapter().getItem(position);

    		openCodigoBarrasDetalhes(summary.getCode());
    	}
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // loadList and setupButtons run before saveDelivery, and toggleActions runs last so the
        // action buttons get their listeners and the saved visibility.
        loadList();
        setupButtons();
        saveDelivery();
        toggleActions(detailsVisible);
    }
}
