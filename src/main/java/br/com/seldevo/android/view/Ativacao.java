/*
 * Activates the device from a name and password typed on screen. A click on the send button reads
 * both fields. When neither is blank and the network is up, it shows a progress dialog and calls
 * the remote activate on a worker thread with the device token, then parses the reply. On success
 * it copies fields of the result into the configuration record and the slots. It then posts the
 * outcome to the main-thread handler, which closes the dialog and either finishes the activity or
 * toasts the error text.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Slots;
import app.core.Spec;
import app.data.ConfigRecord;
import app.remote.RemoteApi;
import app.xml.ConfigXmlParser;

import app.api.ConfigApi;

import app.model.ConfigResult;

import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Ativacao extends BaseActivity2 implements View.OnClickListener {
	/**
	 * The four collaborators below are set once in onCreate from the container and later read from
	 * the worker thread started in attemptActivation.
	 */
	private Slots preferences;
	private Spec userRepository;
	private RemoteApi requestSender;
	private ConfigApi responseParser;
	private ProgressDialog progressDialog2;
	private String password = null;
	private String userName = null;
	/**
	 * Static, so a value set here outlives any single instance; onResume copies it into the name
	 * field once and then clears it.
	 */
	private static String pendingText;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private final Handler uiHandler = new Handler();
	
	private void attemptActivation() {
		EditText nameField = findViewById(R.id.nome);
		EditText passwordField = findViewById(R.id.senha);
		this.userName = nameField.getText().toString();
		this.password = passwordField.getText().toString();
		// If either field is blank the click does nothing and shows no message.
		if (!CommonUtils.isBlank(this.userName) && !CommonUtils.isBlank(this.password)) {
			// Offline, the no-connection screen is opened and this activity finishes without
			// trying the request.
			if (!super.getContainer().entry().isNetworkConnected()) {
				super.openNoConnection();
				this.finish();
			} else {
		        // Kept in a field so onActivationResult can dismiss it once the worker reports
		        // back.
		        this.progressDialog2 = DialogHelper.showProgress(this, this.getString(R.string.a_validando));
				new Thread(){
					@Override
					public void run() {
						try {
							// The network call, the parse and all storage steps run off the UI
							// thread; any exception among them falls to the catch below.
							String responseText = Ativacao.this.requestSender.activate(userName, getDeviceToken(), password);
							ConfigResult activationResult = Ativacao.this.responseParser.parseResponse(responseText);
							if (activationResult.isSuccess()) {
								// The configuration record is rewritten only when the result
								// carries a non-blank login; that login goes into both password
								// setters before matchesEntry stores the record.
								if (!CommonUtils.isBlank(activationResult.getLogin())) {
									ConfigRecord configuration = Ativacao.this.userRepository.fallback();
									configuration.setConfigPassword(activationResult.getLogin());
									configuration.setConfigPassword2(activationResult.getLogin());
									configuration.setResetDbPassword(activationResult.getName());
									configuration.setScenarioName(activationResult.getAddress());
									configuration.setCompanyCode(activationResult.getAccess());
									configuration.setScenarioCode(activationResult.getCode());
									Ativacao.this.userRepository.matchesEntry(configuration);
								}
								// The result code is written as text onto the first slot before
								// that same slot is removed.
								Ativacao.this.preferences.first().setNomeCenario(String.valueOf(activationResult.getCode()));
								Ativacao.this.preferences.removeSlot(Ativacao.this.preferences.first());
								// The main token wins; the alternate token is stored only when the
								// main one is blank, and nothing is stored when both are.
								if (!CommonUtils.isBlank(activationResult.getToken())) {
									Ativacao.this.preferences.hasName(activationResult.getToken());
								} else if (!CommonUtils.isBlank(activationResult.getAlternateToken())) {
									Ativacao.this.preferences.isReserved(activationResult.getAlternateToken());
								}
							}
							// A parsed but refused activation toasts the failure text; success
							// closes the screen.
							Ativacao.this.postResult(activationResult.isSuccess(), Ativacao.this.getString(activationResult.isSuccess() ? R.string.m_validacao_ok : R.string.e_validando));
						} catch (Exception exception) {
							// A thrown error reports the same text as a refused activation, so the
							// toast does not tell the two apart.
							Ativacao.this.postResult(false, Ativacao.this.getString(R.string.e_validando));
						}
					}
				}.start();
			}
		}
	}
	
	/**
	 * The worker thread must not touch views, so the outcome is handed to uiHandler and handled on
	 * the main thread.
	 */
	private void postResult(final boolean ok, final String message) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				Ativacao.this.onActivationResult(ok, message);
			}
		});
	}
	
	private String getDeviceToken() {
		return super.preferences().getDeviceToken();
	}
	
	/**
	 * The dialog is dismissed before either branch, so it never stays open after a result arrives.
	 */
	private void onActivationResult(boolean success, String message) {
		DialogHelper.dismissProgress(this.progressDialog2);
		if (!success) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			this.finish();
		}
	}
	
	@Override
	protected boolean shouldShowMenu() {
		return true;
	}
	
	@Override
	protected boolean shouldShowChat() {
		return false;
	}

	@Override
	protected boolean shouldCheckDayState() {
		return false;
	}

	@Override
	protected boolean shouldCheckTrip() {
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
	public void onClick(View view) {
		if (view.getId() == R.id.enviar) {
			attemptActivation();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.responseParser = new ConfigXmlParser();
			this.preferences = super.getContainer().slots();
			this.requestSender = super.getContainer().remoteApiFallback();
			this.userRepository = super.getContainer().spec();
			this.setContentView(R.layout.ativacao);
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_login, menu);
		super.getMenuHelper().applyAdminVisibility(menu, false, false);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Button submitButton = (Button) this.findViewById(R.id.enviar);
		submitButton.setOnClickListener(this);
		boolean hasPendingText = !CommonUtils.isBlank(Ativacao.pendingText);
		if (hasPendingText) {
			EditText nameField = this.findViewById(R.id.nome);
			nameField.setText(Ativacao.pendingText);
			Ativacao.pendingText = null;
		}
	}
}
