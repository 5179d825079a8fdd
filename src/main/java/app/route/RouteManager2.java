/*
 * Moves delivery stops through numbered macro statuses and keeps a local stop store in step with a
 * remote API. The status steps 2, 3 and 5 go through updateStatus and occurrences go through
 * deliverStop; both send first and write the stop locally only when the send returns true. arrive,
 * beginTransit, finishDelivery, registerOccurrence and arriveAndFinish first check the import time
 * with syncGate, and the first four then act on every selected stop instead of the passed one
 * whenever any code is selected. The selection, lastStop and the two flags are static, so every
 * instance shares them.
 */
package app.route;

import android.location.Location;

import app.core.Account;
import app.core.Environment2;
import app.core.Feed;
import app.core.Handle;
import app.core.Link;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Lookup;
import app.core.Metrics;
import app.core.Node2;
import app.core.Slots;
import app.core.Table;
import app.data.ArrivalRecord;
import app.data.DeliveryOrder;
import app.data.Item;
import app.data.Note;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.util.CommonUtils;
import app.database.stores.StopRepository;
import app.model.SearchResult;
import app.model.StopPage;
import app.common.GeoResult;

import java.util.ArrayList;
import java.util.List;
import br.com.seldevo.android.R;

public class RouteManager2 extends BaseRepository
    implements Account {

    private Environment2 resources;
    private Logger errorLog;
    private LocationProvider locationProvider;
    private Node2 sessionProvider;
    private Slots configProvider;
    private Link syncGate;
    private RemoteApi remoteApi;
    private Table ruleChecker;
    private Metrics tracker;
    private Handle stopStore;
    private Lookup eventSink;
    private Feed serverClient;
    private StopRepository stopRepository;

    /**
     * Stop last changed by a successful updateStatus or deliverStop; resolveSequence falls back to
     * it when a stop has no macro time.
     */
    private static DeliveryOrder lastStop;
    /**
     * Delivery codes picked for batch work, held as Strings in a raw list that the batch methods
     * iterate directly.
     */
    private static List selectedIds = new ArrayList();
    /**
     * Set back to false by resetState.
     */
    private static boolean busy;
    private static boolean pending;

    public RouteManager2(Environment2 resources,
                         Logger errorLog,
                         LocationProvider locationProvider,
                         Node2 sessionProvider,
                         Slots configProvider,
                         Link syncGate,
                         RemoteApi remoteApi,
                         Table ruleChecker,
                         Metrics tracker,
                         Handle stopStore,
                         Lookup eventSink,
                         Feed serverClient,
                         StopRepository stopRepository) {
        // The same StopRepository goes to the base class and is kept here for direct queries such
        // as findAllOrderedBy and updateChegadaMacro.
        super(errorLog, stopRepository);
        this.resources = resources;
        this.errorLog = errorLog;
        this.locationProvider = locationProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.syncGate = syncGate;
        this.remoteApi = remoteApi;
        this.ruleChecker = ruleChecker;
        this.tracker = tracker;
        this.stopStore = stopStore;
        this.eventSink = eventSink;
        this.serverClient = serverClient;
        this.stopRepository = stopRepository;
    }

    public static boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    /**
     * Checking first keeps each code in the list at most once.
     */
    public static void addSelected(String id) {
        if (!selectedIds.contains(id)) {
            selectedIds.add(id);
        }
    }

    /**
     * Removes by equals on the code; an unknown code leaves the list unchanged.
     */
    public static void deselect(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        }
    }

    public static void clearSelection() {
        selectedIds.clear();
    }

    /**
     * True with two or more codes selected, which turns off the barcode scan, barcode password,
     * client data and signature prompts.
     */
    public static boolean hasMultipleSelected() {
        return selectedIds.size() > 1;
    }

    /**
     * Leaves the selection alone; clearSelection is the separate call for that.
     */
    public static void resetState() {
        lastStop = null;
        busy = false;
        pending = false;
    }

    /**
     * An unknown code returns false without touching the store.
     */
    @Override
    public boolean deleteByCode(String codigoEntrega) {
        DeliveryOrder stop = findByCode(codigoEntrega);
        if (stop != null) {
            return super.delete(stop);
        }
        return false;
    }

    /**
     * A scan is asked for only while the stop is at macro 3, the rule checker has route barcodes
     * for its code, the stop carries no barcode yet, and at most one stop is selected.
     */
    @Override
    public boolean needsBarcodeScan(DeliveryOrder entregavelPendenteModel) {
        return (entregavelPendenteModel.getIdMacro() == 3 &&
                ruleChecker.hasRouteBarcodes(
                        entregavelPendenteModel.getCodigoEntrega()) &&
                        !entregavelPendenteModel.hasCodigoBarras() &&
                        !hasMultipleSelected());
    }

    /**
     * Matches by delivery code, not by record id.
     */
    @Override
    public boolean isStored(DeliveryOrder entregavelPendenteModel) {
        return (findByCode(entregavelPendenteModel.getCodigoEntrega()) != null);
    }

    /**
     * True as soon as one selected code maps to a stored stop still at macro 0. Codes with no
     * stored stop are ignored, and an empty selection gives false.
     */
    @Override
    public boolean hasUnstartedSelection() {
        boolean result = false;

        for (String id : (List<String>) selectedIds) {
            DeliveryOrder stop = findByCode(id);
            if (stop != null &&
                    stop.getIdMacro() == 0) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Applies only to special-type stops that already have a barcode but no barcode password, with
     * at most one stop selected.
     */
    @Override
    public boolean needsBarcodePassword(DeliveryOrder entregavelPendenteModel) {
        return (entregavelPendenteModel.isTipoEspecial() &&
                entregavelPendenteModel.hasCodigoBarras() &&
                !entregavelPendenteModel.hasSenhaCodigoBarras() &&
                !hasMultipleSelected());
    }

    /**
     * Each unfinished stop is pushed through 2, 3 and 5 in that order, and updateStatus skips any
     * step a stop has already reached. The return value is false only when an exception is thrown
     * and logged.
     */
    @Override
    public boolean finishAllAndReturn() {
        boolean result = true;

        try {
            checkSession();

            List stops = unfinishedDeliveries();

            for (int i = 0; i < stops.size(); i++) {
                DeliveryOrder stop = (DeliveryOrder) stops.get(i);

                // Every step reads a fresh location and timestamp, so the three stamps on one stop
                // can differ slightly.
                updateStatus(stop, 2,
                        locationProvider.lastLocation(),
                        CommonUtils.currentTimestamp());

                updateStatus(stop, 3,
                        locationProvider.lastLocation(),
                        CommonUtils.currentTimestamp());

                updateStatus(stop, 5,
                        locationProvider.lastLocation(),
                        CommonUtils.currentTimestamp());
            }

            // Once every stop is handled, the current work day is passed to returnToDeposit.
            syncGate.returnToDeposit(
                    syncGate.currentWorkDay());

        } catch (Exception ex) {
            errorLog.logError(ex);
            result = false;
        }

        return result;
    }

    /**
     * Asked for only on stops at macro 5 when settings request client data, the stop has none yet
     * and at most one stop is selected.
     */
    @Override
    public boolean needsClientData(DeliveryOrder entregavelPendenteModel) {
        return (entregavelPendenteModel.getIdMacro() == 5 &&
                getSettings().requestsClientData() &&
                !entregavelPendenteModel.hasDadosEntregaCliente() &&
                !hasMultipleSelected());
    }

    /**
     * The sequence mode decides where the signature is taken: mode "1" at macro 3, mode "2" at
     * macro 5. Any other macro or mode gives false, and so does a stop already signed or a
     * multiple selection.
     */
    @Override
    public boolean needsSignature(DeliveryOrder entregavelPendenteModel) {
        if (entregavelPendenteModel.getIdMacro() == 3) {
            return (
                    getSettings().requestsDeliverySignature() &&
                            getSettings().getSequenceMode().equals("1") &&
                            !entregavelPendenteModel.hasAssinatura() &&
                            !hasMultipleSelected());
        } else if (entregavelPendenteModel.getIdMacro() == 5) {
            return (
                    getSettings().requestsDeliverySignature() &&
                            getSettings().getSequenceMode().equals("2") &&
                            !entregavelPendenteModel.hasAssinatura() &&
                            !hasMultipleSelected());
        }
        return false;
    }

    /**
     * Checked only for unstarted stops (macro 0), and only with the distance check on and a
     * non-zero threshold.
     */
    @Override
    public boolean isTooFar(DeliveryOrder entregavelPendenteModel) {
        boolean result = false;

        if (entregavelPendenteModel.getIdMacro() != 0) {
            return false;
        }

        Settings2 settings = getSettings();

        if (!settings.isDistanceCheck() || settings.getDistanceThreshold() == 0) {
            return false;
        }

        try {
            Location location = locationProvider.lastLocation();

            // Blank stop coordinates or an invalid current fix leave the result false.
            if (!CommonUtils.isBlank(entregavelPendenteModel.getLatitude()) &&
                    !CommonUtils.isBlank(entregavelPendenteModel.getLongitude()) &&
                    !app.route.LocationProvider.isInvalid(location)) {
                // Double.valueOf throws on text that is not a number; the catch logs it and the
                // result stays false.
                Location loc = new Location("gps");
                loc.setLatitude(
                        Double.valueOf(entregavelPendenteModel.getLatitude()));
                loc.setLongitude(
                        Double.valueOf(entregavelPendenteModel.getLongitude()));

                // distanceTo returns metres, compared with the threshold as stored: with a
                // threshold of 200, a distance of 250.5 gives true and exactly 200.0 gives false.
                result = location.distanceTo(loc) >
                        settings.getDistanceThreshold();
            }

        } catch (Exception ex) {
            errorLog.logError(ex);
        }

        return result;
    }

    /**
     * Every stored stop, finished ones included.
     */
    @Override
    public List allDeliveries() {
        return stopRepository.getItems();
    }

    @Override
    public OperationResult arriveAndFinish(DeliveryOrder entregavelModel) {
        if (!syncGate.isImportTimeValid()) {
            return OperationResult.failed(syncGate.importTimeMessage());
        }

        ArrivalRecord arrivalModel =
                stopStore.findByDeliveryCode(entregavelModel.getCodigoEntrega());

        Location location;
        String timestamp;
        OperationResult result;

        // With no saved arrival record for this code, arrival and transit use the current fix and
        // time; otherwise both take the recorded place and arrival time.
        if (arrivalModel == null) {
            location = locationProvider.lastLocation();
            timestamp = CommonUtils.currentTimestamp();
        } else {
            location = arrivalModel.toLocation();
            timestamp = arrivalModel.getDataHoraChegada();
        }

        // Each later step runs only if the one before succeeded, so a failure returns that step's
        // result.
        result = updateStatus(entregavelModel, 2, location, timestamp);

        if (result.isOk()) {
            result = updateStatus(entregavelModel, 3, location, timestamp);
        }

        if (result.isOk()) {
            // The finish step always uses the current fix and time, even when an arrival record
            // was found.
            result = updateStatus(entregavelModel, 5,
                    locationProvider.lastLocation(),
                    CommonUtils.currentTimestamp());

            if (result.isOk()) {
                // After a successful finish every record in stopStore is deleted, not only this
                // stop's.
                stopStore.deleteAll();
            }
        }

        return result;
    }

    /**
     * Every stop from unfinishedDeliveriesPage is sent, with the given occurrence id and a null
     * reason. If some ids are selected, each deliver call handles the whole selection instead. The
     * checkSession call sits outside the try, so an exception from it is not caught here.
     */
    @Override
    public boolean registerOccurrenceForAll(int ocorrenciaId, String motivo) {
        boolean result = true;

        checkSession();

        try {
            StopPage page = unfinishedDeliveriesPage();

            // Only stops whose isEntregavel is true are sent. A failed stop sets result false, but
            // the loop carries on with the rest.
            for (DeliveryOrder stop : page.getItems()) {
                if (stop.isEntregavel()) {
                    // Each call repeats the import-time check and, when enabled, the sequence time
                    // shift inside registerOccurrence.
                    if (!registerOccurrence(stop, String.valueOf(ocorrenciaId),
                            null, "", "", "").isOk()) {
                        result = false;
                    }
                }
            }
        } catch (Exception ex) {
            errorLog.logError(ex);
            result = false;
        }

        return result;
    }

    /**
     * Keeps selection order and drops codes that have no stored stop.
     */
    @Override
    public List selectedDeliveries() {
        List result = new ArrayList();

        for (String id : (List<String>) selectedIds) {
            DeliveryOrder stop = findByCode(id);
            if (stop != null) {
                result.add(stop);
            }
        }

        return result;
    }

    @Override
    public boolean hasRouteBarcodes(DeliveryOrder entregavelModel) {
        return ruleChecker.hasRouteBarcodes(entregavelModel.getCodigoEntrega());
    }

    @Override
    public OperationResult beginTransit(DeliveryOrder entregavelPendenteModel) {
        OperationResult result = new OperationResult();

        if (!syncGate.isImportTimeValid()) {
            result.failWith(syncGate.importTimeMessage());
            return result;
        }

        // Batch start-traveling
        if (selectedIds.size() > 0) {
            // The passed stop is ignored here; each selected stop goes to macro 3.
            result = processSelected(3);
        } else {
            result = startTransit(entregavelPendenteModel);
        }

        return result;
    }

    @Override
    public boolean saveAll(List entregavelLista) {
        return super.upsertAll(entregavelLista);
    }

    /**
     * Puts the stop back to unstarted: macro 0, empty macro time, return flag off. An unknown code
     * gives false.
     */
    @Override
    public boolean resetStatus(String codigoEntrega) {
        DeliveryOrder stop = findByCode(codigoEntrega);

        if (stop == null) {
            return false;
        }

        stop.setIdMacro(0);
        stop.setDataHoraMacro("");
        stop.setDevolucaoFlag(false);

        return super.upsert(stop);
    }

    @Override
    public boolean saveDelivery(DeliveryOrder entregavelModel) {
        return super.upsert(entregavelModel);
    }

    /**
     * An exact delivery code match wins at once. Otherwise a single substring match counts as
     * found and several count as ambiguous. Partial matches gathered before an exact match are
     * thrown away.
     */
    @Override
    public SearchResult searchByCode(String text) {
        // Blank text yields empty, an outcome separate from notFound.
        if (CommonUtils.isBlank(text)) {
            return SearchResult.empty();
        }

        // Searching visibleDeliveriesPage means that with both next-client settings on, only the
        // nearest stop and the returned stops are candidates.
        Settings2 settings = configProvider.first();

        StopPage page = visibleDeliveriesPage(
                settings.usesNextClient(),
                settings.showsOnlyNextClient());

        DeliveryOrder selected = null;
        List partialMatches = new ArrayList();

        for (DeliveryOrder entregavelPendenteModel : page.getItems()) {
            // Matching is case-sensitive. With codes A12 and B120, text 12 is ambiguous and text
            // B12 finds B120 alone.
            if (entregavelPendenteModel.getCodigoEntrega().equals(text)) {
                selected = entregavelPendenteModel;
                break;
            }

            if (entregavelPendenteModel.getCodigoEntrega().contains(text)) {
                partialMatches.add(entregavelPendenteModel);
            }
        }

        if (selected != null) {
            return SearchResult.found(selected);
        }

        if (partialMatches.size() == 1) {
            return SearchResult.found(((DeliveryOrder) partialMatches.get(0)));
        } else if (partialMatches.size() > 0) {
            return SearchResult.ambiguous(partialMatches);
        }

        return SearchResult.notFound();
    }

    /**
     * Linear scan over listAll in which the first equal code wins. A null id matches nothing, and
     * a read error is logged and also gives null.
     */
    @Override
    public DeliveryOrder findByCode(String id) {
        DeliveryOrder result = null;

        try {
            List stops = super.listAll();
            for (int i = 0; i < stops.size(); i++) {
                DeliveryOrder stop = (DeliveryOrder) stops.get(i);
                if (stop.getCodigoEntrega().equals(id)) {
                    result = stop;
                    break;
                }
            }
        } catch (Exception ex) {
            errorLog.logError(ex);
        }

        return result;
    }

    /**
     * A code already stored returns false and the stored stop is not updated.
     */
    @Override
    public boolean saveIfAbsent(DeliveryOrder entregavelPendenteModel) {
        if (findByCode(entregavelPendenteModel.getCodigoEntrega()) == null) {
            return super.upsert(entregavelPendenteModel);
        }
        return false;
    }

    @Override
    public OperationResult registerOccurrence(DeliveryOrder entregavelPendenteModel,
                                   String ocorrenciaId, String motivo, String codigoTag,
                                   String tipoVariante, String variante) {
        OperationResult result = new OperationResult();

        if (!syncGate.isImportTimeValid()) {
            result.failWith(syncGate.importTimeMessage());
            return result;
        }

        Settings2 settings = getSettings();
        Location location = locationProvider.lastLocation();
        String timestamp = CommonUtils.currentTimestamp();
        // The shift is worked out from the passed stop even when a selection is processed below.
        if (settings.isResolveSequence()) {
            timestamp = resolveSequence(entregavelPendenteModel, timestamp);
        }

        // With any code selected the passed stop is not sent; every selected stop gets the same
        // location and timestamp.
        if (selectedIds.size() > 0) {
            result = deliverSelected(ocorrenciaId, motivo, codigoTag,
                    tipoVariante, variante, settings, location, timestamp);
        } else {
            result = deliverStop(entregavelPendenteModel, ocorrenciaId, motivo,
                    codigoTag, tipoVariante, variante, settings, location, timestamp);
        }

        return result;
    }

    @Override
    public OperationResult arrive(DeliveryOrder entregavelPendenteModel) {
        OperationResult result = new OperationResult();

        if (!syncGate.isImportTimeValid()) {
            result.failWith(syncGate.importTimeMessage());
            return result;
        }

        // Batch arrival marking
        if (selectedIds.size() > 0) {
            result = processSelected(2);
        } else {
            // Selection takes priority over the passed stop, as in beginTransit and
            // finishDelivery.
            result = startDelivery(entregavelPendenteModel);
        }

        return result;
    }

    /**
     * This is true only when the time between macros is not zero, automatic arrival is off, the
     * stop is in status 3 with a macro time, and that time lies between 0 and that many minutes. For
     * example, with a 10-minute window, 9 minutes qualifies and 10 does not.
     */
    @Override
    public boolean isTooSoonAfterLastMacro(DeliveryOrder entregavelRegraModel) {
        Settings2 settings = getSettings();
        int windowMinutes = settings.getTimeBetweenMacros();

        if (windowMinutes == 0) {
            return false;
        }

        if (settings.isAutomaticArrival()) {
            return false;
        }

        if (entregavelRegraModel.getIdMacro() != 3) {
            return false;
        }

        if (entregavelRegraModel.getDataHoraMacro() == null ||
                entregavelRegraModel.getDataHoraMacro().length() <= 0) {
            return false;
        }

        boolean result = false;

        // minutesBetween runs from the macro time to now, so a macro time in the future gives a
        // negative interval and false.
        long interval = CommonUtils.minutesBetween(
                entregavelRegraModel.getDataHoraMacro(),
                CommonUtils.currentTimestamp());

        if (interval >= 0 &&
                interval < getSettings().getTimeBetweenMacros()) {
            result = true;
        }

        return result;
    }

    /**
     * Stops not yet at macro 5, in the configured sort order. Returned stops keep their sorted
     * place here, unlike in unfinishedDeliveriesPage.
     */
    @Override
    public List unfinishedDeliveries() {
        List result = new ArrayList();
        List stops = stopRepository.findAllOrderedBy(getSortField());

        for (int i = 0; i < stops.size(); i++) {
            DeliveryOrder stop = (DeliveryOrder) stops.get(i);

            if (stop.getIdMacro() == 5) {
                continue;
            }

            result.add(stop);
        }

        return result;
    }

    @Override
    public OperationResult finishDelivery(DeliveryOrder entregavelPendenteModel) {
        OperationResult result = new OperationResult();

        if (!syncGate.isImportTimeValid()) {
            result.failWith(syncGate.importTimeMessage());
            return result;
        }

        // Batch finish
        if (selectedIds.size() > 0) {
            // Finished codes are taken out of the selection by processSelected.
            result = processSelected(5);
        } else {
            result = finishStop(entregavelPendenteModel);
        }

        return result;
    }

    /**
     * Looks up by numeric record id, not by delivery code.
     */
    @Override
    public DeliveryOrder getDelivery(int id) {
        return (DeliveryOrder) super.getById(id);
    }

    /**
     * Stops at macro 5, in the repository's own order rather than by the configured sort field.
     */
    @Override
    public List finishedDeliveries() {
        List result = new ArrayList();
        List stops = stopRepository.getItems();

        for (int i = 0; i < stops.size(); i++) {
            DeliveryOrder stop = (DeliveryOrder) stops.get(i);

            if (stop.getIdMacro() == 5) {
                result.add(stop);
            }
        }

        return result;
    }

    /**
     * Starts the current work day if it has not started; a day already started is left as is.
     */
    private void checkSession() {
        WorkDay workDayModel = syncGate.currentWorkDay();
        if (!workDayModel.isInicioDia()) {
            syncGate.startDay(workDayModel);
            return;
        }
    }

    @Override
    public boolean deleteAll() {
        return super.deleteAll();
    }

    /**
     * Returns timestamp moved one minute later when it falls less than a minute after the stop's
     * macro time. A stop with no macro time is swapped for lastStop; the identity check ends the
     * recursion when lastStop itself has none, and a null lastStop ends it at the null check.
     */
    public String resolveSequence(DeliveryOrder stop,
                                  String timestamp) {
        if (stop == null) {
            return timestamp;
        }

        if (CommonUtils.isBlank(stop.getDataHoraMacro())) {
            if (stop == RouteManager2.lastStop) {
                return timestamp;
            }

            return resolveSequence(RouteManager2.lastStop,
                    timestamp);
        }

        // Macro time 10:00 and timestamp 10:00 give 0, so 10:01 is returned, while timestamp 10:05
        // gives 5 and is kept. A timestamp before the macro time also gives less than 1 and is
        // moved.
        if (CommonUtils.minutesBetween(stop.getDataHoraMacro(),
                timestamp) < 1) {
            return CommonUtils.offsetDateTimeByMinutes(
                    timestamp, 1);
        }

        return timestamp;
    }

    /**
     * True only when a session exists, its date and tracker id are non-blank and equal the
     * arguments, and the unfinished page reports a count above zero.
     */
    @Override
    public boolean isRouteLoadedFor(String date, String trackerId) {
        RouteSession session = getSession();

        if (session == null) {
            return false;
        }

        if (CommonUtils.isBlank(session.getDate()) ||
                CommonUtils.isBlank(session.getTrackerId())) {
            return false;
        }

        if (!session.getDate().equals(date) ||
                !session.getTrackerId().equals(trackerId)) {
            return false;
        }

        StopPage model = unfinishedDeliveriesPage();
        if (model.getCount() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Any sort key other than SequenciaEntrega falls back to CodigoCliente.
     */
    private String getSortField() {
        String fieldName = "CodigoCliente";

        if (configProvider.first()
                .getSortKey()
                .equals("SequenciaEntrega")) {
            fieldName = "SequenciaEntrega";
        }

        return fieldName;
    }

    /**
     * Builds the page of stops not at macro 5, with returned stops (isDevolucao) held back and
     * appended after the others. totalCount counts every stored stop, skippedCount the finished
     * ones and lockedCount the returned ones.
     */
    @Override
    public StopPage unfinishedDeliveriesPage() {
        List navigableList = new ArrayList<>();
        List storeList = new ArrayList<>();
        boolean complete = true;
        int totalCount = 0;
        int skippedCount = 0;
        int lockedCount = 0;
        int nearestClientId = 0;
        // Starting at 100 means only a stop with a sequence below 100 can become nearest;
        // otherwise nearestClientId stays 0.
        int minimumSequence = 100;

        try {
            List stores = stopRepository.findAllOrderedBy(getSortField());

            for (int i = 0; i < stores.size(); i++) {
                totalCount++;

                DeliveryOrder entregavelPendenteModel =
                        (DeliveryOrder) stores.get(i);

                if (entregavelPendenteModel.getIdMacro() == 5) {
                    skippedCount++;
                    continue;
                }

                if (entregavelPendenteModel.isDevolucao()) {
                    lockedCount++;
                    storeList.add(entregavelPendenteModel);
                    continue;
                }

                // The strict comparison keeps the first stop of the lowest sequence: with
                // sequences 7, 3, 3 the first 3 wins. Returned stops never become nearest.
                if (minimumSequence > entregavelPendenteModel.getSequenciaEntrega()) {
                    nearestClientId = entregavelPendenteModel.getId();
                    minimumSequence = entregavelPendenteModel.getSequenciaEntrega();
                }

                navigableList.add(entregavelPendenteModel);
            }

            // Returned stops go last, in the same sorted order among themselves.
            for (DeliveryOrder entregavelPendenteModel : (List<DeliveryOrder>) storeList) {
                navigableList.add(entregavelPendenteModel);
            }
        } catch (Exception ex) {
            // On an error the lists gathered so far are still returned, with the page marked
            // incomplete.
            complete = false;
            errorLog.logError(ex);
        }

        return new StopPage(navigableList,
                        skippedCount,
                        lockedCount,
                        totalCount,
                        nearestClientId,
                        complete);
    }

    /**
     * When the page is complete, both flags are true and a nearest stop exists, the list is cut to
     * that stop plus every returned stop. In any other case the full unfinished list passes
     * through.
     */
    @Override
    public StopPage visibleDeliveriesPage(boolean bloqueiaRota, boolean forcaLocal) {
        StopPage entregavelPendenteModel = unfinishedDeliveriesPage();
        List filteredList = entregavelPendenteModel.getItems();

        if (entregavelPendenteModel.isComplete() &&
                bloqueiaRota && forcaLocal &&
                entregavelPendenteModel.getNearestId() > 0) {
            filteredList = new ArrayList();
            int nearesId = entregavelPendenteModel.getNearestId();
            List stores = entregavelPendenteModel.getItems();

            for (int i = 0; i < stores.size(); i++) {
                DeliveryOrder model = (DeliveryOrder) stores.get(i);

                if (model.isDevolucao()) {
                    filteredList.add(model);
                    continue;
                }

                if (model.getId() == nearesId) {
                    filteredList.add(model);
                }
            }
        }

        // Counts and nearest id are copied from the unfiltered page, so they describe all
        // unfinished stops, not the filtered list.
        entregavelPendenteModel =
                new StopPage(filteredList,
                        entregavelPendenteModel.getSkipped(),
                        entregavelPendenteModel.getLockedCount(),
                        entregavelPendenteModel.getTotal(),
                        entregavelPendenteModel.getNearestId(),
                        entregavelPendenteModel.isComplete());

        return entregavelPendenteModel;
    }

    /**
     * The mode is the target status: 2 means arrive, plus transit unless the start macro is in use;
     * 3 means transit; 5 means finish. Any other mode does nothing. Ids with no matching stop are
     * skipped. The first failure stops the loop, and stops handled before it keep their new
     * status.
     */
    private OperationResult processSelected(int mode) {
        OperationResult result = new OperationResult();
        List completed = new ArrayList();

        for (String id : (List<String>) selectedIds) {
            DeliveryOrder stop = findByCode(id);

            if (stop == null) {
                continue;
            }

            OperationResult res;

            if (mode == 2) {
                res = startDelivery(stop);
            } else if (mode == 3) {
                res = startTransit(stop);
            } else if (mode == 5) {
                res = finishStop(stop);
            } else {
                continue;
            }

            if (!res.isOk()) {
                result.failWith(res.getMessage());
                break;
            }

            // Only finishing tracks completed codes, so they can be deselected even if a later
            // stop fails.
            if (mode == 5) {
                completed.add(id);
            }

            // The result turns ok only after a stop is handled, so an empty selection, or one
            // whose codes are all missing, returns a failure with an empty message.
            result.succeed();
        }

        // Deselecting waits until the loop is over, since removing from selectedIds while
        // iterating it would throw ConcurrentModificationException.
        if (mode == 5) {
            for (String id : (List<String>) completed) {
                deselect(id);
            }
        }

        // After a full success the rest of the selection is cleared too, including codes that had
        // no stored stop.
        if (mode == 5 && result.isOk()) {
            clearSelection();
        }

        return result;
    }

    /**
     * Without the start-of-service macro, marking arrival also starts transit. With it, only status
     * 2 is sent.
     */
    private OperationResult startDelivery(DeliveryOrder entregavelPendenteModel) {
        checkSession();
        // Forms filled for this delivery code are deleted before arrival is sent.
        tracker.deleteFilledForms(entregavelPendenteModel.getCodigoEntrega());

        if (getSettings().usesStartServiceMacro()) {
            return updateStatus(entregavelPendenteModel, 2,
                    locationProvider.lastLocation(),
                    CommonUtils.currentTimestamp());
        }

        OperationResult result = updateStatus(entregavelPendenteModel, 2,
                locationProvider.lastLocation(),
                CommonUtils.currentTimestamp());

        if (result.isOk()) {
            result = startTransit(entregavelPendenteModel);
        }

        return result;
    }

    /**
     * Sends macro 3 with the current fix and time; unlike startDelivery it does not check the
     * session.
     */
    private OperationResult startTransit(DeliveryOrder entregavelPendenteModel) {
        return updateStatus(entregavelPendenteModel, 3,
                locationProvider.lastLocation(),
                CommonUtils.currentTimestamp());
    }

    /**
     * With automatic arrival on, validateAtLocation first brings the stop through 2 and 3, and a
     * failure there returns before the finish is sent.
     */
    private OperationResult finishStop(DeliveryOrder entregavelPendenteModel) {
        Location location = locationProvider.lastLocation();
        String timestamp = CommonUtils.currentTimestamp();

        Settings2 settings = getSettings();
        if (settings.isAutomaticArrival()) {
            OperationResult res = validateAtLocation(
                    entregavelPendenteModel, location);
            if (!res.isOk()) {
                return res;
            }
        }

        // The stop's macro time may have just been set by validateAtLocation: if transit was
        // stamped 10:00 and now is 10:00, the finish goes out at 10:01.
        if (settings.isResolveSequence()) {
            timestamp = resolveSequence(entregavelPendenteModel, timestamp);
        }

        return updateStatus(entregavelPendenteModel, 5,
                location, timestamp);
    }

    /**
     * Sends the occurrence for each selected code; codes without a stored stop are skipped.
     */
    private OperationResult deliverSelected(String ocorrenciaId,
                                            String motivo, String codigoTag,
                                            String tipoVariante, String variante,
                                            Settings2 settings, Location location,
                                            String timestamp) {
        OperationResult result = new OperationResult();

        for (String id : (List<String>) selectedIds) {
            DeliveryOrder stop = findByCode(id);

            if (stop == null) {
                continue;
            }

            // deliverStop repeats this check; by then the stop is at macro 3, so updateStatus
            // sends nothing more for 2 and 3.
            if (settings.isAutomaticArrival() &&
                    !stop.isDevolucao()) {
                OperationResult res = validateAtLocation(
                        stop, location);
                if (!res.isOk()) {
                    // A location failure returns at once, leaving the selection in place and
                    // earlier stops already sent.
                    return res;
                }
            }

            OperationResult res = deliverStop(stop, ocorrenciaId,
                    motivo, codigoTag, tipoVariante,
                    variante, settings, location, timestamp);

            if (!res.isOk()) {
                result.failWith(res.getMessage());
                break;
            }

            result.succeed();
        }

        // Cleared only when every handled stop succeeded. If no code had a stored stop, the result
        // stays a failure with an empty message and the selection remains.
        if (result.isOk()) {
            clearSelection();
        }

        return result;
    }

    /**
     * Sends one occurrence as macro 4. Returned stops skip the location check.
     */
    private OperationResult deliverStop(DeliveryOrder entregavelPendenteModel,
                                        String ocorrenciaId, String motivo,
                                        String codigoTag, String tipoVariante,
                                        String variante, Settings2 settings,
                                        Location location, String timestamp) {
        if (settings.isAutomaticArrival() &&
                !entregavelPendenteModel.isDevolucao()) {
            OperationResult res = validateAtLocation(entregavelPendenteModel, location);
            if (!res.isOk()) {
                return res;
            }
        }

        OperationResult result = new OperationResult();

        // Comma-joined registry values for this code travel with the send.
        String items = buildItemList(
                entregavelPendenteModel.getCodigoEntrega());

        // Route barcodes, manual barcodes and the barcode count all go with the occurrence;
        // nothing is written locally unless this send returns true.
        if (remoteApi.sendPositionFull(getSession(),
                entregavelPendenteModel, 4, ocorrenciaId,
                motivo, timestamp, location,
                ruleChecker.readRouteBarcodes(
                        entregavelPendenteModel.getCodigoEntrega()),
                codigoTag, tipoVariante, variante,
                ruleChecker.readManualBarcodes(
                        entregavelPendenteModel.getCodigoEntrega()),
                ruleChecker.barcodeCount(
                        entregavelPendenteModel.getCodigoEntrega()),
                items)) {
            try {
                // Locally the stop goes back to macro 0 with the return flag set and the
                // occurrence time as its macro time.
                entregavelPendenteModel.setIdMacro(0);
                entregavelPendenteModel.setDataHoraMacro(timestamp);
                entregavelPendenteModel.setDevolucaoFlag(true);
                entregavelPendenteModel.setComentariosOcorrencia(motivo);
                entregavelPendenteModel.setIdTipoOcorrencia(ocorrenciaId);

                stopRepository.updateSaidaMacro(entregavelPendenteModel);

                // The whole registry, not only this stop's items, is passed to markReturned.
                List items2 = RouteRegistry.getRegistry();
                eventSink.markReturned(items2);

                // saveEvent logs its own errors, so a failed note does not fail the occurrence.
                saveEvent(entregavelPendenteModel, ocorrenciaId);

                result.succeed();
                // Set only on success, so resolveSequence for the next stop sees this occurrence
                // time.
                lastStop = entregavelPendenteModel;
            } catch (Exception ex) {
                errorLog.logError(ex);
                result.failWith(resources.getString2(R.string.delivery_save_error));
            }
        } else {
            result.failWith(resources.getString2(R.string.save_failed));
        }

        return result;
    }

    private OperationResult updateStatus(DeliveryOrder stop, int statusId,
                                         Location location, String timestamp) {
        OperationResult result = new OperationResult();

        // Statuses never move backwards: a stop at or past statusId succeeds with nothing sent, so
        // a stop at 3 asked for 2 just returns ok.
        if (stop.getIdMacro() >= statusId) {
            return result.succeed();
        }

        String tag = "";
        String tagType = "";
        String tagStatus = "";

        // Barcode data goes only with the finish; earlier steps send empty strings.
        if (statusId == 5) {
            tag = ruleChecker.readRouteBarcodes(
                    stop.getCodigoEntrega());
            tagType = ruleChecker.readManualBarcodes(
                    stop.getCodigoEntrega());
            tagStatus = ruleChecker.barcodeCount(
                    stop.getCodigoEntrega());
        }

        String items = buildItemList(stop.getCodigoEntrega());

        if (remoteApi.sendPositionForRoute(getSession(), stop,
                statusId, timestamp, location,
                tag, tagType, tagStatus, items)) {
            try {
                stop.setIdMacro(statusId);
                stop.setDataHoraMacro(timestamp);

                if (statusId == 2) {
                    // On arrival the return-image flag is cleared.
                    stop.setPossuiImagemDevolucaoFlag(false);

                    // The first arrival time is kept: it is written only when blank, and neither
                    // resetStatus nor deliverStop clears it on the stop.
                    if (CommonUtils.isBlank(
                            stop.getDataHoraMacroChegada()))
                        stop.setDataHoraMacroChegada(timestamp);
                }

                // One local update call stores the new macro, time and arrival fields for every
                // status.
                stopRepository.updateChegadaMacro(stop);

                // Finishing also asks serverClient to delete entries titled with the delivery
                // code; errors there are logged and do not fail the result.
                if (statusId == 5) syncStop(stop);

                result.succeed();

                lastStop = stop;
            } catch (Exception ex) {
                errorLog.logError(ex);
                // The remote send has already succeeded at this point; only the local write
                // failed.
                result.failWith(resources.getString2(R.string.delivery_save_error));
            }
        } else {
            result.failWith(resources.getString2(R.string.save_failed));
        }

        return result;
    }

    /**
     * Before a stop can be finished while automatic arrival is on, it is brought to status 2 and
     * then 3, both stamped with the fix and time from findArrival. When that result is null,
     * or carries no location, the last known location is used. Session state is checked first.
     */
    private OperationResult validateAtLocation(DeliveryOrder stop,
                                               Location location) {
        checkSession();

        OperationResult result = new OperationResult();

        try {
            GeoResult geoResult = locationProvider.findArrival(stop.getLocation(),
                    location, getSettings()
                            .getAutoArrivalDistance());

            Location finalLocation;

            String finalTimestamp;

            if (geoResult == null) {
                finalLocation = locationProvider.lastLocation();
                finalTimestamp = CommonUtils.currentTimestamp();
            } else {
                finalLocation = geoResult.getLocation() == null
                        ? locationProvider.lastLocation() : geoResult.getLocation();
                // The geoResult timestamp is kept even when its location was null and the last
                // known fix is used.
                finalTimestamp = geoResult.getTimestamp();
            }

            result = updateStatus(stop, 2, finalLocation,
                    finalTimestamp);

            if (!result.isOk()) {
                result.failWith(result.getMessage());
                return result;
            }

            result = updateStatus(stop, 3, finalLocation,
                    finalTimestamp);

            if (!result.isOk()) {
                result.failWith(result.getMessage());
                return result;
            }

            result.succeed();
        } catch (Exception ex) {
            errorLog.logError(ex);
            result.failWith(resources.getString2(R.string.delivery_save_error));
        }

        return result;
    }

    private void syncStop(DeliveryOrder stop) {
        try {
            serverClient.deleteByTitle(stop.getCodigoEntrega());
        } catch (Exception ex) {
            errorLog.logError(ex);
        }
    }

    /**
     * Joins the values of registry items whose stop code equals stopCode, each followed by a
     * comma: values 4 and 9 give "4,9,". A null or empty registry, or no match, gives an empty
     * string.
     */
    private String buildItemList(String stopCode) {
        List items = RouteRegistry.getRegistry();
        String data = "";

        if (items == null || items.size() == 0) {
            return data;
        }

        for (int index = 0; index < items.size(); index++) {
            Item item = (Item) items.get(index);

            if (!item.getStopCode().equals(stopCode)) {
                continue;
            }

            data += item.getValue() + ",";
        }

        return data;
    }

    /**
     * Records the occurrence id as a Note for the session's route. A null session throws inside
     * the try and is only logged.
     */
    private void saveEvent(DeliveryOrder stop, String ocorrenciaId) {
        try {
            RouteSession session = getSession();

            Note model = new Note();
            model.setRouteCode(session.getRouteCode());
            model.setEventType(ocorrenciaId);
            model.setDeliveryCode(stop.getCodigoEntrega());

            serverClient.saveNote(model);
        } catch (Exception ex) {
            errorLog.logError(ex);
        }
    }

    private RouteSession getSession() {
        return sessionProvider.parent();
    }

    private Settings2 getSettings() {
        return configProvider.first();
    }
}
