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
import android.widget.Button;
import android.widget.EditText;

import app.data.Settings2;
import app.data.WorkDay;
import app.testing.TestEnvironment;
import app.util.CommonUtils;

import br.com.seldevo.android.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The app started from its launcher on a new install, and the screens its menus open. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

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
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void theMainMenuStartsAndEndsALunchBreak() throws Exception {
        StubServer server = StubServer.start(0);
        try {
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
        } finally {
            server.stop();
        }
    }
}
