package remote;

import app.common.RouteDescriptor;
import app.core.Batcher;
import app.core.Collection2;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Roster2;
import app.core.Sink;
import app.core.Tracker;
import app.cost.CostEntry;
import app.data.BaseRecord;
import app.data.ClientMessage;
import app.data.ClientRecord;
import app.data.CostOperationRecord;
import app.data.Delivery;
import app.data.Delivery2;
import app.data.DeliveryEvent;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.DeviceStatusRecord;
import app.data.EmergencyAlert;
import app.data.GcmTokenRecord;
import app.data.MessageRecord;
import app.data.PositionRecord;
import app.data.ReportRecord;
import app.data.RouteSession;
import app.data.VideoRecord;
import app.remote.PositionResult;
import app.remote.RemoteApi;
import app.route.OperationResult;

import android.location.Location;

import core.Player;

/**
 * Store-and-forward RemoteApi. The uploads that have a queue here (delivery macros, positions,
 * driver messages, route costs, delivery occurrences) are stored for the sync tasks, which send them
 * later through the direct client; the work-day macros go through the direct client at once, so the
 * server's answer decides; every other operation is not available and fails at once.
 */
public class RemoteApiImpl implements RemoteApi {
    private static final String NOT_AVAILABLE = "Not available from the upload queues";

    private Environment2 environment;
    private Logger logger;
    private LocationProvider locationProvider;
    private Sink macroQueue;
    private Tracker positionQueue;
    private Batcher messageQueue;
    private Player player;
    private Roster2 costQueue;
    private Collection2 occurrenceQueue;
    private RemoteApi direct;

    public RemoteApiImpl(Environment2 environment, Logger logger, LocationProvider locationProvider, Sink macroQueue,
                         Tracker positionQueue, Batcher messageQueue, Player player, Roster2 costQueue,
                         Collection2 occurrenceQueue, RemoteApi direct) {
        this.environment = environment;
        this.logger = logger;
        this.locationProvider = locationProvider;
        this.macroQueue = macroQueue;
        this.positionQueue = positionQueue;
        this.messageQueue = messageQueue;
        this.player = player;
        this.costQueue = costQueue;
        this.occurrenceQueue = occurrenceQueue;
        this.direct = direct;
    }

    private Location locationOrLast(Location location) {
        if (location == null) {
            location = locationProvider.lastLocation();
        }

        return location == null ? app.route.LocationProvider.fallbackLocation() : location;
    }

    /**
     * Fills what BaseTask.copyToRecord reads back, with a fresh retry state.
     */
    private void stamp(BaseRecord record, RouteSession session) {
        record.setIdRastreador(session.getTrackerId());
        record.setData(session.getDate());
        record.setClasse(session.getRouteClass());
        record.setConjunto(session.getWorkSet());
        record.setCodigoCenario(session.getScenarioCode());
        record.setCodigoRota(session.getRouteCode());
        record.setNumeroTentativas(0);
        record.setItemEnvenenado("N");
    }

    /**
     * A macro row as MacroSendTask reads it; without a stop it carries client "0", like the
     * direct client sends.
     */
    private Delivery2 newMacro(RouteSession session, DeliveryOrder stop, int idMacro, String dateTime, Location location) {
        Delivery2 macro = new Delivery2();
        stamp(macro, session);
        macro.setIdMacro(idMacro);
        macro.setDataHoraMacro(dateTime);
        location = locationOrLast(location);
        macro.setLatitude(String.valueOf(location.getLatitude()));
        macro.setLongitude(String.valueOf(location.getLongitude()));
        macro.setAcuracidade(String.valueOf(location.getAccuracy()));
        macro.setComplemento("0");
        if (stop == null) {
            macro.setIdEntrega(0);
            macro.setCodigoCliente("0");
        } else {
            macro.setIdEntrega(stop.getId());
            macro.setCodigoCliente(stop.getCodigoCliente());
            macro.setCodigoEntrega(stop.getCodigoEntrega());
        }

        return macro;
    }

    @Override
    public boolean sendStartDay(RouteSession session, int messageCode, String orderCode, Location location) {
        return direct.sendStartDay(session, messageCode, orderCode, location);
    }

    @Override
    public boolean sendLunch(RouteSession session, int messageCode, String orderCode, Location location) {
        return direct.sendLunch(session, messageCode, orderCode, location);
    }

    @Override
    public boolean sendReturnDeposit(RouteSession session, int messageCode, String orderCode, Location location) {
        return direct.sendReturnDeposit(session, messageCode, orderCode, location);
    }

    @Override
    public boolean sendEndDay(RouteSession session, int messageCode, String orderCode, Location location) {
        return direct.sendEndDay(session, messageCode, orderCode, location);
    }

