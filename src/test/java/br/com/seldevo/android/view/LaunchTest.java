package br.com.seldevo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.DigitsKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.data.Settings2;
import app.data.WorkDay;
import app.testing.TestEnvironment;
import app.util.CommonUtils;

import br.com.seldevo.android.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        WorkDay day = provider.link().getNext();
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
    }

    @Test
    public void aLimitedNumberFieldBlankOrWithALetterGetsItsMessage() {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // Form 31, the vehicle checklist of the start of day: "Quilometragem" is a required number from 0 to 999999.
        String form31 = String.valueOf(provider.option().getChild(31).getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormularioDinamico.class).putExtra("_id", form31)
                .putExtra("codigoEntrega", "0").putExtra("idMacro", "0").putExtra("idTipoOcorrencia", "");
        Activity form = Robolectric.buildActivity(FormularioDinamico.class, intent).setup().get();
        ViewGroup fields = form.findViewById(R.id.formulario_dinamico_container);
        EditText number = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText && ((EditText) fields.getChildAt(i)).getKeyListener() instanceof DigitsKeyListener) {
                number = (EditText) fields.getChildAt(i);
            }
        }
        form.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Quilometragem é obrigatório."));
        number.setText("a");
        form.findViewById(R.id.formulario_dinamico_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(form.getString(R.string.number_invalid)));
    }

    @Test
    public void aSecondRouteChosenFromTheNewRouteListLoads() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        // The start of day has read the scenario's login and MFA flags, the driver has logged in and passed
        // the MFA; its menu then offers the new routes.
        assertTrue(provider.client().isAllowed("356938035643809"));
        assertTrue(provider.client().sendRequest("joao", "senha123", "356938035643809", false, "1.0").isOk());
        assertTrue(provider.client().openUrl("CD01-482913").isOk());
        Activity list = Robolectric.buildActivity(NovaRotaLista.class).setup().get();
        ListView routes = list.findViewById(R.id.listRoutes);
        await(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 2);

        Shadows.shadowOf(routes).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(list::isFinishing);
        assertEquals(5002, provider.node().parent().getRouteCode());
        assertEquals(ListaEntregas.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the settings and answers their password dialog. */
    private static Activity settingsAfterPassword(String password) {
        Activity tabs = Robolectric.buildActivity(ConfiguracaoTabs.class).setup().get();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(asked).getView()).setText(password);
        confirm();
        return tabs;
    }

    @Test
    public void theSettingsAskTheirPasswordAndSaveAChangeKeepingTheServerAddress() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        // The route download stores the scenario's settings password (DEMO: 1357).
        assertTrue(environment.download(provider, "5001").isOk());
        String address = provider.slots().first().getServerUrl();
        boolean phone = provider.slots().first().isTelefoneObrigatorio();

        Activity refused = settingsAfterPassword("0000");
        assertEquals("Senha inválida", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        android.app.TabActivity tabs = (android.app.TabActivity) settingsAfterPassword("1357");
        assertFalse(tabs.isFinishing());
        assertNotNull(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("Geral"));

        // The first tab is opened and left, then another tab's change is saved.
        org.robolectric.android.controller.ActivityController<ConfiguracaoGeral> general = Robolectric.buildActivity(ConfiguracaoGeral.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, ((android.widget.TextView) general.get().findViewById(R.id.textUrl_X)).getText().toString());
        general.pause().stop();
        Activity delivery = Robolectric.buildActivity(ConfiguracaoEntrega.class).setup().get();
        ((android.widget.CheckBox) delivery.findViewById(R.id.cbx_telefone_obrigatorio)).toggle();
        delivery.findViewById(R.id.edit_order_save_button).performClick();
        await(delivery::isFinishing);

        assertEquals(address, provider.slots().first().getServerUrl());
        Activity again = Robolectric.buildActivity(ConfiguracaoEntrega.class).setup().get();
        assertEquals(!phone, ((android.widget.CheckBox) again.findViewById(R.id.cbx_telefone_obrigatorio)).isChecked());
    }

    @Test
    public void aRouteCostWithoutADeliveryIsSentWithDeliveryCodeZero() throws Exception {
        TestEnvironment environment = new TestEnvironment();
        ComponentProviderImpl provider = environment.activatedDevice(server.port());
        assertTrue(environment.download(provider, "5001").isOk());
        // The cost tabs open the cost screen with no delivery.
        Activity cost = Robolectric.buildActivity(CustoRota.class).setup().get();
        ((android.widget.Spinner) cost.findViewById(R.id.transport_spinner)).setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) cost.findViewById(R.id.valor)).setText("12.50");
        cost.findViewById(R.id.save_button).performClick();
        assertTrue(cost.isFinishing());
        Robolectric.buildService(br.com.seldevo.android.services.LocationService.class).create().get().runOnce();
        assertEquals("0", server.received("CustoRota").get(server.count("CustoRota") - 1).get("codigoEntrega"));
    }
}
