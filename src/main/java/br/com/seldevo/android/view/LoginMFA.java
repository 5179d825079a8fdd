/*
 * Completes an MFA check by scanning a code. The code button opens the barcode reader, and each
 * code returned through onActivityResult goes to submitCode. submitCode calls
 * authService.verifyMfa on a worker thread and posts the result to the UI thread. Success opens
 * start of day and closes this screen, while failure shows a toast. The other button logs the
 * client out and closes instead.
 */
package br.com.seldevo.android.view;

import app.route.OperationResult;

import app.core.Client;

import app.util.QrScanner;
import app.util.ScanResult;

import app.util.DialogHelper;

import br.com.seldevo.android.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class LoginMFA extends BaseActivity implements View.OnClickListener {
	
	private Client authService;
	private ProgressDialog loadingDialog;
    private final Handler handler = new Handler();


    /**
     * Bound to btEntrar: abandons the check by logging the client out before closing.
     */
    private void cancelMfa() {
        this.authService.logout();
        finish();
    }

    /**
     * A spinner left from an earlier submission is dismissed before the new one is stored, since
     * loadingDialog holds only one.
     */
    private void submitCode(String code) {
        if (loadingDialog != null) {
            DialogHelper.dismiss(loadingDialog);
        }
        loadingDialog = DialogHelper.showProgress(this, this.getString(R.string.loading));
        Thread submitThread = new Thread() {
            @Override
            public void run() {
                try {
                    OperationResult result = authService.verifyMfa(code);
                    postMfaResult(result);
                }
                catch (Exception e) {
                    postMfaResult(OperationResult.failed(e.getMessage()));
                }
            }
        };
        submitThread.start();
    }

    /**
     * Runs on the worker thread; the lambda hands the result to the UI thread.
     */
    private void postMfaResult(final OperationResult result) {
        handler.post(() -> handleMfaResult(result));
    }

    private void handleMfaResult(OperationResult result) {
        DialogHelper.dismiss(loadingDialog);
        if (result.isOk()) {
            super.openStartOfDay();
            finish();
        }
        else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Constant hooks: false for the startup, trip, day, deposit and chat checks, true for the
	 * menu.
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
		return true;
	}
	
	/**
	 * Two result sources are accepted, both only with RESULT_OK: request code 7 carries a string
	 * array under "codigo", and a QrScanner.REQUEST_CODE result is parsed by QrScanner, with a
	 * null parse ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 7) {
			if (requestCode == QrScanner.REQUEST_CODE && resultCode == RESULT_OK) {
				ScanResult result = QrScanner.parseResult(requestCode, resultCode, intent);
				if (result != null) {
					submitCode(result.getContents());
				}
			}
		}
		else if (resultCode == RESULT_OK) {
			// Each code starts its own thread and spinner; a new spinner replaces the previous one.
			String[] code = intent.getExtras().getStringArray("codigo");
			for (String barcode: code) {
                submitCode(barcode);
			}
		}
	}

	@Override
	public void onClick(View view) {
        if (view.getId() == R.id.btCodigo) {
            super.openBarcodeReader();
        }
        else if (view.getId() == R.id.btEntrar) {
            cancelMfa();
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			authService = super.getAppComponent().client();
			setContentView(R.layout.login_mfa);
		}
		catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds the logged-out menu through the menu helper and returns whatever it reports.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.getMenuHelper().buildLoggedOutMenu(menu);
	}

    @Override
    public void onBackPressed() {
        // Do nothing
    }
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Buttons are wired on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.btCodigo).setOnClickListener(this);
		findViewById(R.id.btEntrar).setOnClickListener(this);
	}
}