    @Override
    public boolean sendInterval(RouteSession session, int messageCode, String orderCode, Location location) {
        return direct.sendInterval(session, messageCode, orderCode, location);
    }

    @Override
    public boolean sendOvernight(RouteSession session, int messageCode, String audrCode, Location location) {
        return direct.sendOvernight(session, messageCode, audrCode, location);
    }

    @Override
    public boolean sendLoadedRoute(RouteSession session, int messageCode, String audrCode, Location location) {
        return direct.sendLoadedRoute(session, messageCode, audrCode, location);
    }

    @Override
    public boolean sendPositionForRoute(RouteSession session, DeliveryOrder deliveryOrder, int messageCode, String ocTypeCode,
                                        Location location, String assignDate, String occurrenceCode, String comments,
                                        String destinationId) {
        try {
            Delivery2 macro = newMacro(session, deliveryOrder, messageCode, ocTypeCode, location);
            macro.setCodigosBarra(assignDate);
            macro.setNovosCodigosBarra(occurrenceCode);
            macro.setQuantidadeCodigosBarraEntrega(comments);
            macro.setPedidosDevolvidos(destinationId);
            return macroQueue.enqueue(macro);
        } catch (Exception e) {
            logger.logError(e);
            return false;
        }
    }

    @Override
    public boolean sendPositionFull(RouteSession session, DeliveryOrder deliveryOrder, int messageCode, String ocTypeCode,
                                    String audrCode, String devStatusDate, Location location, String printLabels,
                                    String ocType, String ocOrderCode, String orderCd, String arrivalTime,
                                    String ocCbCode, String recvMessage) {
        try {
            Delivery2 macro = newMacro(session, deliveryOrder, messageCode, devStatusDate, location);
            macro.setComplemento(ocTypeCode);
            macro.setComentariosOcorrencia(audrCode);
            macro.setCodigosBarra(printLabels);
            macro.setTipoDevolucao(ocType);
            macro.setQuantidadeDevolucao(ocOrderCode);
            macro.setUnidadeDevolucao(orderCd);
            macro.setNovosCodigosBarra(arrivalTime);
            macro.setQuantidadeCodigosBarraEntrega(ocCbCode);
            macro.setPedidosDevolvidos(recvMessage);
            return macroQueue.enqueue(macro);
        } catch (Exception e) {
            logger.logError(e);
            return false;
        }
    }

    /**
     * Queues one fix for BatchUploadTask; messageAge is the fix's date and time.
     */
    @Override
    public PositionResult createPosition(RouteSession session, Location location, String messageAge) {
        try {
            location = locationOrLast(location);
            PositionRecord position = new PositionRecord();
            stamp(position, session);
            position.setDataHora(messageAge);
            position.setLatitude(String.valueOf(location.getLatitude()));
            position.setLongitude(String.valueOf(location.getLongitude()));
            position.setProvider(location.getProvider());
            position.setAccuracy(String.valueOf(location.getAccuracy()));
            position.setSpeed(String.valueOf(location.getSpeed()));
            return positionQueue.trackLocation(position) ? new PositionResult() : null;
        } catch (Exception e) {
            logger.logError(e);
            return null;
        }
    }

    @Override
    public boolean sendMessage(RouteSession session, String clientId, String clientName, String message, String messageDateTime) {
        try {
            ClientMessage entry = new ClientMessage();
            stamp(entry, session);
            entry.setIdCliente(clientId);
            entry.setNomeCliente(clientName);
            entry.setTextoMensagem(message);
            entry.setDataHoraMensagem(messageDateTime);
            return messageQueue.addItem(entry);
        } catch (Exception e) {
            logger.logError(e);
            return false;
        }
    }

    /**
     * Queues the cost with its operation ("I", "U" or "D") for ConfirmTask.
     */
    @Override
    public boolean sendRouteCost(CostEntry costEntry, String trackingMode) {
        try {
            CostOperationRecord operation = new CostOperationRecord();
            operation.setCodigoRota(costEntry.getCodigoRota());
            operation.setCodigoTipoCusto(costEntry.getCodigoTipoCusto());
            operation.setValor(costEntry.getValor());
            operation.setComentario(costEntry.getComentario());
            operation.setDataHoraCusto(costEntry.getDataHoraCusto());
            operation.setCodigoEntrega(costEntry.getCodigoEntrega());
            operation.setLatitude(costEntry.getLatitude());
            operation.setLongitude(costEntry.getLongitude());
            operation.setOperacao(trackingMode);
            operation.setNumeroTentativas(0);
            operation.setItemEnvenenado("N");
            return costQueue.enqueue(operation);
        } catch (Exception e) {
            logger.logError(e);
            return false;
        }
    }

