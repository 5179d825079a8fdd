/*
 * Barcode checking for one delivery, keyed by its getCodigoEntrega value. The screen lists barcode
 * summaries grouped by description, and accepts codes typed into the field, returned by the
 * scanner, or returned as an array under request code 7. Each code goes through markRead, and an
 * accepted read reloads the list. When summaryByDescription reports ok, completeScan sets the
 * delivery's barcode flag, saves the delivery and closes the screen. onResume reloads the list and
 * rebinds the controls every time the screen comes back.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import core.Player;
import app.core.Table;
import app.data.Settings2;
import app.data.DeliveryOrder;
import app.route.OperationResult;
import ui.BarcodeAdapter;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.QrScanner;
import app.util.ScanResult;

import app.model.SummaryResult;
import app.model.CodeSummary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class EntregaCodigoBarrasDescricao extends EntregaActionsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Table table;
   /**
    * Receives markOk, markNotRead or markRepeated to match each read's outcome.
    */
   private Player feedback;

   private ListView        listView;
   
   private void loadCodes() {
      try {
         SummaryResult summaria = table.summaryByDescription(this.getCodeKey());

         // An ok summary means nothing more is listed. The delivery is then completed and the
         // screen closes, which can also happen straight from onResume.
         if (summaria.isOk()) {
            completeScan();
         } else {
            ((TextView) findViewById(R.id.lblAvulso)).setGravity(Gravity.LEFT);
            
            BarcodeAdapter adapter = new BarcodeAdapter(this, R.layout.item_listagem_codigobarras, summaria.getItems());

            listView = findViewById(R.id.lsListagemCodigobarras);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // Runs after the adapter is set, so the list height is fitted to the new items.
            CommonUtils.fitListViewHeight(listView);
         }
      } catch (Exception e) {
         // Any failure while loading closes the screen after the message.
         Toast.makeText(this, "Problemas na atualização da lista de códigos de barra.", Toast.LENGTH_SHORT).show();
         this.finish();
      }
   }

   private void setupBarcodeInput() {
      final EditText editText = findViewById(R.id.et_barcode);
      editText.setOnKeyListener((v, keyCode, event) -> onInputKey(editText, v, keyCode, event));
      editText.findFocus();
   }


	private void setupActions() {
      Button btnAdicionar = findViewById(R.id.btnAdicionarCodigo);

		btnAdicionar.setOnClickListener(this);
      // When the add button takes focus, focus is sent back to the barcode field so the next code
      // can be typed or scanned.
      btnAdicionar.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
		findViewById(R.id.myButton_3).setOnClickListener(this);
		
		Settings2 settings = super.getSettings();
      Button btnCodigoBarra=findViewById(R.id.myButton_7);
      // The barcode reader button is styled from the isBarcodeEnabled setting.
      ButtonStyler.applyStyle(this,btnCodigoBarra,settings.isBarcodeEnabled());
	}
	
	private void setupExtras() {
	}
	
   private void completeScan() {
      DeliveryOrder entrega = super.getEntrega();
		
      entrega.setPossuiCodigoBarrasFlag(true);
      super.getPedidoDao().saveDelivery(entrega);
      this.finish();
   }

   private void submitEditText() {
      final EditText editText = findViewById(R.id.et_barcode);
      String value = editText.getText().toString();
      // processCode returns true for every outcome of markRead, including rejected and repeated
      // codes. The field therefore keeps its text only when an exception occurred.
      boolean wasAdded = processCode(value);
      if (wasAdded) {
         editText.setText("");
      }
   }

   private boolean processCode(final String realCode) {
      boolean wasAdded = false;
      
      try {
         // The code is trimmed first. When the setting is on, every "J" is then removed, not only
         // a leading one; for example, " J12J3 " becomes "123".
         String code = realCode.trim();
		      if (getSettings().isJPrefixStripped()) {
            code = code.replace("J", "");
         }

         OperationResult result = table.markRead(this.getCodeKey(), code);

         // Three outcomes. Ok reloads the list, which may complete the delivery. Not ok without a
         // "barcoderead" extra counts as not read and shows a long message. Not ok with that extra
         // counts as repeated and shows a short message.
         if (result.isOk()) {
            feedback.markOk();
            loadCodes();
         } else if (result.getExtra("barcoderead") == null) {
            feedback.markNotRead();
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
         } else {
            feedback.markRepeated();
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
         }
         wasAdded = true;
      } catch (Exception e) {
         Toast.makeText(this, "Problemas na leitura do código de barras. Favor tentar novamente.", Toast.LENGTH_SHORT).show();
      }
      
      return wasAdded;
	}

	private String getCodeKey() {
	   return super.getEntrega().getCodigoEntrega();
   }
	
   private boolean onInputKey(final EditText editText, View view, int keyCode, KeyEvent keyPressed) {
      try {
         // An empty field ignores all keys. Enter submits the code, and returning true consumes
         // the key. Because a successful submit clears the field, the matching key-up event finds
         // it empty and does nothing.
         if (editText.length() == 0) {
            return false;
         } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            submitEditText();
            return true;
         }
      } catch (Exception ignore) {
      }

      return false;
   }

   private void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
         findViewById(R.id.et_barcode).requestFocus();
      }
   }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The scanner's own request code returns a single code. Request code 1 closes this screen
      // with a true result. Request code 7 returns an array of codes under "codigo", each handled
      // in turn, and any of them can reload the list or complete the delivery.
      switch (requestCode) {
         // request code of the barcode scanner
         case QrScanner.REQUEST_CODE:
            if (resultCode == RESULT_OK) {
               ScanResult result = QrScanner.parseResult(requestCode, resultCode, data);
   
               if (result != null) {
                  processCode(result.getContents());
               }
            }
            break;
         case 1:
            super.finishWithResult(true);
            break;
         case 7:
   
            if (resultCode == RESULT_OK) {
               // With RESULT_OK, the returned intent must carry the "codigo" array; nothing here
               // checks for null.
               Bundle extras = data.getExtras();
               String[] barcodes = extras.getStringArray("codigo");
   
               for (String barcode: barcodes) {
                  processCode(barcode);
               }
            }
            break;
		}
	}

	@Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnAdicionarCodigo) {
			submitEditText();
		} else if (view.getId() == R.id.myButton_3) {
            super.openOcorrencia();
		} else if (view.getId() == R.id.myButton_7) {
			super.openBarcodeReader();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			table = super.getAppComponent().table();
         feedback = super.getAppComponent().player();

         setContentView(R.layout.itemdetail_codigo_barras);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
   public void onItemClick(AdapterView parent, View view, int index, long id) {
		try {
         Settings2 settings = super.getSettings();

         // Tapping a row opens details for its code only when item details are enabled in the
         // settings.
         if (settings.isItemDetailsEnabled()) {
            CodeSummary item = (CodeSummary) listView.getAdapter().getItem(index);
            openCodigoBarrasDetalhes(item.getCode());
         }
      } catch (Exception e) {
         Toast.makeText(this, "Não foi possível exibir os detahes do setor selecionado. Favor tentar novamente.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// loadCodes runs first and may finish the screen; the control setup below still runs in
		// that case.
		loadCodes();

		setupActions();
      setupBarcodeInput();
		setupExtras();
	}
}
