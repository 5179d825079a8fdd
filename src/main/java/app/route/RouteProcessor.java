/*
 * Loads the day's route from the server into local stores, refreshes single catalogs and wipes
 * route data. loadRoute calls processRoute up to maxAttempts times while running holds.
 * processRoute asks the server to start the day, parses the answer and clears the route stores,
 * then saves the route, deliveries, catalogs, bar codes, odometer, forms, orders and pause
 * schedules before marking the work day imported. stop clears running, and isBusy reports a load
 * in progress. syncDeliveries reconciles local delivery codes with the server list, and
 * clearRouteData empties the stores and logs out. Inside the load path, RouteResult adds a retry
 * flag to each result.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Account;
import app.core.Batch;
import app.core.Batcher;
import app.core.Chain;
import app.core.Client;
import app.core.Controller;
import app.core.Cursor2;
import app.core.Environment2;
import app.core.Feed;
import app.core.Filter;
import app.core.Index;
import app.core.Logger;
import app.core.Link;
import app.core.ItemStore;
import app.core.LocationSource;
import app.core.Lookup;
import app.core.Metrics;
import app.core.Node2;
import app.core.Option;
import app.core.Pager;
import app.core.Publisher;
import app.core.Queue;
import app.core.Record;
import app.core.Roster2;
import app.core.Sequence;
import app.core.Sink;
import app.core.Slots;
import app.core.Session;
import app.core.Spec;
import app.core.Table;
import app.core.Tracker;
import app.core.Tree;
import app.data.ConfigRecord;
import app.data.DeliveryOrder;
import app.data.MessageRecord;
import app.data.OdometerRecord;
import app.data.RouteSession;
import app.data.WorkDay;
import app.database.routing.CustoRotaFilaDao;
import app.database.routing.EntregaDao;
import app.database.routing.EntregaSaidaCaixaDao;
import app.database.routing.FormularioDinamicoCampoDao;
import app.database.routing.FormularioDinamicoDao;
import app.database.routing.FormularioDinamicoFilaDao;
import app.database.routing.FormularioDinamicoItemDao;
import app.database.routing.FormularioDinamicoPendenteDao;
import app.database.routing.NovaRotaDao;
import app.database.routing.OcorrenciaRotaDao;
import app.database.routing.OdometroFilaDao;
import app.database.routing.PedidoDao;
import app.database.routing.PosicionamentoFilaDao;
import app.database.routing.RotaGcmFilaDao;
import app.database.routing.RotaPedagioDao;
import app.database.routing.StatusAparelhoDao;
import app.database.routing.SyncRepository;
import app.database.routing.TemperaturaFilaDao;
import app.database.routing.UltimaLeituraTemperaturaDao;
import app.remote.RemoteApi;
import app.util.CommonUtils;
import messages.DeliveryAssignedHandler;
import messages.DeliveryReceivedHandler;
import app.result.ParseResult;
import app.api.OccurrenceTypesApi;
import app.parser.ResponseContract;
import app.api.ShippingCostsApi;
import app.common.RouteDescriptor;
import br.com.seldevo.android.R;

public class RouteProcessor implements Controller {

     private Logger logger;
     private Environment2 context;

     private RemoteApi remoteApi;
     private Publisher messageRepository;

     private Slots slots;
     private Sink sink;
     private Tracker tracker;
     private Record record;
     private Tree tree;

     private LocationSource locationSource;
     private Lookup lookup;
     private Sequence sequence;
     private ItemStore itemStore;

     private Batcher batcher;
     private Table table;
     private Index index;
     private Spec spec;
     private Chain chain;
     private Queue queue;
     private Roster2 roster;
     private Session session;
     private Batch batch;
     private Option option;
     private Metrics metrics;
     private Pager pager;
     private Client client;
     private Filter filter;
     private Cursor2 cursor;
     private Node2 rotaChecker;

     private Account deliveryRepository;
     private Link link;
     private OccurrenceTypesApi occurrenceTypesApi;
     private ShippingCostsApi shippingCostsApi;
     private ResponseContract responseContract;
     private Feed feed;

     /**
      * busy is true from the start of loadRoute until it returns. running is set by loadRoute and
      * cleared only by stop. It is read by the retry loop before each attempt and once inside
      * processRoute.
      */
     private boolean busy;
     private boolean running;
     /**
      * With the limit at 1, the retry loop in loadRoute runs processRoute only once. Raising it
      * lets results flagged as retryable run again.
      */
     private final int maxAttempts = 1;

    /**
     * Each argument goes to a field with a different name, for example rota to rotaChecker,
     * macroManager to link and entregas to deliveryRepository. Follow the assignments, not the
     * names, when changing a collaborator.
     */
    public RouteProcessor(
            Environment2 context,
            Logger logger,
            Slots slots,
            Node2 rota,
            Account entregas,
            Publisher mensagens,
            RemoteApi remoteApi,
            Link macroManager,
            OccurrenceTypesApi occurrenceTypesApi,
            ShippingCostsApi shippingCostsApi,
            Sink entregasManager,
            Batcher posicionamentoManager,
            Tracker registrationFile,
            Record configRecord,
            LocationSource coordenadaManager,
            Table barCodeManager,
            Index routeErrorManager,
            ResponseContract responseContract,
            Spec fakeDelivery,
            Chain rotaEvento,
            Queue quotaManager,
            Roster2 pedagioManager,
            Session rotaUtil,
            Tree timerNotification,
            Batch saveAccount,
            Option formularioDinamicoManager,
            Metrics dynamicFormUtil,
            Client manualWorkday,
            Lookup mail,
            Cursor2 pushReceiver,
            Sequence addressCompiler,
            Pager backupHelper,
            ItemStore memoryUtil,
            Filter searchFilterParser,
            Feed routeOccurrenceRefresher)
    {
        this.context = context;
        this.logger = logger;
        this.slots = slots;
        this.rotaChecker = rota;
        this.deliveryRepository = entregas;
        this.messageRepository = mensagens;
        this.remoteApi = remoteApi;
        this.link = macroManager;
        this.occurrenceTypesApi = occurrenceTypesApi;
        this.tracker = registrationFile;
        this.record = configRecord;
        this.locationSource = coordenadaManager;
        this.shippingCostsApi = shippingCostsApi;
        this.sink = entregasManager;
        this.batcher = posicionamentoManager;
        this.table = barCodeManager;
        this.index = routeErrorManager;
        this.responseContract = responseContract;
        this.spec = fakeDelivery;
        this.chain = rotaEvento;
        this.queue = quotaManager;
        this.roster = pedagioManager;
        this.session = rotaUtil;
        this.tree = timerNotification;
        this.batch = saveAccount;
        this.option = formularioDinamicoManager;
        this.metrics = dynamicFormUtil;
        this.client = manualWorkday;
        this.lookup = mail;
        this.cursor = pushReceiver;
        this.sequence = addressCompiler;
        this.pager = backupHelper;
        this.itemStore = memoryUtil;
        this.filter = searchFilterParser;
        this.feed = routeOccurrenceRefresher;
    }

    /**
     * Clears each local route store in a fixed order and stops at the first that fails. The failing
     * store's name goes into the result through formatMissing. Because RouteResult.failWith is
     * used, the failure stays marked as retryable.
     */
    private boolean clearRouteStores(RouteResult operationResult){

        // The occurrence type and cost type catalogs are not cleared here. processRoute replaces
        // them only when the answer brings a non-empty list, so otherwise the previous catalogs
        // remain.
        if(!(rotaChecker.deleteRoute())){
            operationResult.failWith(formatMissing("rota"));
            return false;
        }

        if(!(link.deleteWorkDay())){
            operationResult.failWith(formatMissing("macros"));
            return false;
        }

        if(!(deliveryRepository.deleteAll())){
            operationResult.failWith(formatMissing("entregas"));
            return false;
        }

        if(!(messageRepository.deleteAll())){
            operationResult.failWith(formatMissing("mensagens"));
            return false;
        }

        if(!(locationSource.deleteAll())){
            operationResult.failWith(formatMissing("coordenadas"));
            return false;
        }
        if(!(table.deleteAll())){
            operationResult.failWith(formatMissing("c\u00f3digos de barra"));
            return false;
        }
        
        if(!(queue.deleteAll())){
            operationResult.failWith(formatMissing("custo rota"));
            return false;
        }

        if(!(metrics.deleteAll())){
            operationResult.failWith(formatMissing("preenchimento formul\u00e1rios din\u00e2micos"));
            return false;
        }
        
        if(!(option.deleteAll())){
            operationResult.failWith(formatMissing("formul\u00e1rios din\u00e2micos"));
            return false;
        }

        if(!(feed.deleteAll())) {
            operationResult.failWith(formatMissing("ocorr\u00eancias rota"));
            return false;
        }

        (new UltimaLeituraTemperaturaDao(context)).deleteAll();
        // Neither the temperature DAO clear above nor this pruning can make the method return
        // false; only the stores checked before them can stop the clear.
        logger.deleteOldLogs();

        return  true;
    }

    /**
     * Returns an empty list when the server answer is null or only whitespace. Errors are logged
     * and then rethrown to the caller.
     */
    private List readCostTypes(RouteSession route) {
        List list;
        try {
            String costTypesJson = remoteApi.fetchCostTypes(route);
            if ((costTypesJson == null) || (costTypesJson.trim().length() <= 0)) {
                list = new ArrayList();
            } else {
                list = shippingCostsApi.parseShippingCosts(costTypesJson);
            }
            return list;
        }catch (Exception ex) {
            logger.logError(ex);
            // Rethrowing after logging lets the public refresh methods turn the failure into their
            // result.
            throw ex;
        }
    }

    /**
     * Returns an empty list when the answer is null or blank. Any exception is logged and then rethrown.
     */
    private List readOccurrenceTypes(RouteSession route) {
        List list;
        try {
            String occurrenceTypesJson = remoteApi.fetchOccurrences(route);
            if ((occurrenceTypesJson == null) || (occurrenceTypesJson.trim().length() <= 0)) {
                list = new ArrayList();
            } else {
                list = occurrenceTypesApi.parseOccurrenceTypes(occurrenceTypesJson);
            }
            return list;
        }catch (Exception ex) {
            logger.logError(ex);
            throw ex;
        }
    }

    /**
     * Collects the CodigoEntrega values of a JSON array as Integer objects. Any exception ends
     * parsing and returns what was gathered so far. If element 3 has a non-numeric code, the list
     * holds the codes of elements 0 to 2, and malformed text gives an empty list.
     */
    private List parseDeliveryCodes(String json){

        List entregas = new ArrayList();

        try {

            JSONArray entregasJson = new JSONArray(json);
            int numEntregas = entregasJson.length();

            for(int i = 0; i <= (numEntregas - 1); i++){

                JSONObject entrega = entregasJson.getJSONObject(i);

                // The code is read with getString, so a numeric JSON value is taken as text and
                // then parsed.
                Integer id = Integer.valueOf(entrega.getString("CodigoEntrega"));
                entregas.add(id);
            }
        } catch (Exception excpetion) {
        }
        return  entregas;
    }


    /**
     * The form configuration store is cleared even when no forms arrive. A null or empty
     * list then succeeds without writing anything.
     */
    private OperationResult validateDynamicForms(List dynamicForms) {

        OperationResult operationResult = new OperationResult();
        if (!option.deleteAll()) {
            return operationResult.failWith(formatMissing("configura\u00e7\u00e3o formul\u00e1rios din\u00e2micos"));
        }
        if (dynamicForms != null && !dynamicForms.isEmpty()) {
            if (!option.setChildren(dynamicForms)) {
                return operationResult.failWith(formatInvalid("configura\u00e7\u00e3o formul\u00e1rios din\u00e2micos"));
            }
        }
        return operationResult.succeed();
    }

    /**
     * A null or empty list succeeds and leaves the session store untouched. Otherwise the store
     * deletes every stored cost type before the new ones are written.
     */
    private OperationResult validateCostTypes(List callback) {
        OperationResult operationResult = new OperationResult();
        if ((callback != null) && (!callback.isEmpty())) {

            if (!session.deleteAllCostTypes()) {
                return operationResult.failWith(formatMissing("tipo custo rota"));
            }
            if (!session.saveAll(callback)) {
                return operationResult.failWith(formatInvalid("tipo custo rota"));
            }
        }
        return operationResult.succeed();
    }

    /**
     * Mirrors validateCostTypes for the record store. A null or empty list succeeds and keeps the
     * existing occurrence types; otherwise the store is emptied and refilled, and a failed refill
     * returns after the old entries were deleted.
     */
    private OperationResult validateOccurrenceTypes(List callback) {

        OperationResult operationResult = new OperationResult();
        if ((callback != null) && (!callback.isEmpty())) {

            if (!record.deleteAll()) {
                return operationResult.failWith(formatMissing("tipo ocorr\u00eancia"));
            }
            if (!record.setFields(callback)) {
                return operationResult.failWith(formatInvalid("tipo ocorr\u00eancia"));
            }
        }
        return operationResult.succeed();
    }

    /**
     * Each setResult or failWith here also sets the retry flag that loadRoute reads. True means
     * another attempt is allowed, and false ends the loop. A missing config identifier and a stop
     * request are final. A blank answer, a missing route and most store failures are retryable.
     */
    private RouteResult processRoute(RouteDescriptor request) {

        RouteResult result = new RouteResult();

        try {

            if(CommonUtils.isBlank(request.getConfig().getScenarioCode()))
                return result.setResult(context.getString2(R.string.route_not_configured), false);

            // The request carries whether the record store is empty at this moment, before
            // startDay sends it.
            request.setDirty(record.isEmpty());

            // startDay runs before the running check below, so a stop during this call still waits
            // for the server's answer.
            String value = remoteApi.startDay(request);

            if(CommonUtils.isBlank(value))
                return result.setResult(context.getString2(R.string.route_no_answer), true);
            else {

                ParseResult responseResult = responseContract.parse2(value);

                if(!(responseResult.isSuccess())){

                    // The error code is copied under CodigoErro only when the parse result has
                    // one; otherwise getExtra on that key returns an empty string.
                    if (responseResult.hasErrorCode())
                        result.putExtra("CodigoErro", responseResult.getErrorCode());

                    // isFinal is inverted into the retry flag: a final server error ends
                    // loadRoute's loop, while any other parse failure may be retried.
                    return result.setResult(responseResult.getMessage(), !(responseResult.isFinal()));
                }

                // The stop check comes after the network call but before any store is cleared, so
                // stopping here leaves the local data as it was.
                if(!(running))
                    return result.setResult("Stop processing...", false);

                // When clearRouteStores returns false, the else branch returns the result it
                // already filled with the missing-store message and the retry flag set.
                if (clearRouteStores(result)) {

                    RouteSession route = responseResult.getRoute();

                    // A null route is found only after the stores were cleared, so this retryable
                    // failure leaves them empty.
                    if(route == null) {
                        return result.setResult(String.format("%s (2)", context.getString2(R.string.route_no_answer)), true);
                    }

                    // Driver and helper names and the plate from the request overwrite whatever
                    // the server route carried.
                    route.setDriverName(request.getDriverName());
                    route.setAssistant1Name(request.getAssistant1Name());
                    route.setAssistant2Name(request.getAssistant2Name());
                    route.setPlate(request.getPlate());

                    // A numeric odometer becomes the route's initial odometer. The queued odometer
                    // record below only needs a non-blank value, so "12a" is queued but not set
                    // here.
                    if (CommonUtils.isNumeric(request.getOdometer())) {
                        route.setInitialOdometer(Integer.valueOf(request.getOdometer()));
                    }

                    // From here on, each save is kept even when a later step fails; the next load
                    // removes it through clearRouteStores.
                    if(!(rotaChecker.saveAsCurrent(route))){
                        return result.failWith(formatInvalid("rota"));
                    }

                    List deliveries = responseResult.getDeliveries();
                    if ((deliveries != null) && (!deliveries.isEmpty())) {

                        if (!deliveryRepository.saveAll(deliveries)) {
                            // The catalog checks that follow pass their own messages through
                            // failWith, so their failures are retryable.
                            return result.failWith(formatInvalid("entregas"));
                        }
                        OperationResult occurrenceResult = validateOccurrenceTypes(responseResult.getOccurrenceTypes());
                        if(!occurrenceResult.isOk()){
                            return result.failWith(occurrenceResult.getMessage());
                        }
                        OperationResult costResult = validateCostTypes(responseResult.getCostTypes());
                        if(!costResult.isOk()){
                            return result.failWith(costResult.getMessage());
                        }

                        // With no slots JSON, the parsed slots object goes to slots.isReserved;
                        // otherwise the raw JSON goes to slots.hasName. The return value is not
                        // used in either case.
                        if(CommonUtils.isBlank(responseResult.getSlotsJson())){
                             slots.isReserved(responseResult.getSlots());
                        }
                        else{
                            slots.hasName(responseResult.getSlotsJson());
                        }

                        List barCodes = responseResult.getBarCodes();
                        if((barCodes != null) && (! barCodes.isEmpty())){
                            if(!(table.saveAll(barCodes))){
                                return result.failWith(formatInvalid("c\u00f3digos de barra"));
                            }
                        }

                        if(!(CommonUtils.isBlank(request.getOdometer()))){
                            final OdometerRecord odometerRecord = new OdometerRecord();
                            odometerRecord.setRouteCode(route.getRouteCode());
                            odometerRecord.setOdometer(request.getOdometer());
                            odometerRecord.setStatus(1);
                            odometerRecord.setDateTime(CommonUtils.currentTimestamp());
                            index.enqueue(odometerRecord);
                        }

                        spec.savePasswords(responseResult.getSpecData());
                        ConfigRecord.clearInstance();

                        OperationResult optionResult = validateDynamicForms(responseResult.getDynamicForms());
                        if(!optionResult.isOk()){
                            return result.failWith(optionResult.getMessage());
                        }

                        List orders = responseResult.getOrders();
                        // Orders and pause schedules are passed on without a null or empty check,
                        // so lookup and filter decide whether an empty list counts as saved.
                        if(!(this.lookup.saveAll(orders))){
                            return result.failWith(formatInvalid("pedidos"));
                        }

                        List filters = responseResult.getPauseSchedules();
                        if(! filter.saveSchedules(filters)){
                            return result.failWith(formatInvalid("Horario Pausa Envio Dados"));
                        }
                        logger.deleteLogs();
                        // Logs are deleted and the DAO work starts only after every store has been
                        // filled.
                        this.resetPoisonedItems();
                    }
                    else {

                        // An answer with a route but no deliveries is retryable. The route saved
                        // above stays stored, and the work day is not marked imported.
                        return result.setResult(context.getString2(R.string.route_no_deliveries), true);
                    }
                }
                else
                    return result;
            }

            // Reached only after every store was filled; a failed markImported is retryable
            // through failWith.
            WorkDay workDay = link.currentWorkDay();
            if(!(link.markImported(workDay)))
                return result.failWith(context.getString2(R.string.save_failed));

            // The route-loaded flag is written to the work day only once, when the work day does not
            // already show a loaded route.
            if(!(workDay.isRotaCarregada())){
                workDay.setRotaCarregadaFlag(true);
                link.startDay(workDay);
            }

            RouteManager2.resetState();
            result.succeed();
        } catch (Exception ex) {
            // Any exception, including one from resetPoisonedItems or a store, is logged and
            // returned as a retryable failure with the exception's message.
            logger.logError(ex);
            return result.failWith(ex.getMessage());
        }

        return result;
    }

    /**
     * Both helpers put the store name into a string resource's format argument, e.g.
     * formatMissing("rota") fills route_missing with rota.
     */
    private String formatMissing(String value){
        return String.format(context.getString2(R.string.route_missing), value);
    }

    private String formatInvalid(String value){
        return String.format(context.getString2(R.string.route_invalid), value);
    }

    /**
     * Creates a fresh DAO for each of seven queues and resets its poisoned items in turn. Nothing
     * is returned, and an exception stops the remaining resets and reaches the caller.
     */
    @Override
    public void resetPoisonedItems(){

        (new SyncRepository(context)).resetPoisonedItems();
        (new OdometroFilaDao(context)).resetPoisonedItems();
        (new PosicionamentoFilaDao(context)).resetPoisonedItems();
        (new app.database.routing.RouteDao(context)).resetPoisonedItems();
        (new StatusAparelhoDao(context)).resetPoisonedItems();
        (new CustoRotaFilaDao(context)).resetPoisonedItems();
        (new TemperaturaFilaDao(context)).resetPoisonedItems();
    }

    @Override
    public OperationResult refreshCostTypes(RouteSession route) {

        OperationResult operationResult = new OperationResult();
        try {

            // A blank server answer gives an empty list, so the log line records a count of 0 and
            // the refresh succeeds. A failed read is logged in readCostTypes and again below
            // before it becomes the result message.
            List costTypes = this.readCostTypes(route);
            logger.logMessage("Atualização de tipos de custo rota - "+String.valueOf(costTypes.size()));
            OperationResult callback = validateCostTypes(costTypes);
            if(!(callback.isOk())){
                return operationResult.failWith(callback.getMessage());
            }
            else {
                operationResult.succeed();
            }
        } catch (Exception ex) {
            logger.logError(ex);
            return operationResult.failWith(ex.getMessage());
        }
        return operationResult;
    }

    /**
     * The returned object is the last attempt's RouteResult, so its message, ok flag and any
     * CodigoErro extra reach the caller.
     */
    @Override
    public OperationResult loadRoute(RouteDescriptor request) {

        // Both flags are set at entry, so a stop called before loadRoute has no effect on this
        // load.
        running = true;
        busy = true;
        RouteResult result = null;

        int attemptCounter = 1;
        // Example with maxAttempts 1: attempt 1 runs, the counter goes to 2 and the loop ends
        // whatever the result. With a higher limit, a failure whose retry flag is true runs
        // processRoute again while running holds.
        while(attemptCounter <= maxAttempts && running) {

            result = this.processRoute(request);
            // The loop ends on success or on a final failure, whose retry flag isSuccess is false;
            // a retryable failure goes around again.
            if(result.isOk() || !(result.isSuccess())){
                break;
            }
            attemptCounter++;
        }
        busy = false;
        return result;
    }

    @Override
    public boolean isBusy(){
        // Only the busy flag is reported; it does not show whether stop has been requested.
        return busy;
    }
    @Override
    public void stop(){
        // Clearing running takes effect at the loop's next check or at processRoute's single check
        // after the server answer. A step already past that check runs to the end.
        running = false;
    }

    @Override
    public OperationResult syncDeliveries(RouteSession route) {

        OperationResult operationResult = new OperationResult();

        try {

            // The server list comes from parseDeliveryCodes, so unreadable JSON gives an empty
            // list and ends in the not-found failure below with nothing changed.
            String json = remoteApi.fetchRouteDeliveries(route);
            List codesServer = parseDeliveryCodes(json);

            List codesUser = new ArrayList();
            List lst = this.deliveryRepository.allDeliveries();

            for(int i = 0; i <= (lst.size()-1); i++){
                DeliveryOrder entrega = (DeliveryOrder)lst.get(i);
                // Local codes are parsed and boxed to Integer, so contains compares them by value
                // with the server's Integer codes. A non-numeric local code throws and fails the
                // whole sync.
                codesUser.add(Integer.parseInt(entrega.getCodigoEntrega()));
            }

            if(codesServer.size() > 0) {

                for (int i = 0; i <= (codesUser.size() - 1); i++) {
                    // Example: local codes 10 and 11, server codes 11 and 12. Code 10 goes to
                    // DeliveryAssignedHandler with the client name, and code 12 is fetched and
                    // passed to DeliveryReceivedHandler.
                    if (!(codesServer.contains(codesUser.get(i)))) {

                        DeliveryAssignedHandler messageProcessor = new DeliveryAssignedHandler(context);
                        JSONObject msgJSON = new JSONObject();
                        msgJSON.put("CodigoEntrega", codesUser.get(i));
                        // findByCode is asked for each missing code to add the client name, and
                        // the handler gets the JSON as text.
                        msgJSON.put("NomeCliente", deliveryRepository.findByCode(String.valueOf(codesUser.get(i))).getNomeCliente());

                        messageProcessor.handle(String.valueOf(msgJSON));
                    }
                }

                // Server codes missing locally are fetched one by one, with one remote call per
                // code.
                for (int i = 0; i <= (codesServer.size() - 1); i++) {
                    if (!(codesUser.contains(codesServer.get(i)))) {

                        String entregaJSON = remoteApi.fetchDelivery(route.getRouteCode(), (Integer)codesServer.get(i));

                        // A blank answer for a fetched delivery is skipped without affecting the
                        // result.
                        if(!(CommonUtils.isBlank(entregaJSON))){
                            (new DeliveryReceivedHandler(context, false)).handle(entregaJSON);
                        }
                    }
                }

                // Success is set once both passes finish, even when some fetches came back blank.
                operationResult.succeed();
            }
            else{
                operationResult.failWith(context.getString2(R.string.route_deliveries_not_found));
            }
        }
        catch(Exception ex){
            // Unlike the other public methods, this catch does not log the exception.
            operationResult.failWith(ex.getMessage());
        }

        return operationResult;
    }

    @Override
    public OperationResult refreshOccurrenceTypes(RouteSession rota){

        OperationResult operationResult = new OperationResult();
        try {

            // Works like refreshCostTypes, but on the record store: an empty answer succeeds and
            // keeps the stored occurrence types.
            List occurrenceTypes = this.readOccurrenceTypes(rota);
            logger.logMessage("Atualizaçãoo de tipos de ocorrências - "+String.valueOf(occurrenceTypes.size()));

            OperationResult callback = validateOccurrenceTypes(occurrenceTypes);
            if(!(callback.isOk())){
                return operationResult.failWith(callback.getMessage());
            }
            else{
                operationResult.succeed();
            }

        } catch (Exception ex) {
            logger.logError(ex);
            // A read failure is logged twice, once in readOccurrenceTypes and once here.
            return operationResult.failWith(ex.getMessage());
        }
        return operationResult;
    }
    @Override
    public OperationResult clearRouteData(){

        OperationResult operationResult = new OperationResult();

        try {

            // The route is read before the wipe so its code can go into the message; without a
            // route, the code is 0.
            RouteSession route = rotaChecker.parent();

            List messages = this.sink.buffered();

            MessageRecord lastMessage = new MessageRecord();
            lastMessage.setDateTime(CommonUtils.currentTimestamp());
            // The count of items buffered in sink goes into the text, e.g. five items give
            // limpeza_banco (5).
            lastMessage.setText(String.format("limpeza_banco (%s)", messages.size()));
            lastMessage.setCodigoRota((route != null) ? route.getRouteCode() : 0);
            // batch is not among the stores cleared below, so this record is kept after the wipe.
            batch.addSpec(lastMessage);

            // Clean up the local data stores
            this.rotaChecker.deleteRoute();
            // Return values are ignored here, so a store that fails to clear does not stop the
            // rest. Unlike clearRouteStores, only an exception interrupts the sequence.
            this.deliveryRepository.deleteAll();
            this.messageRepository.deleteAll();
            this.link.deleteWorkDay();
            this.sink.deleteAll();
            this.batcher.deleteAll();
            this.locationSource.deleteAll();
            this.tracker.deleteAll();
            this.record.deleteAll();
            this.table.deleteAll();
            this.chain.deleteAll();
            this.queue.deleteAll();
            this.roster.deleteAllCostOperations();
            this.session.deleteAllCostTypes();
            this.tree.deleteAll();
            this.cursor.deleteAllProgress();
            this.sequence.deleteAll();
            this.pager.deleteAllProgress();
            this.itemStore.clear();

            (new app.database.routing.RouteDao(context)).deleteAll();
            (new TemperaturaFilaDao(context)).deleteAll();
            (new FormularioDinamicoDao(context)).deleteAll();
            (new FormularioDinamicoCampoDao(context)).deleteAll();
            (new FormularioDinamicoItemDao(context)).deleteAll();
            (new FormularioDinamicoFilaDao(context)).deleteAll();
            (new OdometroFilaDao(context)).deleteAll();
            (new RotaGcmFilaDao(context)).deleteAll();
            (new UltimaLeituraTemperaturaDao(context)).deleteAll();
            (new RotaPedagioDao(context)).deleteAll();
            (new EntregaSaidaCaixaDao(context)).deleteAll();
            (new EntregaDao(context)).deleteAll();
            (new EntregaDao(context)).deleteAll();
            (new NovaRotaDao(context)).deleteAll();
            (new PedidoDao(context)).deleteAll();
            (new FormularioDinamicoPendenteDao(context)).deleteAll();
            (new OcorrenciaRotaDao(context)).deleteAll();

            // The logout runs only after every store and DAO has been cleared. Any
            // exception before this point leaves the logout undone.
            this.client.logout();
            operationResult.succeed();

        } catch (Exception ex) {
            logger.logError(ex);
            return operationResult.failWith(ex.getMessage());
        }
        return operationResult;
    }
}
