/*
 * Shows one delivery's details and offers three actions: confirm arrival, call the customer and
 * open the delivery instructions. Confirming starts in onClick, which asks for confirmation only
 * when isTooFar holds. confirmDelivery then shows a progress dialog, and syncDelivery calls arrive
 * on a worker thread. showSyncResult posts the result back through handler, dismisses the dialog,
 * and either shows the error message or calls openMacroEntregaRaio with the delivery. setupButtons
 * passes true to ButtonStyler for the call and instruction buttons only when multiple selection is
 * off and the matching setting or delivery flag holds.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.data.DeliveryOrder;
import app.data.Settings2;
import app.route.OperationResult;
import app.route.RouteManager2;
import app.ui.ItemDetailActivity;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class DetalhesEntrega extends ItemDetailActivity implements View.OnClickListener {

   private ProgressDialog progressDialog;
   /**
    * Created when the activity is constructed, on the main thread, so everything posted to it runs
    * on the UI thread.
    */
   private Handler        handler = new Handler();

   private String         phonePattern = "^((11|12|13|14|15|16|17|18|19|21|22|24|27|28|31|32|33|34|35|37|38|41|42|43|44|45|46|47|48|49|51|53|54|55|61|62|63|64|65|66|67|68|69|71|73|74|75|77|79|81|82|83|84|85|86|87|88|89|91|92|93|94|95|96|97|98|99)[9]?[0-9]{4}[0-9]{4})|(\\(1[2-9]\\) [5-9][0-9]{3}-[0-9]{4})|(\\([2-9][1-9]\\) [5-9][0-9]{3}-[0-9]{4})$";

   /**
    * Both the confirmation dialog and onClick call this, onClick passing BUTTON_POSITIVE directly.
    * Every button except the negative one goes ahead. The progress dialog is kept in a field so
    * showSyncResult can dismiss it later.
    */
   private void confirmDelivery(int button) {
      if (button == DialogInterface.BUTTON_NEGATIVE) {
         return;
      }
      progressDialog = DialogHelper.showProgress(DetalhesEntrega.this, getString(R.string.msgCarregandoDados));

      syncDelivery();
   }

   private void syncDelivery() {
      // The account update runs off the UI thread; its result is handed back through handler.
      new Thread() {
         @Override
         public void run() {
            OperationResult opResult = getPedidoDao().arrive(getEntrega());

            showSyncResult(opResult);
         }
      }.start();
   }

   /**
    * Called from the worker thread, so the dismiss, the toast and the navigation are posted to
    * handler to run on the UI thread.
    */
   private void showSyncResult(final OperationResult result) {
      handler.post(new Runnable() {
         @Override
         public void run() {
            DialogHelper.dismissProgress(progressDialog);

            if (!result.isOk()) {
               Toast.makeText(DetalhesEntrega.this, result.getMessage(), Toast.LENGTH_LONG).show();
            } else {
               openMacroEntregaRaio(getEntrega());
            }
         }
      });
   }

   /**
    * Removes parentheses, hyphens and spaces, then puts a leading 0 in front unless one is already
    * there. For example, "(11) 98765-4321" becomes "11987654321" and then "011987654321". Blank
    * input returns "".
    */
   private String normalizePhone(String contactPhone) {
      if (CommonUtils.isBlank(contactPhone)) {
         return "";
      }

      String data = contactPhone.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").trim();

      if (!data.startsWith("0")) {
         data = "0" + data;
      }
      return data;
   }

   private void openInstructions() {
      Intent intent = new Intent(this, EntregaInstrucoes.class);
      // EntregaInstrucoes receives the delivery id as a string under the "_id" key.
      intent.putExtra("_id", String.valueOf(getEntregaId()));
      startActivity(intent);
   }

   private void showDeliveryConfirmDialog() {
      super.showConfirmDialog(new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int button) {
            confirmDelivery(button);
         }
      });
   }

   private void callCustomer() {
      String phone = normalizePhone(super.getEntrega().getTelefone());

      // A value of "0" means nothing was left after stripping. For example, "( )-" is not blank,
      // but it normalizes to "0", so the no-phone message is shown instead.
      if (CommonUtils.isBlank(phone) || phone.equals("0")) {
         Toast.makeText(this, getString(R.string.msgPessoaSemTelefone), Toast.LENGTH_SHORT).show();
      } else {
         // ACTION_CALL needs the call permission. Any exception while starting the call, such as a
         // missing permission, shows the call-not-allowed message instead.
         try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
         } catch (Exception e) {
            Toast.makeText(this, getString(R.string.msgLigacaoNaoPermitida), Toast.LENGTH_SHORT).show();
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The confirm button skips the dialog when the delivery is not too far and goes on as if the
      // user had confirmed. Ids this class does not handle go to the superclass.
      if (v.getId() == R.id.myButton_5) {
         if (super.getPedidoDao().isTooFar(super.getEntrega())) {
            showDeliveryConfirmDialog();
         } else {
            confirmDelivery(DialogInterface.BUTTON_POSITIVE);
         }
      } else if (v.getId() == R.id.myButton_10) {
         callCustomer();
      } else if (v.getId() == R.id.myButton_2) {
         openInstructions();
      } else {
         super.onClick(v);
      }
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_detalhes_entrega;
   }

   @Override
   protected void setupButtons() {
      super.setupButtons();

      findViewById(R.id.myButton_5).setOnClickListener(this);

      // The call button's style flag is true only when a single item is selected and calling is
      // enabled in the settings.
      Settings2 settings = super.getSettings();
      Button btnCall = findViewById(R.id.myButton_10);
      if (RouteManager2.hasMultipleSelected()) {
         ButtonStyler.applyStyle(this, btnCall, false);
      } else if (settings.isCallEnabled()) {
         ButtonStyler.applyStyle(this, btnCall, true);
      } else {
         ButtonStyler.applyStyle(this, btnCall, false);
      }

      DeliveryOrder entrega = super.getEntrega();

      // The instructions button follows the same rule, but uses the delivery's
      // hasInstrucoesEntrega flag in place of a setting.
      Button btnInstrucoes = findViewById(R.id.myButton_2);
      if (RouteManager2.hasMultipleSelected()) {
         ButtonStyler.applyStyle(this, btnInstrucoes, false);
      } else if (entrega.hasInstrucoesEntrega()) {
         ButtonStyler.applyStyle(this, btnInstrucoes, true);
      } else {
         ButtonStyler.applyStyle(this, btnInstrucoes, false);
      }
   }
}
