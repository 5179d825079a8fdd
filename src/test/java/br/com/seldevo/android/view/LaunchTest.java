package br.com.seldevo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;

import app.core.Controller;
import app.data.AppState;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.Settings2;
import app.data.WorkDay;
import app.model.CodeSummary;
import app.testing.TestEnvironment;
import app.util.CommonUtils;

import br.com.seldevo.android.R;
import br.com.seldevo.android.services.LocationService;

import com.google.android.gms.maps.SupportMapFragment;

import java.io.File;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.MarkerOptions;

import registry.ComponentProviderImpl;
import server.StubServer;

/** The app started from its launcher on a new install, and its screens against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LaunchTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the screen's worker threads have posted what is awaited. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Activity follow(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    @Test
    public void splashLeadsANewInstallToTheDeviceActivation() throws Exception {
        new TestEnvironment();
        // The device has been on for a while.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        Activity splash = follow(launch);
        assertNotNull(splash.findViewById(2131362415));
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ListaEntregas.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity list = follow(home);
        Activity startOfDay = follow(Shadows.shadowOf(list).getNextStartedActivity());
        assertTrue(startOfDay instanceof InicioDia);
        Activity activation = follow(Shadows.shadowOf(startOfDay).getNextStartedActivity());
        assertTrue(activation instanceof Ativacao);
        assertEquals("", ((EditText) activation.findViewById(R.id.nome)).getText().toString());
        assertNotNull((EditText) activation.findViewById(R.id.senha));
        assertEquals("Ativar", ((Button) activation.findViewById(R.id.enviar)).getText().toString());
    }

    @Test
    public void theStartOfDayShowsItsFieldsBeforeAnyRouteAndOfflineOpensOnlyTheNoConnectionScreen() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        ConnectivityManager connectivity = (ConnectivityManager) environment.getService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(InicioDia.class).setup().get();
        assertEquals(SemConexao.class.getName(), Shadows.shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Online and logged in, with the driver's name and the plate asked and no route yet, both show.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(provider.client().login("joao", "senha123", "356938035643809", false, "1.0").isOk());
        assertTrue(provider.client().verifyMfa("CD01-482913").isOk());
        Settings2 settings = provider.slots().first();
        settings.setUseDriverName("S");
        settings.setUseStartDayPlate("S");
        provider.slots().removeSlot(settings);
        Activity start = Robolectric.buildActivity(InicioDia.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.edtMotorista).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.edtPlaca).getVisibility());

        // Today picked as the day's date is taken.
        RoboMenu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        start.onMenuItemSelected(0, menu.findItem(47));
        confirm();
        Calendar today = CommonUtils.getNowCalendar();
        String shown = ((TextView) start.findViewById(R.id.txtDatePicker)).getText().toString();
        assertTrue(shown, shown.endsWith(String.format("%02d/%02d/%d)", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR))));

        ((EditText) start.findViewById(R.id.edtCodRota)).setText("5001");
        ((EditText) start.findViewById(R.id.edtCodCarga)).setText("12345");
        ((EditText) start.findViewById(R.id.edtPlaca)).setText("ABC1D23");
        startTwiceWhileTheFirstWaits(((InicioDia) start).getAppComponent().controller(), () -> {
            start.findViewById(R.id.btnStart).performClick();
            confirm();
        });
        await(start::isFinishing);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainMenuStartsAndEndsALunchBreak() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        registry.ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        Settings2 settings = provider.slots().first();
        settings.setUtilizaMacrosAlmoco("S");
        provider.slots().removeSlot(settings);

        Activity screen = Robolectric.buildActivity(DadosUsuario.class).setup().get();
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onMenuItemSelected(0, menu.findItem(58));
        Activity lunch = follow(Shadows.shadowOf(screen).getNextStartedActivity());
        assertTrue(lunch instanceof MacroSemEntrega);

        int sent = server.count("Macro");
        lunch.findViewById(R.id.macroSemEntregaButton01).performClick();
        confirm();
        WorkDay day = provider.link().currentWorkDay();
        assertTrue(day.isAlmoco());
        // An hour later, past the route's minimum lunch time, the driver ends it.
        Calendar start = CommonUtils.getNowCalendar();
        start.add(Calendar.HOUR, -1);
        day.setDataHoraSaidaAlmoco(CommonUtils.formatTimestamp(start));
        lunch.findViewById(R.id.macroSemEntregaButton01).performClick();
        confirm();
        assertFalse(day.isAlmoco());
        assertEquals("6", server.received("Macro").get(sent).get("mc"));
        assertEquals("7", server.received("Macro").get(sent + 1).get("mc"));
    }

    @Test
    public void theOptionsMenusFromXmlOpenWhatTheirItemsName() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        // A new install: the activation screen's "Configurações" asks the settings' password.
        Activity activation = Robolectric.buildActivity(Ativacao.class).setup().get();
        Menu menu = new MenuBuilder(activation);
        activation.onCreateOptionsMenu(menu);
        activation.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_item_settings));
        assertEquals(ConfiguracaoTabs.class.getName(), Shadows.shadowOf(activation).getNextStartedActivity().getComponent().getClassName());

        // The camera's handler acts on the ids its main menu adds; any id of 100 or more is taken as a route app.
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        Activity camera = Robolectric.buildActivity(CameraXBeta.class).setup().get();
        menu = new MenuBuilder(camera);
        camera.onCreateOptionsMenu(menu);
        List<MenuItem> items = new ArrayList<>();
        app.AppRunner.items(menu, items);
        for (MenuItem item : items) {
            assertTrue(item.getTitle() + " " + item.getItemId(), item.getItemId() < 100);
        }
        camera.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(33));
        assertEquals(StatusServicos.class.getName(), Shadows.shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoRecordedAndSavedFromItsPreviewIsKept() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraVideo.class).putExtra("_id", "0");
        Activity camera = follow(intent);
        camera.findViewById(R.id.start_video).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.stop_video).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent toPreview = Shadows.shadowOf(camera).getNextStartedActivity();
        Activity preview = follow(toPreview);
        preview.findViewById(R.id.bt_salvar).performClick();
        // CameraVideo stores the video only on RESULT_OK.
        Shadows.shadowOf(camera).receiveResult(toPreview, Shadows.shadowOf(preview).getResultCode(), Shadows.shadowOf(preview).getResultIntent());
        assertEquals(1, environment.count("VideoEntrega"));
        assertTrue(camera.isFinishing());
        // The viewer opened for a video that isn't stored closes in onCreate, which Android follows with onDestroy.
        Activity viewer = Robolectric.buildActivity(VisualizadorVideoEntrega.class, new Intent().putExtra("_id", "99")).create().get();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aLimitedNumberFieldBlankOrWithALetterGetsItsMessage() {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // Form 31, the vehicle checklist of the start of day: "Quilometragem" is a required number from 0 to 999999.
        String form31 = String.valueOf(provider.option().findByFormCode(31).getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormularioDinamico.class).putExtra("_id", form31)
                .putExtra("codigoEntrega", "0").putExtra("idMacro", "0").putExtra("idTipoOcorrencia", "");
        Activity form = Robolectric.buildActivity(FormularioDinamico.class, intent).setup().get();
        ViewGroup fields = form.findViewById(R.id.formulario_dinamico_container);
        form.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Quilometragem é obrigatório."));
        typeInNumberFields(fields, "a");
        form.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(form.getString(R.string.number_invalid)));

        // Form 33, "Abastecimento": "Litros" from 1 to 500, its minimum read back from the stored form, here
        // with a photo asked too.
        environment.openDatabase("routing").execSQL("UPDATE FormularioDinamicoCampo SET FotoObrigatoria = ? WHERE CodigoCampo = ?", new Object[] {"S", 331});
        String form33 = String.valueOf(provider.option().findByFormCode(33).getId());
        Activity fuel = Robolectric.buildActivity(FormularioDinamico.class, new Intent(intent).putExtra("_id", form33)).setup().get();
        fields = fuel.findViewById(R.id.formulario_dinamico_container);
        typeInNumberFields(fields, "0");
        fuel.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(fuel.getString(R.string.minimum_value)));
        // With 10 litres the form is saved: the photo taken for it on this route counts, and its required
        // "Data", left unpicked, has its default.
        DeliveryPhoto photo = new DeliveryPhoto();
        photo.setOrderId("0");
        photo.setImageFile("litros.jpg");
        photo.setImageDateTime(CommonUtils.currentTimestamp());
        photo.setFormId(33);
        photo.setFieldId(331);
        photo.setCodigoRota(5001);
        photo.setPendingFormId(provider.result().findRouteId(5001));
        provider.catalog().savePhoto(photo);
        typeInNumberFields(fields, "10");
        fuel.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), fuel.isFinishing());

        // Form 32 asks the supervisor's password: read with the external scanner, it fills the field.
        String form32 = String.valueOf(provider.option().findByFormCode(32).getId());
        Activity password = Robolectric.buildActivity(FormularioDinamico.class, new Intent(intent).putExtra("_id", form32)).setup().get();
        fields = password.findViewById(R.id.formulario_dinamico_container);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof Button && ((Button) fields.getChildAt(i)).getText().toString().equals("Ler Senha")) {
                fields.getChildAt(i).performClick();
            }
        }
        Shadows.shadowOf(password).receiveResult(Shadows.shadowOf(password).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "7788"));
        assertEquals("7788", ((EditText) password.findViewById(818283)).getText().toString());
    }

    /** Types into each number field of a dynamic form. */
    private static void typeInNumberFields(ViewGroup fields, String text) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText && ((EditText) fields.getChildAt(i)).getKeyListener() instanceof DigitsKeyListener) {
                ((EditText) fields.getChildAt(i)).setText(text);
            }
        }
    }

    @Test
    public void aSecondRouteChosenFromTheNewRouteListLoads() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        // The start of day has read the scenario's login and MFA flags, the driver has logged in and passed
        // the MFA; its menu then offers the new routes.
        assertTrue(provider.client().isLoginAllowed("356938035643809"));
        assertTrue(provider.client().login("joao", "senha123", "356938035643809", false, "1.0").isOk());
        assertTrue(provider.client().verifyMfa("CD01-482913").isOk());
        Activity list = Robolectric.buildActivity(NovaRotaLista.class).setup().get();
        ListView routes = list.findViewById(R.id.listRoutes);
        await(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 2);

        startTwiceWhileTheFirstWaits(((NovaRotaLista) list).getAppComponent().controller(), () -> {
            Shadows.shadowOf(routes).performItemClick(1);
            confirm();
        });
        await(list::isFinishing);
        assertEquals(5002, provider.node().parent().getRouteCode());
        assertEquals(ListaEntregas.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts a route load, and again while the first still waits on a silent server: the screen stays
     * free, as the new thread waits for the first (stopped once the silent server closes), not the UI
     * thread. The second load then goes to the stand-in.
     */
    private static void startTwiceWhileTheFirstWaits(Controller controller, Runnable start) throws Exception {
        Settings2 settings = Settings2.getCurrent();
        String address = settings.getUrlBaseServico();
        try (ServerSocket silent = new ServerSocket(0)) {
            settings.setUrlBaseServico(address.replace(":" + server.port() + "/", ":" + silent.getLocalPort() + "/"));
            start.run();
            await(controller::isBusy);
            new Timer(true).schedule(new TimerTask() {
                public void run() {
                    try { silent.close(); } catch (Exception e) { }
                }
            }, 5000);
            start.run();
            assertFalse(silent.isClosed());
            settings.setUrlBaseServico(address);
        }
    }

    /** Types into the field of the dialog showing and presses OK. */
    private static void answer(String text) {
        ((EditText) Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(text);
        confirm();
    }

    @Test
    public void theSettingsAskTheirPasswordAndSaveAChangeKeepingTheServerAddress() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        // The route download stores the scenario's settings password (DEMO: 1357).
        assertTrue(environment.download(provider, "5001").isOk());
        String address = provider.slots().first().getServerUrl();
        boolean phone = provider.slots().first().isTelefoneObrigatorio();

        Activity refused = Robolectric.buildActivity(ConfiguracaoTabs.class).setup().get();
        answer("0000");
        assertEquals("Senha inválida", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        android.app.TabActivity tabs = Robolectric.buildActivity(ConfiguracaoTabs.class).setup().get();
        answer("1357");
        assertFalse(tabs.isFinishing());
        assertNotNull(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("Geral"));

        // The first tab is opened and left, then another tab's change is saved.
        ActivityController<ConfiguracaoGeral> general = Robolectric.buildActivity(ConfiguracaoGeral.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, ((EditText) general.get().findViewById(R.id.textUrl_X)).getText().toString());
        general.pause().stop();
        Activity delivery = Robolectric.buildActivity(ConfiguracaoEntrega.class).setup().get();
        ((CompoundButton) delivery.findViewById(R.id.cbx_telefone_obrigatorio)).toggle();
        // A cleared number field keeps its value; the others are saved.
        ((TextView) delivery.findViewById(R.id.atraso_permitido)).setText("");
        ((TextView) delivery.findViewById(R.id.qtd_atendimentos)).setText("7");
        delivery.findViewById(R.id.edit_order_save_button).performClick();
        await(delivery::isFinishing);

        assertEquals(address, provider.slots().first().getServerUrl());
        assertEquals(7, provider.slots().first().getQtdAtendimentos());
        ActivityController<ConfiguracaoEntrega> again = Robolectric.buildActivity(ConfiguracaoEntrega.class).setup();
        CompoundButton box = again.get().findViewById(R.id.cbx_telefone_obrigatorio);
        assertEquals(!phone, box.isChecked());
        // A change left without saving stays out of the settings in effect.
        box.toggle();
        again.pause();
        assertEquals(!phone, provider.slots().first().isTelefoneObrigatorio());
    }

    @Test
    public void aRouteCostWithoutADeliveryIsSentWithDeliveryCodeZero() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // The cost tabs open the cost screen with no delivery.
        Activity cost = Robolectric.buildActivity(CustoRota.class).setup().get();
        ((Spinner) cost.findViewById(R.id.transport_spinner)).setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) cost.findViewById(R.id.valor)).setText("12.50");
        cost.findViewById(R.id.save_button).performClick();
        assertTrue(cost.isFinishing());
        Robolectric.buildService(LocationService.class).create().get().runOnce();
        assertEquals("0", lastReceived(server, "CustoRota").get("codigoEntrega"));
    }

    /** The fields of the last request the stand-in accepted on that handler. */
    private static Map<String, String> lastReceived(StubServer stand, String handler) {
        List<Map<String, String>> received = stand.received(handler);
        return received.get(received.size() - 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRouteIsListedAndMappedAndTheSearchOpensADeliveryByItsCode() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        ActivityController<ListaEntregas> home = Robolectric.buildActivity(ListaEntregas.class).setup();
        Activity list = home.get();
        // The start of day's vehicle checklist (form 31) comes first; the list shows once it is saved.
        Activity checklist = follow(Shadows.shadowOf(list).getNextStartedActivity());
        ViewGroup fields = checklist.findViewById(R.id.formulario_dinamico_container);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof CompoundButton) {
                ((CompoundButton) fields.getChildAt(i)).setChecked(true);
            } else if (fields.getChildAt(i) instanceof EditText) {
                ((EditText) fields.getChildAt(i)).setText("1");
            }
        }
        checklist.findViewById(R.id.formulario_dinamico_button).performClick();
        home.pause().resume();
        ListView rows = list.findViewById(R.id.plist_to_deliver);
        assertEquals(3, rows.getAdapter().getCount());
        // Back again, the list still listens once for its refresh.
        home.pause().resume();
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("atualizar_lista_entregas")).size());

        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        list.onMenuItemSelected(0, menu.findItem(52));
        Activity map = follow(Shadows.shadowOf(list).getNextStartedActivity());
        // The map renderer's stand-in keeps the markers it is given: the deliveries', then the vehicle's.
        Field renderer = SupportMapFragment.class.getDeclaredField("map");
        renderer.setAccessible(true);
        Method markers = renderer.getType().getDeclaredMethod("getMarkers");
        markers.setAccessible(true);
        List<MarkerOptions> kept = (List<MarkerOptions>) markers.invoke(
                renderer.get(((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.fragmentoMapa)));
        assertEquals(4, kept.size());
        assertEquals("Farmácia Saúde Já", kept.get(1).getTitle());

        list.onMenuItemSelected(0, menu.findItem(23));
        answer("70012");
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(MacroEntregaChegadaRaio.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(((DeliveryOrder) rows.getAdapter().getItem(1)).getId()), opened.getStringExtra("_id"));
        list.onMenuItemSelected(0, menu.findItem(23));
        answer("70099");
        assertEquals("Nenhuma entrega encontrada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignatureIsRefusedWithoutTheReceiversNameAndStoredWithIt() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // As a delivery's screen opens it (EntregaActionsActivity.openAssinatura), for delivery 70011.
        Activity signature = follow(new Intent(RuntimeEnvironment.getApplication(), EntregaAssinatura.class).putExtra("_id", "1")
                .putExtra("_result", "false").putExtra("_codigoFormulario", "0").putExtra("_codigoCampo", "0"));
        // A finger stroke across the pad: down, moves, up.
        View pad = signature.findViewById(R.id.llLayoutPortrait);
        for (int i = 0; i <= 30; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, action, pad.getWidth() * i / 31f, pad.getHeight() / 2f, 0));
        }
        signature.findViewById(R.id.btnSalvarAssinatura).performClick();
        assertEquals("Informe o nome de quem recebeu", ShadowToast.getTextOfLatestToast());
        assertEquals(0, environment.count("ImagemEntrega"));

        ((EditText) signature.findViewById(R.id.etName)).setText("Sr. Roberto");
        signature.findViewById(R.id.btnSalvarAssinatura).performClick();
        assertTrue(signature.isFinishing());
        // The photo upload queue holds the signature with its receiver.
        try (Cursor c = environment.openDatabase("routing").rawQuery("SELECT AssinaturaEntrega FROM ImagemEntrega", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Sr. Roberto", c.getString(0));
        }
        // A signature isn't one of the delivery's photos.
        assertTrue(provider.catalog().findByDeliveryExceptSignatures("70011").isEmpty());
    }

    @Test
    public void theBarcodeReaderByPhotoFinishesWhenThePhotoCantBeReadAndWithTheSystemCamera() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        environment.activatedDevice(server.port());
        Activity reader = Robolectric.buildActivity(LeitorBarcodeNovo.class).setup().get();
        Intent camera = Shadows.shadowOf(reader).getNextStartedActivity();
        // The camera came back without saving its picture.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "captura.jpg");
        Shadows.shadowOf(reader).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imageUri", Uri.fromFile(missing)));
        await(reader::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, Shadows.shadowOf(reader).getResultCode());

        // The system camera hands back no URI: the reader reads where it asked the picture to go, also once
        // Android has recreated it while the camera was open, and it doesn't open the camera again.
        ActivityController<LeitorBarcodeNovo> second = Robolectric.buildActivity(LeitorBarcodeNovo.class).setup();
        Intent asked = Shadows.shadowOf(second.get()).getNextStartedActivity();
        second.recreate();
        assertEquals(null, Shadows.shadowOf(second.get()).getNextStartedActivity());
        Shadows.shadowOf(second.get()).receiveResult(asked, Activity.RESULT_OK, new Intent());
        await(second.get()::isFinishing);
    }

    @Test
    public void aRouteBarcodeIsCountedOnceAndOnlyAWellFormedBoxIsSent() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        Application app = RuntimeEnvironment.getApplication();
        // Delivery 70011 expects 7891000100103 and 7891000100110 in sector Secos, 7891000100127 in Frios.
        Activity sectors = follow(new Intent(app, EntregaCodigoBarrasSetor.class).putExtra("_id", "1"));
        EditText code = sectors.findViewById(R.id.input_codigo_barras);
        code.setText("7891000100103");
        sectors.findViewById(R.id.button_inserir_codigo).performClick();
        code.setText("7891000999999");
        sectors.findViewById(R.id.button_inserir_codigo).performClick();
        assertEquals("Código de barras inválido: 7891000999999", ShadowToast.getTextOfLatestToast());
        code.setText("7891000100103");
        sectors.findViewById(R.id.button_inserir_codigo).performClick();
        assertEquals("Código de barras já lido", ShadowToast.getTextOfLatestToast());
        CodeSummary secos = (CodeSummary) ((ListView) sectors.findViewById(R.id.lista_codigo_barras)).getAdapter().getItem(1);
        assertEquals("Secos", secos.getCode());
        assertEquals(1, secos.getLidos());
        assertEquals(1, secos.getNaoLidos());

        // A new code typed and entered with the keyboard's Enter is taken once, without the "already read" toast.
        Activity added = follow(new Intent(app, EntregaCodigoBarrasNovo.class).putExtra("_id", "1"));
        EditText typed = added.findViewById(R.id.input_codigo_barras);
        typed.setText("78910001999");
        int toasts = ShadowToast.shownToastCount();
        typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The barcode summary's box button; its close then releases the delivery's boxes for sending.
        Activity summary = follow(new Intent(app, EntregaCodigoBarrasResumo.class).putExtra("_id", "1").putExtra("idTipoOcorrencia", "0"));
        summary.findViewById(R.id.button_caixa).performClick();
        Activity boxes = follow(Shadows.shadowOf(summary).getNextStartedActivity());
        EditText number = boxes.findViewById(R.id.entrega_saida_caixa_entradaNumeroCaixa);
        number.setText("12345");
        boxes.findViewById(R.id.entrega_saida_caixa_botaoConfirmar).performClick();
        assertEquals("Formato do número da caixa inválido. Favor ler o código novamente.", ShadowToast.getTextOfLatestToast());
        number.setText("CX0001");
        boxes.findViewById(R.id.entrega_saida_caixa_botaoConfirmar).performClick();
        boxes.findViewById(R.id.botaoSair).performClick();
        summary.findViewById(R.id.button_close).performClick();
        confirm();
        Robolectric.buildService(LocationService.class).create().get().runOnce();
        Map<String, String> sent = lastReceived(server, "EntregaSaidaCaixa");
        assertEquals("70011", sent.get("codigoEntrega"));
        assertEquals("CX0001", sent.get("listaCaixas"));
    }

    @Test
    public void anOccurrenceReachesTheStandInAsItsMacroWithTypeAndComment() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // Type 3 "Devolução parcial" picked before the delivery, then 70011 with its two orders: the orders'
        // list is offered, and a return from it leaves the next occurrence screen whole.
        ActivityController<OcorrenciaEntrega> partial = Robolectric.buildActivity(OcorrenciaEntrega.class).setup();
        ((Spinner) partial.get().findViewById(R.id.spinner)).setSelection(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) partial.get().findViewById(R.id.spinner_deliveries)).setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View orders = partial.get().findViewById(R.id.view_list);
        assertEquals(View.VISIBLE, orders.getVisibility());
        orders.performClick();
        partial.pause();
        Shadows.shadowOf(partial.get()).receiveResult(Shadows.shadowOf(partial.get()).getNextStartedActivity(), Activity.RESULT_OK, null);
        partial.resume();
        Activity occurrence = follow(new Intent(RuntimeEnvironment.getApplication(), OcorrenciaEntrega.class));
        // Delivery 70012, then type 4 "Endereço não localizado", which asks for a comment only.
        ((Spinner) occurrence.findViewById(R.id.spinner_deliveries)).setSelection(2);
        ((Spinner) occurrence.findViewById(R.id.spinner)).setSelection(4);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) occurrence.findViewById(R.id.doc)).setText("Portão fechado");
        occurrence.findViewById(R.id.submit_ocorrencia).performClick();
        assertTrue(occurrence.isFinishing());

        Robolectric.buildService(LocationService.class).create().get().runOnce();
        Map<String, String> macro = lastReceived(server, "Macro");
        assertEquals("4", macro.get("mc"));
        assertEquals("70012", macro.get("ot"));
        assertEquals("4", macro.get("oc"));
        assertEquals("Portão fechado", macro.get("cm"));

        // 70013 and 70011, here without boxes: type 2 "Cliente ausente" given for 70013 asks a photo first; once it
        // is taken the occurrence is stored once.
        environment.openDatabase("routing").delete("EntregaCodigoBarra", "CodigoEntrega IN (?, ?)", new String[] {"70013", "70011"});
        DeliveryOrder third = provider.account().findByCode("70013");
        ActivityController<Ocorrencia> given = Robolectric.buildActivity(Ocorrencia.class, new Intent(RuntimeEnvironment.getApplication(), Ocorrencia.class)
                .putExtra("_id", String.valueOf(third.getId())).putExtra("idTipoOcorrencia", "2")).setup();
        Intent photo = Shadows.shadowOf(given.get()).getNextStartedActivity();
        assertEquals(ImagemEntrega.class.getName(), photo.getComponent().getClassName());
        third.setPossuiImagemDevolucaoFlag(true);
        provider.account().saveDelivery(third);
        int queued = environment.count("MacroFila");
        given.pause();
        Shadows.shadowOf(given.get()).receiveResult(photo, Activity.RESULT_OK, null);
        given.resume();
        await(() -> environment.count("MacroFila") > queued);
        Thread.sleep(500);
        assertEquals(queued + 1, environment.count("MacroFila"));

        // On the delivery's own form, type 4 for 70011 is a total occurrence, also after type 3's box was unticked.
        Activity form = follow(new Intent(RuntimeEnvironment.getApplication(), Ocorrencia.class).putExtra("_id", "1").putExtra("idTipoOcorrencia", "0"));
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) form.findViewById(R.id.ocorrencia_across)).setChecked(false);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(4);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.doc)).setText("Fechado");
        form.findViewById(R.id.submit_ocorrencia).performClick();
        await(() -> environment.count("MacroFila") > queued + 1);
        Robolectric.buildService(LocationService.class).create().get().runOnce();
        assertEquals("T", lastReceived(server, "Macro").get("td"));
    }

    @Test
    public void theReturnRefusesAnOdometerBelowTheDaysStartAndARightOneEndsTheDay() throws Exception {
        // A stand-in of its own: the end of day takes route 5001 off its offers for good.
        StubServer own = StubServer.start(0);
        try {
            TestEnvironment environment = new TestEnvironment();
            ComponentProviderImpl provider = environment.activatedDevice(own.port());
            assertTrue(provider.client().isLoginAllowed("356938035643809"));
            assertTrue(provider.client().login("joao", "senha123", "356938035643809", false, "1.0").isOk());
            assertTrue(provider.client().verifyMfa("CD01-482913").isOk());
            // The day started with the odometer at 12345; the driver has chosen the return to the depot (macro 8).
            assertTrue(environment.download(provider, "5001").isOk());
            assertTrue(provider.link().returnToDeposit(provider.link().currentWorkDay()));
            Activity back = Robolectric.buildActivity(RetornoDeposito.class).setup().get();

            EditText odometer = back.findViewById(R.id.et_odometro);
            odometer.setText("12000");
            back.findViewById(R.id.bt_confirmar).performClick();
            assertEquals("Odômetro final informado inferior ao odômetro do início do dia (12345)",
                    Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            odometer.setText("12400");
            back.findViewById(R.id.bt_confirmar).performClick();
            confirm();
            // The service's loop sends the queued reading.
            Robolectric.buildService(LocationService.class).create().get().runOnce();
            await(back::isFinishing);
            assertEquals("12400", lastReceived(own, "Odometro").get("lo"));
            assertEquals("9", lastReceived(own, "Macro").get("mc"));

            Activity offers = Robolectric.buildActivity(NovaRotaLista.class).setup().get();
            ListView routes = offers.findViewById(R.id.listRoutes);
            await(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 1);
            assertEquals(5002, ((AppState) routes.getAdapter().getItem(0)).getRouteCode());
        } finally {
            own.stop();
        }
    }

    @Test
    public void theDiagnosticsCountAQueuedMessageAndTestTheConnection() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        assertTrue(provider.remoteApi().sendMessage(provider.node().parent(), "C1", "Padaria", "Cheguei", "20261214100200"));
        Activity status = Robolectric.buildActivity(StatusServicos.class).setup().get();
        // The counter of the chat messages' queue (MensagemFila).
        assertEquals("1", ((TextView) status.findViewById(2131362311)).getText().toString());

        status.findViewById(R.id.btn_status_test_connection).performClick();
        await(() -> "Conexão com o servidor funcionando".equals(ShadowToast.getTextOfLatestToast()));
        Shadows.shadowOf((ConnectivityManager) environment.getService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        status.findViewById(R.id.btn_status_test_connection).performClick();
        await(() -> "Sem conexão com o servidor".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theEmergencyAndTheNotVisitedPointSendEachOpenDeliveryWithTheirOccurrence() throws Exception {
        Object[][] cases = {{Emergencia.class, R.id.myButton_1, "80"}, {SemVisita.class, R.id.bt_sem_visita, "7"}};
        for (Object[] c : cases) {
            TestEnvironment environment = new TestEnvironment();
            ComponentProviderImpl provider = environment.activatedDevice(server.port());
            assertTrue(environment.download(provider, "5001").isOk());
            int sent = server.count("Macro");
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            screen.findViewById((Integer) c[1]).performClick();
            confirm();
            assertTrue(screen.isFinishing());
            Robolectric.buildService(LocationService.class).create().get().runOnce();
            List<String> occurrences = new ArrayList<>();
            for (Map<String, String> macro : server.received("Macro").subList(sent, server.count("Macro"))) {
                occurrences.add(macro.get("ot") + " " + macro.get("mc") + " " + macro.get("oc"));
            }
            Collections.sort(occurrences);
            assertEquals(List.of("70011 4 " + c[2], "70012 4 " + c[2], "70013 4 " + c[2]), occurrences);
        }
    }
}
