/*
 * Reads occurrence types from the item store and turns them into two parallel arrays for a
 * selection. One holds "id - name" labels and the other holds ids, both filled from index 1.
 * occurrenceOptionsFor also hides types whose per-delivery-type config string has "N" at the given
 * index. The predicate methods read flags on the occurrence type, and for photo and signature they
 * also check whether the order already has one.
 */
package app.route;

import app.database.stores.ItemDataSource;
import app.core.Environment2;
import app.core.Logger;
import app.core.Record;
import app.core.Slots;
import app.data.DeliveryOrder;
import app.data.OccurrenceType;
import app.util.CommonUtils;
import app.model.OccurrenceOptions;
import java.util.ArrayList;
import java.util.List;

public class ItemRepository extends BaseRepository implements Record {

   private Logger logger;
   private Slots listener;
   private ItemDataSource dataSource;

   public ItemRepository(Environment2 context, Logger logger, Slots listener, ItemDataSource dataSource) {
      super(logger, dataSource);
      this.logger = logger;
      this.listener = listener;
      this.dataSource = dataSource;
   }

   @Override
   public OccurrenceOptions occurrenceOptions() {
      String[] arrayCtrl = null;
      boolean isvalid = false;
      String[] vContDescrs = null;
      int size = 0;
      try {
         List<OccurrenceType> items = this.dataSource.getItems();
         // slot 0 of both arrays stays empty; entries start at index 1
         vContDescrs = new String[items.size() + 1];
         arrayCtrl = new String[items.size() + 1];
         for (OccurrenceType occ : items) {
            vContDescrs[size + 1] = occ.getIdTipoOcorrenciaStr() + " - " + occ.getNomeTipoOcorrencia();
            arrayCtrl[size + 1] = occ.getIdTipoOcorrenciaStr();
            size++;
         }

         isvalid = true;
      } catch (Exception e) {
         this.logger.logError(e);
      }

      return new OccurrenceOptions(vContDescrs, arrayCtrl, isvalid, size);
   }

   @Override
   public boolean deleteAll() {
      return super.deleteAll();
   }

   @Override
   public boolean isEmpty() {
      return this.occurrenceOptions().size() == 0;
   }

   @Override
   public boolean needsPhoto(OccurrenceType occurrenceType, DeliveryOrder deliveryOrder) {
      return occurrenceType.isSolicitarFoto() && !deliveryOrder.hasImagemDevolucao();
   }

   @Override
   public boolean asksComment(OccurrenceType occurrenceType, DeliveryOrder deliveryOrder) {
      return occurrenceType.isSolicitarComentario();
   }

   @Override
   public boolean isPartialReturn(OccurrenceType occurrenceType, DeliveryOrder deliveryOrder) {
      return occurrenceType.isDevolucaoParcial();
   }

   @Override
   public boolean asksPartialReturn(OccurrenceType occurrenceType, DeliveryOrder deliveryOrder) {
      return occurrenceType.isSolicitarDevolucaoParcial();
   }

   @Override
   public boolean needsSignature(OccurrenceType occurrenceType, DeliveryOrder deliveryOrder) {
      return occurrenceType.isSolicitarAssinatura() && !deliveryOrder.hasAssinatura();
   }

   @Override
   public boolean setFields(List fields) {
      return super.upsertAll(fields);
   }

   @Override
   public OccurrenceType findById(String idOcorrencia) {
      OccurrenceType tipoOcorrencia = null;

      try {
         for (OccurrenceType occ : (List<OccurrenceType>) this.dataSource.getItems()) {
            if (occ.getIdTipoOcorrenciaStr().equals(idOcorrencia)) {
               tipoOcorrencia = occ;
               break;
            }
         }
      } catch (Exception e) {
         this.logger.logError(e);
      }

      return tipoOcorrencia;
   }

   @Override
   public OccurrenceOptions occurrenceOptionsFor(int indiceTipo) {
      String[] arrayCtrl = null;
      boolean isvalido = false;
      String[] vContDescrs = null;
      int size = 0;
      try {
         List<OccurrenceType> lstTiposOcorrencia = this.dataSource.getItems();
         List<OccurrenceType> lstOcorrencias = new ArrayList();

         for (OccurrenceType occ : lstTiposOcorrencia) {
            if (CommonUtils.isBlank(occ.getTipoEntregaConfig())) {
               lstOcorrencias.add(occ);
            } else {
               String codigoTipoEntrega = occ.getTipoEntregaConfig();
               // an 'N' at the delivery type's position hides this occurrence type
               if (codigoTipoEntrega.length() > indiceTipo) {
                  if (!Character.toString(codigoTipoEntrega.charAt(indiceTipo)).equals("N")) {
                     lstOcorrencias.add(occ);
                  }
               } else {
                  lstOcorrencias.add(occ);
               }
            }
         }

         vContDescrs = new String[lstOcorrencias.size() + 1];
         arrayCtrl = new String[lstOcorrencias.size() + 1];

         for (OccurrenceType occs : lstOcorrencias) {
            vContDescrs[size + 1] = occs.getIdTipoOcorrenciaStr() + " - " + occs.getNomeTipoOcorrencia();
            arrayCtrl[size + 1] = occs.getIdTipoOcorrenciaStr();
            size++;
         }

         isvalido = true;
      } catch (Exception e) {
         this.logger.logError(e);
      }

      return new OccurrenceOptions(vContDescrs, arrayCtrl, isvalido, size);
   }
}
