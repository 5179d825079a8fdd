package registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.data.CostRecord;
import app.data.DeliveryOrder;
import app.route.OperationResult;
import app.testing.TestEnvironment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** The jobs of the components as the provider joins them, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
// The JDK serves and checks the stand-in's TLS; Conscrypt as the JVM provider breaks its handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProviderJobsTest {
    private static StubServer server;
    private TestEnvironment environment;
    private ComponentProviderImpl provider;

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
        environment = new TestEnvironment();
        provider = environment.activatedDevice(server.port());
    }

    private int count(String table) {
        return environment.count(table);
    }

    private OperationResult download(String routeCode) {
        return environment.download(provider, routeCode);
    }

    @Test
    public void routeDownloadFillsTheTablesAndANewRouteReplacesThem() {
        OperationResult first = download("5001");
        assertTrue(first.getMessage(), first.isOk());
        assertEquals(3, count("Entrega"));
        assertEquals(4, count("TipoOcorrencia"));
        assertEquals(3, count("TipoCustoRota"));
        assertTrue(count("Pedido") > 0);
        assertEquals(5001, provider.node().parent().getRouteCode());

        provider.controller().refreshCostTypes(provider.node().parent());
        OperationResult second = download("5002");
        assertTrue(second.getMessage(), second.isOk());
        assertEquals(3, count("Entrega"));
        assertEquals(5002, provider.node().parent().getRouteCode());

        OperationResult unknown = download("9999");
        assertFalse(unknown.isOk());
    }

    @Test
    public void driverLoginChecksPasswordAndMfaFlag() {
        assertTrue(provider.client().isLoginAllowed("356938035643809"));
        assertTrue(provider.client().currentAccount() == null);
        assertTrue(((app.route.SessionManager) provider.client()).getUserProfile().isMfaEnabled());

        assertFalse(provider.client().login("joao", "errada", "356938035643809", false, "1.0").isOk());
        OperationResult good = provider.client().login("joao", "senha123", "356938035643809", false, "1.0");
        assertTrue(good.getMessage(), good.isOk());
        assertEquals(101, provider.client().currentAccount().getCode());
    }

    @Test
    public void assistantLoginKeepsTheSession() {
        assertTrue(provider.client().login("joao", "senha123", "356938035643809", false, "1.0").isOk());
        assertTrue(download("5001").isOk());
        assertFalse(provider.loginRepository().loginAssistant("ana", "errada", "356938035643809", 1).isOk());
        OperationResult helper = provider.loginRepository().loginAssistant("ana", "ajuda1", "356938035643809", 1);
        assertTrue(helper.getMessage(), helper.isOk());
        assertTrue(provider.loginRepository().isLoggedIn());
        assertEquals(201, provider.loginRepository().currentSession().getCode1());
    }

    @Test
    public void theTripStartsOnlyWhenTheServerAcceptsIt() {
        server.setRefusing(true);
        try {
            assertTrue(download("5001").isOk());
        } finally {
            server.setRefusing(false);
        }
        // Refused: the day's start stays unset, so the screens open InicioViagem, which sends it again.
        app.data.WorkDay day = provider.link().currentWorkDay();
        assertFalse(day.isInicioDia());
        int sent = server.count("Macro");
        assertTrue(provider.link().startDay(day));
        assertTrue(day.isInicioDia());
        assertEquals(sent + 1, server.count("Macro"));
        assertEquals("1", server.received("Macro").get(sent).get("mc"));
    }

    @Test
    public void deliveryStatusAndCostAreQueuedForUpload() {
        assertTrue(download("5001").isOk());
        int queued = count("MacroFila");
        DeliveryOrder stop = (DeliveryOrder) provider.account().allDeliveries().get(0);
        OperationResult delivered = provider.account().arriveAndFinish(stop);
        assertTrue(delivered.getMessage(), delivered.isOk());
        assertEquals(queued + 3, count("MacroFila"));
        assertEquals(5, provider.account().findByCode(stop.getCodigoEntrega()).getIdMacro());

        CostRecord cost = new CostRecord();
        cost.setCodigoRota(5001);
        cost.setCodigoTipoCusto(1);
        cost.setValor("12.50");
        cost.setComentario("pedagio");
        cost.setDataHoraCusto("20261214100000");
        cost.setCodigoEntrega(stop.getCodigoEntrega());
        assertTrue(provider.queue().saveCost(cost));
        assertEquals(1, count("CustoRota"));
        assertEquals(1, count("CustoRotaFila"));
    }

    @Test
    public void chatMessageIsSentOrQueuedWhenTheServerRefuses() {
        assertTrue(download("5001").isOk());
        int sent = server.count("EnvioMensagem");
        assertTrue(provider.publisher().sendMessage("Cheguei", 0).isOk());
        assertEquals(sent + 1, server.count("EnvioMensagem"));
        assertEquals(0, count("MensagemFila"));

        server.setRefusing(true);
        try {
            assertTrue(provider.publisher().sendMessage("Sem sinal", 0).isOk());
        } finally {
            server.setRefusing(false);
        }
        assertEquals(1, count("MensagemFila"));
        assertEquals(2, count("Mensagem"));
    }
}
