/*
 * Detail screen for an automatic delivery, whose confirm button finishes the delivery right away
 * on the UI thread. onClick shows the confirmation dialog only when isTooFar holds; otherwise it
 * calls confirmAutomatic as if the user had confirmed. A failed finishDelivery shows its message
 * and leaves the screen open, while success closes it with a true result.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.route.OperationResult;
import app.route.RouteManager2;
import app.ui.ItemDetailActivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class DetalhesEntregaAutomatica extends ItemDetailActivity implements View.OnClickListener {

   private void showAutoConfirmDialog() {
      super.showConfirmDialog(new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int button) {
            confirmAutomatic(button);
         }
      });
   }

   /**
    * Every button except the negative one proceeds. finishDelivery runs on the calling thread, the
    * UI thread.
    */
   private void confirmAutomatic(int button) {
      if (button == DialogInterface.BUTTON_NEGATIVE) {
         return;
      }

      OperationResult opResult = super.getPedidoDao().finishDelivery(super.getEntrega());

      if (!opResult.isOk()) {
         Toast.makeText(this, opResult.getMessage(), Toast.LENGTH_LONG).show();
      } else {
         super.finishWithResult(true);
      }
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.myButton_6) {
         if (super.getPedidoDao().isTooFar(super.getEntrega())) {
            showAutoConfirmDialog();
         } else {
            confirmAutomatic(DialogInterface.BUTTON_POSITIVE);
         }
      } else {
         super.onClick(v);
      }
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_detalhes_entrega_automatica;
   }

   @Override
   protected void setupButtons() {
      super.setupButtons();

      findViewById(R.id.myButton_6).setOnClickListener(this);

      Button btnLocalizacao = findViewById(R.id.myButton_3);

      // Both branches show the location button and send its clicks to onClick, which passes
      // myButton_3 on to super.onClick.
      if (RouteManager2.hasMultipleSelected()) {
         btnLocalizacao.setVisibility(View.VISIBLE);
         btnLocalizacao.setOnClickListener(this);
      } else {
         btnLocalizacao.setVisibility(View.VISIBLE);
         btnLocalizacao.setOnClickListener(this);
      }
   }
}
