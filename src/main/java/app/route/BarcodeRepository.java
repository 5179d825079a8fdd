/*
 * Stores delivery barcode records and one occurrence record, each in its own data source. Every
 * lookup loads all barcode records through listAll and filters them in memory by delivery code,
 * the new flag, the barcode, the sector or the description. Records with the new flag set are the
 * ones addManualBarcode adds by hand, and route queries pass false to select the others. markRead
 * sets the read flag, and the split and summary methods group route records by read state. Write
 * results come back either as booleans or as an OperationResult carrying a failure message and a
 * "barcoderead" extra.
 */
package app.route;

import app.database.stores.BarcodeDataSource;
import app.database.stores.SourceDataSource;
import br.com.seldevo.android.R;

import app.core.Environment2;
import app.core.Logger;
import app.core.Table;
import app.data.DeliveryBarcode;
import app.data.DeliveryOccurrence;
import app.util.CommonUtils;
import app.model.SplitResult;
import app.model.SummaryResult;
import app.model.CodeSummary;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class BarcodeRepository extends BaseRepository implements Table {

   private Environment2 context;
   private Logger logger;
   /**
    * Inserts and deletes go straight to this store, while reads and upserts go through the base
    * class, which wraps the same store.
    */
   private BarcodeDataSource dataSource;
   /**
    * Holds the DeliveryOccurrence records used by saveOccurrence and occurrenceForRoute, and
    * cleared by deleteOccurrences and deleteAll.
    */
   private SourceDataSource sourceRepository;

   public BarcodeRepository(Environment2 context, Logger logger, BarcodeDataSource codigoBarDbMgr, SourceDataSource origemDbMgr) {
      super(logger, codigoBarDbMgr);
      this.context = context;
      this.logger = logger;
      this.dataSource = codigoBarDbMgr;
      this.sourceRepository = origemDbMgr;
   }

   @Override
   public boolean hasRouteBarcodes(String idCodigoEntrega) {
      boolean isOk = false;

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) super.listAll()) {
         if (cod.getCodigoEntrega().equals(idCodigoEntrega) && !cod.isNovo()) {
            isOk = true;
            break;
         }
      }

      return isOk;
   }

   @Override
   public boolean deleteOccurrences() {
      // Only -1 from the store counts as failure, so deleting zero rows still returns true.
      return this.sourceRepository.deleteAll() != -1;
   }

   @Override
   public boolean deleteAll() {
      // The occurrence store is cleared first and its result is ignored, so the returned flag
      // reflects only the barcode store.
      this.sourceRepository.deleteAll();
      return super.deleteAll();
   }

   @Override
   public List manualBarcodes(String idCodigoEntrega) {
      List<DeliveryBarcode> objetos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(idCodigoEntrega, true)) {
         objetos.add(cod);
      }

      return objetos;
   }

   @Override
   public boolean saveAll(List objets) {
      // Stops at the first insert that throws, and items inserted before it stay stored.
      return super.upsertAll(objets);
   }

   @Override
   public String readRouteBarcodes(String idCodigoEntrega) {
      String codBars = "";
      boolean primeiro = true;

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(idCodigoEntrega, false)) {
         if (cod.isLido()) {
            // primeiro keeps the separator off the front, so "." only goes between two barcodes.
            if (!primeiro) {
               codBars = codBars + ".";
            }

            codBars = codBars + cod.getCodigoBarra();
            primeiro = false;
         }
      }

      return codBars;
   }

   @Override
   public String barcodeCount(String idCodigoEntrega) {
      int tamanho = 0;

      try {
         tamanho = this.findByCodeAndStatus(idCodigoEntrega, false).size() + this.findByCodeAndStatus(idCodigoEntrega, true).size();
      } catch (Exception e) {
         this.logger.logError(e);
      }

      return String.valueOf(tamanho);
   }

   @Override
   public String readManualBarcodes(String idCodigoEntrega) {
      String codBars = "";
      boolean primeiro = true;

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(idCodigoEntrega, true)) {
         if (cod.isLido()) {
            if (!primeiro) {
               codBars = codBars + ".";
            }

            codBars = codBars + cod.getCodigoBarra();
            primeiro = false;
         }
      }

      return codBars;
   }

   @Override
   public void saveOccurrence(int routeCode, int deliveryId, String occurrenceTypeId) {
      if (this.sourceRepository.getItems().size() == 0) {
         DeliveryOccurrence origem = new DeliveryOccurrence();
         origem.setRouteCode(routeCode);
         origem.setDeliveryId(deliveryId);
         origem.setOccurrenceTypeId(occurrenceTypeId);
         this.sourceRepository.insert(origem);
      }
   }

   @Override
   public OperationResult addManualBarcode(String codigoEntrega, String codigoBarra) {
      OperationResult buffer = new OperationResult();

      try {
         List<DeliveryBarcode> codBars = this.findByCode(codigoEntrega);

         for (DeliveryBarcode cod : codBars) {
            if (cod.getCodigoBarra().endsWith(codigoBarra)) {
               buffer.putExtra("barcoderead", "true");
               return buffer.failWith(this.context.getString2(R.string.msgErroCodigoBarraLido));
            }
         }

         // A manual record is stored as already read, with sector "Manual", the new flag set and
         // an empty description. Route-only queries, splits and summaries therefore leave it out.
         DeliveryBarcode planilha = DeliveryBarcode.newInstance();
         planilha.setCodigoEntrega(codigoEntrega);
         planilha.setCodigoBarra(codigoBarra);
         planilha.setIdCodigoBarra(0);
         planilha.setLidoFlag(true);
         planilha.setSetor("Manual");
         planilha.setNovoFlag(true);
         planilha.setDescricao("");
         long idPlanilha = this.dataSource.insert(planilha);
         // The store returns the new row id, and anything not above zero is reported as a failed
         // write.
         if (idPlanilha > 0L) {
            buffer.succeed();
         } else {
            buffer.failWith("Não foi possível gravar os dados do código de barra. Favor tentar novamente");
         }
      } catch (Exception e) {
         super.getLogger().logError(e);
         // The exception's message becomes the failure message given to the caller.
         buffer.failWith(e.getMessage());
      }

      return buffer;
   }

   @Override
   public SplitResult splitByDescription(String retornoId, String tipoEntrega) {
      List<DeliveryBarcode> naoLidos = new ArrayList();
      List<DeliveryBarcode> lidos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(retornoId, false)) {
         if (cod.getDescricao().equals(tipoEntrega)) {
            if (cod.isLido()) {
               lidos.add(cod);
            } else {
               naoLidos.add(cod);
            }
         }
      }

      return new SplitResult(lidos, naoLidos);
   }

   @Override
   public SummaryResult summaryBySector(String retornoId) {
      Hashtable<String, CodeSummary> hashCods = new Hashtable();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(retornoId, false)) {
         String setor = cod.getSetor();
         if (hashCods.containsKey(setor)) {
            CodeSummary info = hashCods.get(setor);
            if (cod.isLido()) {
               info.setLidos(info.getLidos() + 1);
            } else {
               info.setNaoLidos(info.getNaoLidos() + 1);
            }

            hashCods.put(setor, info);
         } else {
            CodeSummary info = new CodeSummary(setor, cod.isLido() ? 0 : 1, cod.isLido() ? 1 : 0);
            hashCods.put(setor, info);
         }
      }

      List<CodeSummary> infos = new ArrayList();
      // The finished flag stays true only when no group has unread records, so a delivery with no
      // route records also reports finished.
      boolean isFim = true;

      for (CodeSummary info : hashCods.values()) {
         infos.add(info);
         if (info.getNaoLidos() != 0) {
            isFim = false;
         }
      }

      // Order follows CodeSummary's natural ordering, not the hashtable's iteration order.
      Collections.sort(infos);
      return new SummaryResult(infos, isFim);
   }

   @Override
   public SummaryResult summaryByDescription(String retornoId) {
      Hashtable<String, CodeSummary> hashCods = new Hashtable();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(retornoId, false)) {
         String tipoEntrega = cod.getDescricao();
         if (hashCods.containsKey(tipoEntrega)) {
            CodeSummary info = hashCods.get(tipoEntrega);
            if (cod.isLido()) {
               info.setLidos(info.getLidos() + 1);
            } else {
               info.setNaoLidos(info.getNaoLidos() + 1);
            }

            hashCods.put(tipoEntrega, info);
         } else {
            CodeSummary info = new CodeSummary(tipoEntrega, cod.isLido() ? 0 : 1, cod.isLido() ? 1 : 0);
            hashCods.put(tipoEntrega, info);
         }
      }

      List<CodeSummary> infos = new ArrayList();
      boolean isFim = true;

      for (CodeSummary info : hashCods.values()) {
         infos.add(info);
         if (info.getNaoLidos() != 0) {
            isFim = false;
         }
      }

      Collections.sort(infos);
      return new SummaryResult(infos, isFim);
   }

   @Override
   public DeliveryOccurrence occurrenceForRoute(int routeCode) {
      for (DeliveryOccurrence origem : (List<DeliveryOccurrence>) this.sourceRepository.getItems()) {
         if (origem.getRouteCode() == routeCode) {
            return origem;
         }
      }

      return null;
   }

   @Override
   public OperationResult markRead(String codigoEntrega, String codigoBarra) {
      boolean update = false;
      OperationResult buffer = new OperationResult();

      try {
         List<DeliveryBarcode> codBars = this.findByCodeAndDescription(codigoEntrega, codigoBarra);
         // numeric codes may have been stored without leading zeros
         if (codBars.size() == 0 && CommonUtils.isNumeric(codigoBarra)) {
            // For example, "000123" becomes 123 and is looked up again as "123". A numeric string
            // too large for a long makes Long.valueOf throw, which the catch turns into a failure.
            codBars = this.findByCodeAndDescription(codigoEntrega, Long.valueOf(codigoBarra.trim()).toString());
         }

         if (codBars.size() != 0) {
            for (DeliveryBarcode cod : codBars) {
               if (!cod.isLido()) {
                  // The read flag is written as the string "S".
                  cod.setLido("S");
                  update = super.upsert(cod);
                  // Only the first unread match is changed, so duplicate records of the same
                  // barcode each need a separate scan.
                  break;
               }
            }

            if (!update) {
               buffer.putExtra("barcoderead", "true");
               buffer.failWith(this.context.getString2(R.string.msgErroCodigoBarraLido));
            } else {
               buffer.succeed();
            }
         } else {
            buffer.failWith(String.format(this.context.getString2(R.string.msgErroCodigoInvalido), codigoBarra));
         }
      } catch (Exception e) {
         super.getLogger().logError(e);
         buffer.failWith(e.getMessage());
      }

      return buffer;
   }

   @Override
   public SplitResult splitBySector(String retornoId, String setor) {
      List<DeliveryBarcode> naoLidos = new ArrayList();
      List<DeliveryBarcode> lidos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCodeAndStatus(retornoId, false)) {
         if (cod.getSetor().equals(setor)) {
            if (cod.isLido()) {
               lidos.add(cod);
            } else {
               naoLidos.add(cod);
            }
         }
      }

      return new SplitResult(lidos, naoLidos);
   }

   @Override
   public boolean replaceForDelivery(String idCodigoEntrega, List codBars) {
      List<String> removeArray = new ArrayList();
      removeArray.add(idCodigoEntrega);
      boolean isOk = this.deleteAllByCode(removeArray);
      boolean isSaved = false;
      if (isOk) {
         for (DeliveryBarcode cod : (List<DeliveryBarcode>) codBars) {
            super.upsert(cod);
            isSaved = true;
         }
      }

      return isSaved;
   }

   /**
    * Matches on delivery code alone, covering both route and manual records.
    */
   private List findByCode(String codigoEntrega) {
      List<DeliveryBarcode> objetos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) super.listAll()) {
         if (cod.getCodigoEntrega().equals(codigoEntrega)) {
            objetos.add(cod);
         }
      }

      return objetos;
   }

   /**
    * isNovo is compared with each record's new flag, so true selects manual records and false
    * selects route records.
    */
   private List findByCodeAndStatus(String codigoEntrega, boolean isNovo) {
      List<DeliveryBarcode> objetos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) super.listAll()) {
         if (cod.getCodigoEntrega().equals(codigoEntrega) && cod.isNovo() == isNovo) {
            objetos.add(cod);
         }
      }

      return objetos;
   }

   /**
    * Matches the barcode exactly, with no leading-zero handling, together with the delivery code.
    */
   private List findByCodeAndDescription(String codigoEntrega, String codigoBarra) {
      List<DeliveryBarcode> objetos = new ArrayList();

      for (DeliveryBarcode cod : (List<DeliveryBarcode>) super.listAll()) {
         if (cod.getCodigoEntrega().equals(codigoEntrega) && cod.getCodigoBarra().equals(codigoBarra)) {
            objetos.add(cod);
         }
      }

      return objetos;
   }

   /**
    * Deletes every record for each listed delivery code. If a delete throws, processing stops
    * there, earlier deletions remain, and the method returns false.
    */
   public boolean deleteAllByCode(List codigosEntrega) {
      boolean success = true;

      try {
         for (String codigoEntrega : (List<String>) codigosEntrega) {
            if (this.findByCode(codigoEntrega).size() > 0) {
               for (DeliveryBarcode cod : (List<DeliveryBarcode>) this.findByCode(codigoEntrega)) {
                  this.dataSource.delete(cod);
               }
            }
         }
      } catch (Exception e) {
         this.logger.logError(e);
         success = false;
      }

      return success;
   }
}
