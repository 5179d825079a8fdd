/*
 * Stores delivery box records per delivery code and rejects a box number already recorded for the
 * same delivery. It lists the distinct delivery codes whose boxes are flagged for sending with
 * "S", and it joins box numbers into a comma list. Flagging for sending is delegated to
 * BoxDataSource.markForSending.
 */
package app.route;

import app.database.stores.BoxDataSource;
import app.core.Environment2;
import app.core.Logger;
import app.core.Profile;
import app.data.DeliveryBox;
import app.util.CommonUtils;
import java.util.ArrayList;
import java.util.List;

public class BoxRepository extends BaseRepository implements Profile {

   private BoxDataSource boxData;

   public BoxRepository(Environment2 context, Logger logger, BoxDataSource boxData) {
      super(logger, boxData);
      this.boxData = boxData;
   }

   @Override
   public OperationResult addBox(DeliveryBox caixa) {
      OperationResult returnvalue = new OperationResult();

      for (DeliveryBox cx : (List<DeliveryBox>) this.findByDeliveryCode(caixa.getCodigoEntrega())) {
         if (cx.getNumeroCaixa().equals(caixa.getNumeroCaixa())) {
            returnvalue.putExtra("barcoderead", "");
            returnvalue.failWith("Número de caixa já lido.");
            return returnvalue;
         }
      }

      if (super.upsert(caixa)) {
         returnvalue.succeed();
      } else {
         returnvalue.failWith("Não foi possível gravar dados da caixa. Favor tentar novamente");
      }

      return returnvalue;
   }

   @Override
   public List deliveryCodesToSend() {
      List<String> numeros = new ArrayList();

      for (DeliveryBox d : (List<DeliveryBox>) super.listAll()) {
         if (d.getEnviar().equals("S") && !numeros.contains(d.getCodigoEntrega())) {
            numeros.add(d.getCodigoEntrega());
         }
      }

      return numeros;
   }

   @Override
   public void deleteByDeliveryCode(String idCodigoEntrega) {
      for (DeliveryBox d : (List<DeliveryBox>) this.findByDeliveryCode(idCodigoEntrega)) {
         super.delete(d);
      }
   }

   @Override
   public List findByDeliveryCode(String codigoEntrega) {
      List<DeliveryBox> objetos = new ArrayList();

      for (DeliveryBox cod : (List<DeliveryBox>) super.listAll()) {
         if (cod.getCodigoEntrega().equals(codigoEntrega)) {
            objetos.add(cod);
         }
      }

      return objetos;
   }

   /**
    * Commas are stripped from each number before joining, so the list can be split back on ",".
    * For example, "12,3" and "45" give "123,45".
    */
   public static String joinBoxNumbers(List caixas) {
      String numerosCaixa = "";

      for (DeliveryBox c : (List<DeliveryBox>) caixas) {
         if (!CommonUtils.isBlank(numerosCaixa)) {
            numerosCaixa = numerosCaixa + ",";
         }

         numerosCaixa = numerosCaixa + c.getNumeroCaixa().replace(",", "");
      }

      return numerosCaixa;
   }

   @Override
   public boolean markForSending(String codigoEntrega) {
      boolean isOk = false;

      try {
         isOk = this.boxData.markForSending(codigoEntrega) != -1;
      } catch (Exception e) {
         super.getLogger().logError(e);
         isOk = false;
      }

      return isOk;
   }
}
