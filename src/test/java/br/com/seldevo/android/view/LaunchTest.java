package br.com.seldevo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import app.testing.TestEnvironment;

import br.com.seldevo.android.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app started from its launcher on a new install. */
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
}
