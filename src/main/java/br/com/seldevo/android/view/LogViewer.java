/*
 * Shows either the app log or the JSON of each delivery, chosen by the "_forms" extra, and lets
 * the user clear the log or upload it. Uploading shows a progress dialog, sends the text from a
 * worker thread and posts the outcome back through the handler. The posted step dismisses the
 * dialog and reloads the log on success.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Logger;

import app.data.Delivery;

import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Iterator;

public class LogViewer extends BaseActivity
{
	private Logger logCollector;
	private ProgressDialog progressDialog;

	/**
	 * Boolean.valueOf yields true only for the text "true", in any case; anything else, including
	 * null, shows the log.
	 */
	private boolean mostrarFormularios;
	/**
	 * Created with the activity, so it posts to the main thread's message queue.
	 */
	private Handler handler = new Handler();

	private void limparELogSair() {
		// The log is deleted before the screen closes.
		logCollector.deleteLogs();
		finish();
	}

	private void enviarLogPorEmail() {

		EditText editText = this.findViewById(R.id.log_content);

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "MobileMAXXI Log");
		i.putExtra(Intent.EXTRA_TEXT   , editText.getText().toString());
		try {
			startActivity(Intent.createChooser(i, "Send email..."));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void enviarLog() {

		progressDialog = DialogHelper.showProgress(this, getString(R.string.sending_log));

		this.executarEnvioLog();
	}

	/**
	 * The user id, tracker id and log text are read once at the start of the upload; any exception
	 * is logged and reported as a failed send.
	 */
	private void executarEnvioLog() {

		Thread thread = new Thread() {

			public void run() {

				EditText editText = findViewById(R.id.log_content);

				String userID = preferences().getUserId();
				String trackerId = getCurrentRoute().getTrackerId();
				String logText = editText.getText().toString();

				boolean sent = false;

				try {
					sent = getAppComponent().remoteApiFallback().sendLog(userID, trackerId, logText);
					// The log is deleted only after sendLog returns without throwing, even when it
					// reports failure.
					logCollector.deleteLogs();
				}
				catch (Exception ex) {
					logCollector.logError(ex);
				}

                exibirResultadoEnvio(sent);
            }
		};
		thread.start();
	}

	/**
	 * Runs on the handler's thread; on success the field is reloaded from the logger, so it shows
	 * the log as it stands after the deletion done by the upload.
	 */
	private void exibirResultadoEnvio(final boolean sent) {

		handler.post(new Runnable() {

			public void run() {

				DialogHelper.dismissProgress(progressDialog);

				if (sent) {
					atualizarCampoLog();
					Toast.makeText(LogViewer.this, "OK", Toast.LENGTH_SHORT).show();
				}
				else {
                    Toast.makeText(LogViewer.this, LogViewer.this.getString(R.string.error_communicating_server), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private String obterTextoLog() {

		return logCollector.getLog();
	}

	/**
	 * Concatenates getJsonValues of every menu option, cast to Delivery, with no separator, and
	 * shows the result in the log field.
	 */
	private void carregarLogNoCampo() {

		Delivery entrega;
		String logReports = "";

		Iterator it = super.getAppComponent().menu().options().iterator();

		while (it.hasNext()) {

			entrega = (Delivery) it.next();
			logReports += entrega.getJsonValues();
		}

		EditText editText = this.findViewById(R.id.log_content);
		editText.setText(logReports);
	}

	private void atualizarCampoLog() {

		EditText editText = this.findViewById(R.id.log_content);
		editText.setText(this.obterTextoLog());
	}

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
	protected boolean shouldShowMenu() {

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			logCollector = super.getAppComponent().logger();
			// Deletes the log files older than four days on each creation of the screen.
			logCollector.deleteOldLogs();

			// True para exibir os dados das entregas em vez do log
			mostrarFormularios = Boolean.valueOf(super.getIntentExtra(getIntent(), "_forms"));

			setContentView(R.layout.log_viewer);
		}
		catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a fixed menu of clear (19), send (24) and back (21), replacing whatever the base
	 * added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.clear();

		menu.add(0, 19, 0, getString(R.string.clear  ));
		menu.add(0, 24, 0, getString(R.string.send))
		;
		menu.add(0, 21, 0, getString(R.string.back  ));
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {

			case 19: this.limparELogSair() ; return true;
			case 20: this.enviarLogPorEmail(); return true;
			case 24: this.enviarLog(); return true; // enviar
			case 21: this.finish(); return true; // cancelar
		}

		return false;
	}

	/**
	 * The field is refilled on every resume, from the deliveries or from the log depending on the
	 * extra.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (mostrarFormularios) {
			carregarLogNoCampo();
		}
		else {
			atualizarCampoLog();
		}
	}
}
