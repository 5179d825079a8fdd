/*
 * Ends the session after a confirming code scan. The code button opens the barcode reader, and
 * each code coming back through onActivityResult triggers logout. logout calls the remote logout
 * with the client's scenario code and the account's login on a worker thread. The server's JSON
 * reply decides success, and the result is posted to the UI thread. That thread either opens the
 * MFA login screen and closes this one, or shows the error as a toast. Back is disabled and no
 * menu is shown.
 */
package br.com.seldevo.android.view;

import app.data.UserAccount;
import app.route.OperationResult;

import app.util.QrScanner;
import app.util.ScanResult;

import app.util.DialogHelper;

import br.com.seldevo.android.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

public class LogoutMFA extends BaseActivity implements View.OnClickListener {
	
	private ProgressDialog loadingDialog;
	/**
	 * Created on the main thread with the activity, so posted lambdas run on the UI thread.
	 */
	private final Handler handler = new Handler();

    /**
     * The scanned code only confirms the driver is at the depot; the code argument is not sent.
     * The session ends at the server through Logout.ashx, the logout JsonCheckTask sends, and the
     * result is that server's answer; once accepted, the day's MFA code is cleared too.
     */
    private void logout(String code) {
        // Only one spinner is tracked, so a leftover one is dismissed before a new one is stored.
        if (loadingDialog != null) {
            DialogHelper.dismiss(loadingDialog);
        }
        loadingDialog = DialogHelper.showProgress(this, this.getString(R.string.loading));
        Thread logThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The login comes from the UserAccount singleton, and the client and API are
                    // looked up from the app component on this worker thread.
                    OperationResult result = getAppComponent().remoteApiFallback().logout(getAppComponent().client().scenarioCode(), UserAccount.getInstance().getLogin());
                    if (result.isOk()) {
                        // Only an accepted request is inspected; its body is the "json" extra. A
                        // missing key or malformed text throws, which the catch turns into a
                        // failed result.
                        JSONObject answer = new JSONObject(result.getExtra("json"));
                        // Sucesso is lowercased and parsed with Boolean.valueOf, so "True" and
                        // "TRUE" count as success while "1" or "yes" do not; a false answer is
                        // replaced by a failure carrying MensagemErro.
                        if (!Boolean.valueOf(answer.getString("Sucesso").toLowerCase())) {
                            result = OperationResult.failed(answer.getString("MensagemErro"));
                        } else {
                            getAppComponent().client().clearMfa();
                        }
                    }
                    // A request that was not accepted reaches the UI unchanged.
                    postLogoutResult(result);
                }
                catch (Exception e) {
                    postLogoutResult(OperationResult.failed(e.getMessage()));
                }
            }
        };
        logThread.start();
    }

    private void postLogoutResult(final OperationResult result) {
        handler.post(() -> handleLogoutResult(result));
    }

    /**
     * On failure the screen stays open so another scan can be tried.
     */
    private void handleLogoutResult(OperationResult result) {
        DialogHelper.dismiss(loadingDialog);
        if (result.isOk()) {
            super.openLoginMfa();
            finish();
        }
        else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Constant hooks: false for the startup, trip, day, deposit, chat and menu checks.
	 */
	@Override
	protected boolean isStartupAllowed() {
		return false;
	}
    @Override
	protected boolean requiresTrip() {
		return false;
	}
    @Override
    protected boolean requiresDayCheck() {
        return false;
    }
    @Override
    protected boolean isDepositCheckEnabled() {
        return false;
    }
    @Override
    protected boolean isChatEnabled() {
        return false;
    }
	@Override
	protected boolean shouldShowMenu() {
		return false;
	}
	
	/**
	 * Same routing as the MFA login screen: request code 7 supplies a string array under "codigo",
	 * each entry starting its own logout request; a QrScanner result is parsed and ignored when
	 * null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 7) {
			if (requestCode == QrScanner.REQUEST_CODE && resultCode == RESULT_OK) {
				ScanResult result = QrScanner.parseResult(requestCode, resultCode, intent);
				if (result != null) {
					logout(result.getContents());
				}
			}
		}
		else if (resultCode == RESULT_OK) {
			String[] code = intent.getExtras().getStringArray("codigo");
			for (String barcode: code) {
                logout(barcode);
			}
		}
    }

	/**
	 * Only btCodigoLogout is handled; it opens the barcode reader.
	 */
	@Override
	public void onClick(View view) {
        if (view.getId() == R.id.btCodigoLogout) {
            super.openBarcodeReader();
        }
	}
	
	/**
	 * Only the layout is set here; the services are fetched inside the logout thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.login_logout_mfa);
		}
		catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Do nothing, cannot go back using hardware button
	}
	
	/**
	 * The button is wired on each resume.
	 */
	@Override 
	protected void onResume() {
		super.onResume();
		findViewById(R.id.btCodigoLogout).setOnClickListener(this);
	}
}
