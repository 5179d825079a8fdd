/*
 * Runs the username/password login screen and routes the user onward after a successful sign-in. A
 * tap on the enter button reads the form, checks connectivity, shows a spinner and calls
 * authService.login on a worker thread. The outcome is posted through the handler back to the main
 * thread. There onLoginResult dismisses the spinner and picks the biometric setup dialog, the
 * helper login screen or the start-of-day screen. onResume wires the button and, on Android P and
 * up, creates biometricFragment, which onPostResume uses to prompt for biometric login when it is
 * enabled and nobody is logged in. A device check also starts on its own thread at creation.
 */
package br.com.seldevo.android.view;

import app.route.OperationResult;

import app.core.Client;

import app.util.CommonUtils;

import app.model.ConfigStore;

import app.data.Settings2;

import app.ui.BiometricLoginFragment;

import app.util.DeviceUtils;

import app.util.DialogHelper;

import br.com.seldevo.android.R;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

public class Login extends BaseActivity2 implements View.OnClickListener {

    /**
     * Taken from the container in onCreate; the login thread, the biometric prompt and the resume
     * checks all read it.
     */
    private Client authService;
    private ProgressDialog loadingDialog;
    /**
     * Stays null below Android P, which is why each use is guarded by a null check or reached only
     * after one.
     */
    private BiometricLoginFragment biometricFragment;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private Thread loginThread = null;
    private Thread deviceThread = null;


    /**
     * A blank username or password returns without any message or spinner. The checkbox value is
     * autoboxed and captured by the worker thread together with the two strings.
     */
    private void attemptLogin() {
        String login = ((EditText) findViewById(R.id.etUsuario)).getText().toString();
        String password = ((EditText) findViewById(R.id.etSenha)).getText().toString();
        Boolean rememberMe = ((CheckBox) findViewById(R.id.cbRemember)).isChecked();
        if (CommonUtils.isBlank(login) || CommonUtils.isBlank(password)) {
            return;
        }
        // Without a network, the no-connection screen opens and this activity closes instead of
        // attempting the call.
        if (!super.getContainer().entry().isNetworkConnected()) {
            super.openNoConnection();
            this.finish();
            return;
        }
        // Shown before the thread starts; onLoginResult is the only place that dismisses it, so
        // every outcome has to go through that method.
        loadingDialog = DialogHelper.showProgress(this, this.getString(R.string.loading));
        // The login call runs off the main thread; any exception is turned into a failed result
        // carrying its message, so the spinner is still dismissed and a toast shown.
        loginThread = new Thread() {
            @Override
            public void run() {
                try {
                    ConfigStore config = Login.this.preferences();
                    OperationResult result = authService.login(login, password, config.getAppKey(), rememberMe, DeviceUtils.getDeviceId());
                    onLoginResult(result);
                }
                catch (Exception e) {
                    onLoginResult(OperationResult.failed(e.getMessage()));
                }
            }
        };
        loginThread.start();
    }

    /**
     * Called from the worker thread; posting to the handler moves the dismissal, routing and toast
     * onto the UI thread. On failure the activity stays open so the user can try again.
     */
    private void onLoginResult(final OperationResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(loadingDialog);
                if (result.isOk()) {
                    // The biometric prompt is offered only when the fragment exists (Android P and
                    // up) and the current account does not remember its login; otherwise
                    // navigation goes straight on.
                    if (!authService.isRememberLogin() && biometricFragment != null && biometricFragment.canAuthenticate(Login.this)) {
                        showBiometricSetupDialog();
                    }
                    else if (getSettings().requiresHelper() && !getContainer().loginRepository().isLoggedIn()) {
                        openLoginHelper();
                        finish();
                    }
                    else {
                        openDayStart();
                        finish();
                    }
                }
                else {
                    Toast.makeText(Login.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs DeviceUtils.checkDevice in the background once per onCreate; nothing here waits for or
     * reads its outcome.
     */
    private void startDeviceCheck() {
        deviceThread = new Thread() {
            @Override
            public void run() {
                DeviceUtils.checkDevice(Login.this);
            }
        };
        deviceThread.start();
    }

    /**
     * Each hook returns a constant: this screen answers false to the trip, day-state, delivery,
     * return and chat checks and true to showing the menu.
     */
    @Override
    protected boolean shouldCheckTrip() {
        return false;
    }
    @Override
    protected boolean shouldCheckDayState() {
        return false;
    }
    @Override
    protected boolean shouldCheckDelivery() {
        return false;
    }
    @Override
    protected boolean shouldCheckReturn() {
        return false;
    }
    @Override
    protected boolean shouldShowChat() {
        return false;
    }
	@Override
	protected boolean shouldShowMenu() {
		return true;
	}

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btEntrar) {
            attemptLogin();
        }
    }

    /**
     * The client is fetched before the layout is set and the device check started; an exception in
     * any of these steps is shown as a toast and the remaining steps are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            authService = super.getContainer().client();
            setContentView(R.layout.login);
            startDeviceCheck();
        }
        catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login menu is inflated first so the menu helper receives it already filled;
        // returning true displays it.
        getMenuInflater().inflate(R.menu.login, menu);
        super.getMenuHelper().passThroughMenu(menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Do nothing, cannot go back using hardware button
    }

    @Override
    public void onPostResume() {
        // Runs after onResume, so setupBiometricFragment has already had its chance to assign the
        // fragment.
        super.onPostResume();
        // On devices below P biometricFragment stays null, so the call is skipped there.
        if (authService.isBiometricEnabled() && !authService.isLoggedIn() && this.biometricFragment != null) {
            this.biometricFragment.authenticate(authService, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // finish() only schedules closing, so the button wiring and fragment setup below still
        // run.
        if (authService.isLoggedIn()) {
            finish();
        }

        findViewById(R.id.btEntrar).setOnClickListener(this);
        Settings2 settings = super.getSettings();
        CheckBox rememberMe = findViewById(R.id.cbRemember);
        // When the checkbox is hidden it is still read by attemptLogin, so whatever checked state
        // it holds is sent.
        if (settings.isRememberMeEnabled()) {
            rememberMe.setVisibility(View.VISIBLE);
        }
        else {
            rememberMe.setVisibility(View.GONE);
        }
        setupBiometricFragment();
    }


    /**
     * Called from every onResume. The transaction is committed asynchronously and places the
     * fragment in the basicBiometricLoginFragment container.
     */
    public void setupBiometricFragment() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.biometricFragment = new BiometricLoginFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.basicBiometricLoginFragment, this.biometricFragment);
            transaction.commit();
        }
    }

    /**
     * Shown only from onLoginResult after canAuthenticate succeeded on a non-null fragment, so the
     * positive branch can use biometricFragment directly.
     */
    public void showBiometricSetupDialog() {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // -2 and -1 are the negative and positive button ids of DialogInterface. Negative
                // turns biometric access off and continues with the same routing as onLoginResult;
                // positive starts biometric authentication.
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    authService.setBiometricAccess(false);

                    if (getSettings().requiresHelper() && !getContainer().loginRepository().isLoggedIn()) {
                        openLoginHelper();
                        finish();
                    }
                    else {
                        openDayStart();
                        finish();
                    }
                } else if (i == DialogInterface.BUTTON_POSITIVE) {
                    biometricFragment.authenticate(authService, Login.this);
                }
            }
        };
        DialogHelper.showConfirm(this, this.getString(R.string.msg_alert_biometric_setup), listener);
    }


}
