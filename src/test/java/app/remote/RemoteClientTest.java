package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import app.common.RouteDescriptor;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.Item;
import app.data.OccurrenceType;
import app.data.RouteCostType;
import app.data.RouteSession;
import app.data.Settings2;
import app.database.routing.ConfiguracaoDao;
import app.model.ConfigResult;
import app.result.ParseResult;
import app.route.FileLogger;
import app.route.OperationResult;
import app.route.SettingsManager;
import app.testing.TestEnvironment;
import app.util.Base64Codec;
import app.xml.ConfigXmlParser;
import app.xml.OccurrenceTypeParser;
import app.xml.ResponseParser;
import app.xml.ShippingCostParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** WebServiceClient against the backend stand-in, its answers read by the app's own parsers. */
@RunWith(RobolectricTestRunner.class)
// The JDK serves and checks the stand-in's TLS; Conscrypt as the JVM provider breaks its handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteClientTest {
    private static final String IMEI = "356938035643809";
    private static StubServer server;
    private WebServiceClient client;
    private Settings2 settings;
    private SettingsManager slots;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        TestEnvironment environment = new TestEnvironment();
        settings = environment.serverAt(server.port());
        FileLogger logger = new FileLogger(environment, false);
        slots = new SettingsManager(environment, logger, new ConfiguracaoDao(environment));
        client = new WebServiceClient(environment, logger, slots);
    }

    private RouteSession downloadRoute(String routeCode, List<DeliveryOrder> deliveries, List<Item> orders) {
        RouteDescriptor request = new RouteDescriptor();
        request.setCompanyCode("7");
        request.setRouteCode(routeCode);
        request.setAppVersion("1.0");
        request.setServerUrl("");
        request.setApiKey("");
        request.setPlate("ABC1D23");
        request.setSettings(settings);
        request.setDeviceId(IMEI);
        ParseResult result = new ResponseParser().parse2(client.startDay(request));
        assertTrue(result.getMessage(), result.isSuccess());
        deliveries.addAll(result.getDeliveries());
        orders.addAll(result.getOrders());
        return result.getRoute();
    }

    @Test
    public void activationGivesConfigurationAndWrongCodeIsRefused() {
        ConfigResult activated = new ConfigXmlParser().parseResponse(client.activate("DEMO", IMEI, "ATV-1001"));
        assertTrue(activated.isSuccess());
        assertEquals(10, activated.getCode());
        assertEquals(7, activated.getAccess());
        assertFalse(activated.getLogin().isEmpty());
        // Its settings, applied as Ativacao applies them, hold from the first login: DEMO asks for a helper.
        assertTrue(slots.hasName(activated.getToken()));
        assertTrue(slots.first().isHelperRequired());

        assertFalse(new ConfigXmlParser().parseResponse(client.activate("DEMO", IMEI, "ATV-9999")).isSuccess());
    }

    @Test
    public void driverLoginChecksThePassword() throws Exception {
        OperationResult good = client.login("DEMO", "joao", Base64Codec.encode("senha123"), IMEI, "M", -23.5, -46.6, "1.0");
        assertTrue(good.isOk());
        JSONObject answer = new JSONObject(good.getExtra("json"));
        assertEquals("true", answer.getString("Sucesso").toLowerCase());
        assertEquals(101, new JSONObject(answer.getString("Valor")).getInt("Codigo"));

        OperationResult bad = client.login("DEMO", "joao", Base64Codec.encode("errada"), IMEI, "M", -23.5, -46.6, "1.0");
        JSONObject refused = new JSONObject(bad.getExtra("json"));
        assertEquals("false", refused.getString("Sucesso").toLowerCase());
        assertFalse(refused.getString("MensagemErro").isEmpty());
    }

    @Test
    public void routeDownloadIsParsedIntoRouteDeliveriesOrdersAndTypes() {
        List<DeliveryOrder> deliveries = new java.util.ArrayList<>();
        List<Item> orders = new java.util.ArrayList<>();
        RouteSession route = downloadRoute("5002", deliveries, orders);
        assertEquals(5002, route.getRouteCode());
        assertEquals(3, deliveries.size());
        assertTrue(deliveries.get(0).getCodigoEntrega().startsWith("7002"));
        assertFalse(orders.isEmpty());

        assertFalse(new ResponseParser().parse2(client.startDay(new RouteDescriptorFor("9999", settings))).isSuccess());

        List<OccurrenceType> occurrences = new OccurrenceTypeParser().parseOccurrenceTypes(client.fetchOccurrences(route));
        assertEquals(4, occurrences.size());
        List<RouteCostType> costs = new ShippingCostParser().parseShippingCosts(client.fetchCostTypes(route));
        assertEquals(3, costs.size());
        // The same lists indented, with a name split by an entity.
        occurrences = new OccurrenceTypeParser().parseOccurrenceTypes("<ArrayOfTipoOcorrencia>\n <TipoOcorrencia>\n  <NomeTipoOcorrencia>Cliente &amp; portaria</NomeTipoOcorrencia>\n"
                + "  <Ordenacao>5</Ordenacao>\n  <SolicitarFoto>S</SolicitarFoto>\n </TipoOcorrencia>\n</ArrayOfTipoOcorrencia>");
        assertEquals("Cliente & portaria", occurrences.get(0).getNomeTipoOcorrencia());
        assertEquals(5, occurrences.get(0).getOrdenacao());
        costs = new ShippingCostParser().parseShippingCosts("<ArrayOfTipoCustoRotaDTO>\n <TipoCustoRotaDTO>\n  <CodigoTipoCustoRota>2</CodigoTipoCustoRota>\n"
                + "  <Descricao>Pedágio &amp; balsa</Descricao>\n </TipoCustoRotaDTO>\n</ArrayOfTipoCustoRotaDTO>");
        assertEquals(2, costs.get(0).getCodigoTipoCustoRota());
        assertEquals("Pedágio & balsa", costs.get(0).getDescricao());
    }

    /** A start-of-day request as the screen builds it, for a route the server may not have. */
    private static class RouteDescriptorFor extends RouteDescriptor {
        RouteDescriptorFor(String routeCode, Settings2 settings) {
            setRouteCode(routeCode);
            setAppVersion("1.0");
            setCompanyCode("7");
            setSettings(settings);
            setDeviceId(IMEI);
        }
    }

    @Test
    public void uploadsAreKeptByTheServer() {
        List<DeliveryOrder> deliveries = new java.util.ArrayList<>();
        RouteSession route = downloadRoute("5001", deliveries, new java.util.ArrayList<>());
        Location here = new Location("gps");
        here.setLatitude(-23.55);
        here.setLongitude(-46.63);

        assertTrue(client.sendStartDay(route, 1, "20261214080000", here));
        Map<String, String> macro = server.received("Macro").get(server.count("Macro") - 1);
        assertEquals("1", macro.get("mc"));
        assertEquals("5001", macro.get("ro"));

        String positions = "20261214080100|-23.55|-46.63|gps|5|0$20261214080200|-23.56|-46.64|gps|5|0";
        assertEquals("2", client.sendPositions(route, positions));

        int messages = server.count("EnvioMensagem");
        assertTrue(client.sendMessage(route, "1", "Cliente", "Chegando", "20261214080300"));
        assertEquals(messages + 1, server.count("EnvioMensagem"));

        DeliveryPhoto photo = new DeliveryPhoto();
        photo.setDeliveryCode(deliveries.get(0).getCodigoEntrega());
        photo.setImageDateTime("20261214080400");
        photo.setOrderId("0");
        photo.setLatitude("-23.55");
        photo.setLongitude("-46.63");
        byte[] part = new byte[512000];
        assertTrue(client.sendImagePart(photo, part, 1, "foto.jpg"));
        assertTrue(client.sendImagePart(photo, new byte[100], 2, "foto.jpg"));
        assertTrue(client.sendFinalDeliveryImage(photo, new byte[100], "foto.jpg"));
        List<Map<String, String>> finals = server.received("ImagemEntregaFinal");
        assertEquals("512100", finals.get(finals.size() - 1).get("assembledBytes"));

        server.setRefusing(true);
        try {
            assertFalse(client.sendStartDay(route, 9, "20261214180000", here));
        } finally {
            server.setRefusing(false);
        }
    }
}
