package app.ui;

import app.core.Client;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Biometric login of the Login screen. androidx.biometric is not part of this build, so this is a
 * plain fragment without a view over the platform's own BiometricPrompt (Android 10 and up, with
 * enrolled biometrics). Where that is not available, canAuthenticate reports false and
 * authenticate only says so; the driver then logs in with the password.
 * <p>
 * A successful authentication marks the session as remembered (Client.setRememberLogin(true)),
 * restores it (Client.restoreRememberedLogin()) and closes the login screen, which sends the
 * driver back to the screen that opened it.
 */
public class BiometricLoginFragment extends Fragment {

    /** Whether this device can authenticate the driver by biometrics now. */
    public boolean canAuthenticate(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context == null) {
            return false;
        }
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Asks for the driver's biometrics; see the class comment for what success does. */
    public void authenticate(final Client client, final Activity activity) {
        if (!canAuthenticate(activity)) {
            Toast.makeText(activity, "Biometria não disponível neste aparelho", Toast.LENGTH_LONG).show();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setNegativeButton("Usar senha", activity.getMainExecutor(), (dialog, which) -> { })
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        client.setRememberLogin(true);
                        client.restoreRememberedLogin();
                        activity.finish();
                    }
                });
    }
}
