/*
 * Read-only summary of the current route and of one order, with a single button that closes the
 * screen. onCreate gets the three collaborators from the app component and reads the order id from
 * the idEntrega extra. onResume binds the button and calls fillFields every time the screen comes
 * back, so the values are reloaded from the collaborators each time. fillFields does nothing when
 * there is no current route, and it blanks the order fields when getDelivery returns null.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Account;
import app.core.Client;
import app.core.Node2;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.UserAccount;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DetalhesEntregaPedido extends BaseActivity implements View.OnClickListener {

   private Node2 rotaDao;
   private Account  entregaDao;
   private Client sessionService;
   
   /**
    * Stays 0 when parsing the idEntrega extra fails, because onCreate catches the exception and
    * only shows a toast.
    */
   private int      entregaId;

   private void bindButtons() {
      findViewById(R.id.myButton_4).setOnClickListener(this);
   }

   private void fillFields() {
      RouteSession userRoute = rotaDao.parent();
      if (userRoute == null) {
         return;
      }

      ((TextView) findViewById(R.id.tvRouteName)).setText(userRoute.getRouteName());
      ((TextView) findViewById(R.id.tvRouteCod)).setText(userRoute.getExternalRouteCode());

      TextView tvPlate = findViewById(R.id.tvPlate);

      // A blank plate falls back to the route's tracker id.
      if (CommonUtils.isBlank(userRoute.getPlate())) {
         tvPlate.setText(userRoute.getTrackerId());
      } else {
         tvPlate.setText(userRoute.getPlate());
      }

      // The signed-in account's name comes first; the route's driver name is used only when
      // currentAccount returns null.
      UserAccount userAccount = sessionService.currentAccount();
      TextView tvDriver = findViewById(R.id.tvDriver);
      if (userAccount == null) {
         tvDriver.setText(userRoute.getDriverName());
      } else {
         tvDriver.setText(userAccount.getName());
      }
      
      TextView tvClientName=findViewById(R.id.tvNomeCliente);
      TextView tvNumeroPedido=findViewById(R.id.tvNumeroPedido);
      TextView tvPeso=findViewById(R.id.tvPeso);
      TextView tvQtdVol=findViewById(R.id.tvQtdVolumes);
      TextView tvValorVol=findViewById(R.id.tvValorVolumes);
      
      DeliveryOrder entrega = entregaDao.getDelivery(entregaId);
      
      // With no order found, the five order fields are set to empty text, so no older values stay
      // on screen.
      if(entrega==null){
         tvClientName.setText("");
         tvNumeroPedido.setText("");
         tvPeso.setText("");
         tvQtdVol.setText("");
         tvValorVol.setText("");
      }else{
         tvClientName.setText(entrega.getNomeCliente());
         tvNumeroPedido.setText(entrega.getNumerosPedidos());
         tvPeso.setText(entrega.getPeso());
         tvQtdVol.setText(entrega.getVolume());
         tvValorVol.setText(entrega.getVolumeVendas());
      }
   }

   @Override
   protected boolean shouldShowMenu() {
      return false;
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.myButton_4) {
         finish();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         setContentView(R.layout.activity_detalhes_entrega_pedido);

         rotaDao = super.getAppComponent().node();
         entregaDao = super.getAppComponent().account();
         sessionService = super.getAppComponent().client();

         // Integer.valueOf throws on a non-numeric value. The catch below turns that into a toast,
         // and the screen stays open.
         entregaId = Integer.valueOf(super.getIntentExtra(getIntent(), "idEntrega"));
      } catch (Exception e) {
         Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      bindButtons();
      fillFields();
   }
}
