package app.remote;

import app.common.RouteDescriptor;
import app.cost.CostEntry;
import app.data.ClientRecord;
import app.data.Delivery;
import app.data.DeliveryEvent;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.DeviceStatusRecord;
import app.data.EmergencyAlert;
import app.data.GcmTokenRecord;
import app.data.MessageRecord;
import app.data.RouteSession;
import app.data.VideoRecord;
import app.route.OperationResult;

import android.location.Location;

/**
 * The backend's operations. WebServiceClient sends each one to its handler at once.
 */
public interface RemoteApi {
    boolean sendProximoCliente(DeliveryEvent deliveryEvent);

    boolean sendStartDay(RouteSession session, int messageCode, String orderCode, Location location);

    boolean sendPositionForRoute(RouteSession session, DeliveryOrder deliveryOrder, int messageCode, String ocTypeCode, Location location, String assignDate, String occurrenceCode, String comments, String destinationId);

    String fetchCostTypes(RouteSession session);

    String fetchDelivery(int routeCode, int deliveryCode);

    OperationResult fetchRoutes(String workset, int bind);

    boolean sendOdometer(int routeCode, String kmCurrent, int totalDistance);

    boolean sendScheduleChange(String scenario, int routeCode, String notes);

    boolean sendDeviceStatus(DeviceStatusRecord deviceStatus);

    boolean sendFinalDeliveryImage(DeliveryPhoto photo, byte[] data, String latitude);

    boolean sendBoxExit(String scenario, int routeCode, String deliveryCode, String orderCode, String notes);

    OperationResult fetchToll(String scenario, int routeCode);

    boolean sendDeliveryImage(DeliveryPhoto photo, byte[] data);

    boolean sendLunch(RouteSession session, int messageCode, String orderCode, Location location);

    boolean sendReturnDeposit(RouteSession session, int messageCode, String orderCode, Location location);

    OperationResult logout(String workset, String userName);

    boolean checkAlive();

    OperationResult logoutAssistant(String scenario, int routeCode, String dateTime);

    boolean sendOccurrence(String scenario, int routeCode, String deliveryDate, String deliveryCode, String trackingCode, String location, String audrFl, String traorDate);

    boolean sendVideoPart(VideoRecord video, byte[] data, int audrFl);

    OperationResult login(String workset, String userName, String password, String imei, String deviceName, double gpsLatitude, double gpsLongitude, String versionApp);

    String fetchLatestVersion();

    String fetchConfiguration(String imei, int driverCode);

    boolean sendDeliveryData(ClientRecord clientRecord);

    boolean sendVideo(VideoRecord video, byte[] data);

    boolean sendEndDay(RouteSession session, int messageCode, String orderCode, Location location);

    boolean sendRouteCost(CostEntry costEntry, String trackingMode);

    boolean sendInterval(RouteSession session, int messageCode, String orderCode, Location location);

    boolean sendImagePart(DeliveryPhoto photo, byte[] data, int audrFl, String traorDate);

    String sendPositions(RouteSession session, String positionsInfo);

    boolean sendLog(String imei, String imeiId, String version);

    String startDay(RouteDescriptor descriptor);

    String fetchOccurrences(RouteSession session);

    boolean sendRouteRecord(MessageRecord messageRecord);

    String activate(String workset, String imei, String audrFl);

    OperationResult fetchMfa(String workset, int prodno, int delivFl, String matnr, String qty, double fromPosition, double toPosition);

    OperationResult loginMfaScenario(String workset, String imei);

    boolean sendFinalVideo(VideoRecord video, byte[] data);

    boolean sendPositionFull(RouteSession session, DeliveryOrder deliveryOrder, int messageCode, String ocTypeCode, String audrCode, String devStatusDate, Location location, String printLabels, String ocType, String ocOrderCode, String orderCd, String arrivalTime, String ocCbCode, String recvMessage);

    PositionResult createPosition(RouteSession session, Location location, String messageAge);

    boolean changeTemporaryPassword(String scenarioCode, int routeCode, int deliveryCode, int formCode);

    String fetchConfigurationJson(String imei, int driverCode);

    boolean sendRouteGcm(GcmTokenRecord gcmToken);

    boolean sendEmergency(EmergencyAlert audrEmergencia);

    boolean sendMessage(RouteSession session, String clientId, String clientName, String message, String messageDateTime);

    boolean sendOvernight(RouteSession session, int messageCode, String audrCode, Location location);

    boolean saveForm(Delivery delivery);

    boolean sendLoadedRoute(RouteSession session, int messageCode, String audrCode, Location location);

    OperationResult assignHelpers(int routeCode, int audrHelper1, int audrHelper2);

    String fetchRouteDeliveries(RouteSession session);
}
