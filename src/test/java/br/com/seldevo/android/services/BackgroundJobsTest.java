package br.com.seldevo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;

import app.data.CostRecord;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.route.PhotoStore;
import app.testing.TestEnvironment;
import app.util.CommonUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;

import registry.ComponentProviderImpl;
import server.StubServer;

/** The sync loop of LocationService and the push receiver, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackgroundJobsTest {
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
        assertTrue(environment.download(provider, "5001").isOk());
    }

    private int count(String table) {
        return environment.count(table);
    }

    private LocationService loop() {
        // Built by the host as Android would; the test runs the loop itself.
        return Robolectric.buildService(LocationService.class).create().get();
    }

    @Test
    public void oneLoopRunUploadsTheQueuesAndCountsAttemptsWhenRefused() {
        DeliveryOrder stop = (DeliveryOrder) provider.account().allDeliveries().get(0);
        assertTrue(provider.account().arriveAndFinish(stop).isOk());
        CostRecord cost = new CostRecord();
        cost.setCodigoRota(5001);
        cost.setCodigoTipoCusto(1);
        cost.setValor("12.50");
        cost.setComentario("pedagio");
        cost.setDataHoraCusto(CommonUtils.currentTimestamp());
        cost.setCodigoEntrega(stop.getCodigoEntrega());
        assertTrue(provider.queue().saveCost(cost));
        Location here = provider.locationProvider().lastLocation();
        assertTrue(provider.remoteApi().sendOccurrence("10", 5001, CommonUtils.currentTimestamp(), "RAS5001", "2", "-23.55", "-46.63", stop.getCodigoEntrega()));
        assertTrue(provider.remoteApi().sendMessage(provider.node().parent(), stop.getCodigoCliente(), stop.getNomeCliente(), "Cheguei", CommonUtils.currentTimestamp()));
        assertTrue(provider.remoteApi().createPosition(provider.node().parent(), here, CommonUtils.currentTimestamp()) != null);

        int macros = server.count("Macro");
        LocationService service = loop();
        service.runOnce();
        assertEquals(macros + 3, server.count("Macro"));
        assertEquals(1, server.count("CustoRota"));
        assertEquals(1, server.count("OcorrenciaEntrega"));
        assertEquals(1, server.count("EnvioMensagem"));
        assertEquals("1", server.received("PosicionamentoLote").get(0).get("accepted"));
        for (String queue : new String[] {"MacroFila", "CustoRotaFila", "OcorrenciaEntregaFila", "MensagemFila", "PosicionamentoFila"}) {
            assertEquals(queue, 0, count(queue));
        }

        assertTrue(provider.remoteApi().sendMessage(provider.node().parent(), stop.getCodigoCliente(), stop.getNomeCliente(), "Sem sinal", CommonUtils.currentTimestamp()));
        server.setRefusing(true);
        try {
            service.runOnce();
        } finally {
            server.setRefusing(false);
        }
        try (Cursor c = environment.openDatabase("routing").rawQuery("SELECT NumeroTentativasProcessamento FROM MensagemFila", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void aFixFromTheProviderIsStoredAndUploaded() throws InterruptedException {
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        environment.gps(-23.5601, -46.6402);
        assertTrue(count("Posicionamento") > 0);
        // The service's own loop thread may already have sent the queued fix.
        service.runOnce();
        assertEquals(0, count("PosicionamentoFila"));
        assertTrue(server.count("PosicionamentoLote") > 0);
        service.onDestroy();
        // The service's own loop thread ends its run before the next test's data is set up.
        for (Thread loop : Thread.getAllStackTraces().keySet()) {
            if (loop.getName().equals("LocationService")) {
                loop.join(20000);
            }
        }
    }

    @Test
    public void pushMessagesChangeTheLocalData() throws Exception {
        MessageService receiver = Robolectric.buildService(MessageService.class).create().get();
        receiver.handleMessage("0", "{\"CodigoRota\":\"5001\",\"CodigoMensagem\":7,\"Texto\":\"Passe no cliente\",\"DataHora\":\"20261214101000\","
                + "\"NomeUsuario\":\"Central\",\"IdCliente\":\"C1\",\"NomeCliente\":\"Padaria\"}");
        assertEquals(1, count("Mensagem"));

        String delivery = provider.remoteApiFallback().fetchDelivery(5001, 70014);
        receiver.handleMessage("2", delivery);
        assertEquals(4, count("Entrega"));
        assertTrue(provider.account().resetStatus("70014"));

        receiver.handleMessage("8", "{\"CodigoRota\":\"5001\",\"CodigoEntrega\":\"70014\"}");

        receiver.handleMessage("11", "{\"CodigoRota\":\"5001\",\"Entregas\":[{\"CodigoEntrega\":\"70014\"}]}");
        assertEquals(3, count("Entrega"));

        receiver.handleMessage("13", "{\"CodigoRota\":6001,\"NomeRota\":\"Rota Livre Norte\",\"Placa\":\"XYZ9A87\","
                + "\"CodigoExternoRota\":\"LN-01\",\"DataIndex\":20261214}");
        assertEquals(1, count("NovaRota"));
        receiver.handleMessage("14", "{\"CodigoRota\":6001,\"NomeRota\":\"Rota Norte 2\",\"Placa\":\"QWE1R23\","
                + "\"CodigoExternoRota\":\"LN-02\",\"DataIndex\":20261215}");
        app.data.AppState offered = (app.data.AppState) provider.roster().members().get(0);
        assertEquals(1, count("NovaRota"));
        assertEquals("Rota Norte 2 QWE1R23", offered.getRouteName() + " " + offered.getPlate());
    }

    @Test
    public void aPhotoStoredUnderItsFullPathIsUploadedInParts() throws Exception {
        // As ImagemEntrega stores a CameraX photo above API 33: the full path in the files folder.
        File file = PhotoStore.getFile(environment.appContext(), "5001_70011_20261214100000.jpg");
        Files.write(file.toPath(), new byte[700000]);
        DeliveryPhoto photo = new DeliveryPhoto();
        photo.setOrderId("0");
        photo.setImageFile(file.getPath());
        photo.setImageDateTime("20261214100000");
        photo.setDeliveryCode("70011");
        photo.setCodigoRota(5001);
        photo.setLatitude("-23.55");
        photo.setLongitude("-46.63");
        provider.catalog().savePhoto(photo);
        provider.slots().first().setEnvioImagensParticionado("S");

        loop().runOnce();
        assertEquals(2, server.count("ImagemEntregaParte"));
        assertEquals("700000", server.received("ImagemEntregaFinal").get(0).get("assembledBytes"));

        // A photo of exactly two parts' size is finished too.
        File exact = PhotoStore.getFile(environment.appContext(), "5001_70012_20261214100500.jpg");
        Files.write(exact.toPath(), new byte[1024000]);
        photo.setId(0);
        photo.setImageFile(exact.getPath());
        photo.setImageDateTime("20261214100500");
        photo.setDeliveryCode("70012");
        provider.catalog().savePhoto(photo);
        loop().runOnce();
        assertEquals("1024000", server.received("ImagemEntregaFinal").get(1).get("assembledBytes"));
    }

    @Test
    public void theLoopPostsTheUpdateNoticeForANewerVersionOnlyAndNoneForTheSame() throws Exception {
        NotificationManager notices = (NotificationManager) environment.getService(Context.NOTIFICATION_SERVICE);
        String notice = "Há uma nova versão do RotaApp disponível. Clique aqui para atualizar.";
        // The stand-in publishes 1.1; the app is 1.0.
        loop().runOnce();
        assertEquals(1, Shadows.shadowOf(notices).getAllNotifications().stream().filter(n -> notice.contentEquals(n.tickerText)).count());

        PackageManager packages = environment.appContext().getPackageManager();
        PackageInfo installed = packages.getPackageInfo(environment.appContext().getPackageName(), 0);
        installed.versionName = "1.1";
        Shadows.shadowOf(packages).installPackage(installed);
        loop().runOnce();
        assertEquals(1, Shadows.shadowOf(notices).getAllNotifications().stream().filter(n -> notice.contentEquals(n.tickerText)).count());
    }
}