    @Override
    public boolean sendOccurrence(String scenario, int routeCode, String deliveryDate, String deliveryCode,
                                  String trackingCode, String location, String audrFl, String traorDate) {
        try {
            ReportRecord report = new ReportRecord();
            report.setCodigoCenario(scenario);
            report.setCodigoRota(routeCode);
            report.setDateTime(deliveryDate);
            report.setIdRastreador(deliveryCode);
            report.setReportType(trackingCode);
            report.setLatitude(location);
            report.setLongitude(audrFl);
            report.setDetails(traorDate);
            report.setNumeroTentativas(0);
            report.setItemEnvenenado("N");
            return occurrenceQueue.saveReport(report);
        } catch (Exception e) {
            logger.logError(e);
            return false;
        }
    }

    @Override
    public boolean sendProximoCliente(DeliveryEvent deliveryEvent) {
        return false;
    }

    @Override
    public String fetchCostTypes(RouteSession session) {
        return null;
    }

    @Override
    public String fetchDelivery(int routeCode, int deliveryCode) {
        return null;
    }

    @Override
    public OperationResult fetchRoutes(String workset, int bind) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public boolean sendOdometer(int routeCode, String kmCurrent, int totalDistance) {
        return false;
    }

    @Override
    public boolean sendScheduleChange(String scenario, int routeCode, String notes) {
        return false;
    }

    @Override
    public boolean sendDeviceStatus(DeviceStatusRecord deviceStatus) {
        return false;
    }

    @Override
    public boolean sendFinalDeliveryImage(DeliveryPhoto photo, byte[] data, String latitude) {
        return false;
    }

    @Override
    public boolean sendBoxExit(String scenario, int routeCode, String deliveryCode, String orderCode, String notes) {
        return false;
    }

    @Override
    public OperationResult fetchToll(String scenario, int routeCode) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public boolean sendDeliveryImage(DeliveryPhoto photo, byte[] data) {
        return false;
    }

    @Override
    public OperationResult logout(String workset, String userName) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public boolean checkAlive() {
        return false;
    }

    @Override
    public OperationResult logoutAssistant(String scenario, int routeCode, String dateTime) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public boolean sendVideoPart(VideoRecord video, byte[] data, int audrFl) {
        return false;
    }

    @Override
    public OperationResult login(String workset, String userName, String password, String imei, String deviceName,
                                 double gpsLatitude, double gpsLongitude, String versionApp) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public String fetchLatestVersion() {
        return null;
    }

    @Override
    public String fetchConfiguration(String imei, int driverCode) {
        return null;
    }

    @Override
    public boolean sendDeliveryData(ClientRecord clientRecord) {
        return false;
    }

    @Override
    public boolean sendVideo(VideoRecord video, byte[] data) {
        return false;
    }

    @Override
    public boolean sendImagePart(DeliveryPhoto photo, byte[] data, int audrFl, String traorDate) {
        return false;
    }

    @Override
    public String sendPositions(RouteSession session, String positionsInfo) {
        return null;
    }

    @Override
    public boolean sendLog(String imei, String imeiId, String version) {
        return false;
    }

    @Override
    public String startDay(RouteDescriptor descriptor) {
        return null;
    }

    @Override
    public String fetchOccurrences(RouteSession session) {
        return null;
    }

    @Override
    public boolean sendRouteRecord(MessageRecord messageRecord) {
        return false;
    }

    @Override
    public String activate(String workset, String imei, String audrFl) {
        return null;
    }

    @Override
    public OperationResult fetchMfa(String workset, int prodno, int delivFl, String matnr, String qty,
                                    double fromPosition, double toPosition) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public OperationResult loginMfaScenario(String workset, String imei) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public boolean sendFinalVideo(VideoRecord video, byte[] data) {
        return false;
    }

    @Override
    public boolean changeTemporaryPassword(String scenarioCode, int routeCode, int deliveryCode, int formCode) {
        return false;
    }

    @Override
    public String fetchConfigurationJson(String imei, int driverCode) {
        return null;
    }

    @Override
    public boolean sendRouteGcm(GcmTokenRecord gcmToken) {
        return false;
    }

    @Override
    public boolean sendEmergency(EmergencyAlert audrEmergencia) {
        return false;
    }

    @Override
    public boolean saveForm(Delivery delivery) {
        return false;
    }

    @Override
    public OperationResult assignHelpers(int routeCode, int audrHelper1, int audrHelper2) {
        return OperationResult.failed(NOT_AVAILABLE);
    }

    @Override
    public String fetchRouteDeliveries(RouteSession session) {
        return null;
    }
}
