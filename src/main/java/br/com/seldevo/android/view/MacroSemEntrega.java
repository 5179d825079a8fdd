/*
 * Starts and ends one kind of break, chosen by the id read from the intent. Every switch maps 2 to
 * the interval members, 1 to lunch and 3 to overnight of the WorkDay and of the route session. On
 * each resume, loadState rereads the work day, sets the button label and icon, and runs a
 * once-per-second timer that shows the elapsed break time while the break runs. Ending a break
 * first checks the session's minimum duration. A confirmed toggle then reloads the screen if the
 * break is still running, or closes the screen if it is not.
 */
package br.com.seldevo.android.view;

import app.core.Link;
import app.data.RouteSession;
import app.data.WorkDay;
import app.route.OperationResult;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;
import br.com.seldevo.android.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class MacroSemEntrega extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so the value outlives this instance and is shared by all instances. It is written
	 * only while timerStarted is false.
	 */
	private static String pauseStartTime = "";
	private Link actionHandler;
	/**
	 * Limits the capture of pauseStartTime to the first running loadState of each instance. Later
	 * reloads keep the captured value.
	 */
	private boolean timerStarted = false;
	/**
	 * Any value other than 1, 2 or 3 sends every switch to its default. The break then counts as
	 * not running, the labels and messages are empty, and executeAction returns false.
	 */
	private int mode;
	private Timer timer;
	private TimerTask timerTask;
	private TextView timerView;
	private WorkDay currentTask;

	private void loadState() {
		currentTask = super.getWorkDay();
		bindClickListeners();
		updateActionButton();
		updateTimer();
	}

	private void bindClickListeners() {
		findViewById(R.id.macroSemEntregaButton01)
				.setOnClickListener(this);
		findViewById(R.id.macroEntregaButton24)
				.setOnClickListener(this);
	}

	private void updateTimer() {
		if (isRunning()) {
			timerView.setVisibility(View.VISIBLE);
			if (!timerStarted) {
				// The flags are checked in the order interval, lunch, overnight, whatever the mode
				// is.
				if (currentTask.isIntervalo()) {
					pauseStartTime = String.valueOf(currentTask
							.getDataHoraSaidaIntervalo());
				} else if (currentTask.isAlmoco()) {
					pauseStartTime = String.valueOf(currentTask
							.getDataHoraSaidaAlmoco());
				} else if (currentTask.isPernoite()) {
					pauseStartTime = String.valueOf(currentTask
							.getDataHoraSaidaPernoite());
				}
				timerStarted = true;
			}
			// Cancelling first stops timers from piling up, since loadState runs on every resume
			// and after a confirmed toggle.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the Timer's own thread, so the TextView is updated through
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							long seconds = CommonUtils.secondsBetween(
									pauseStartTime,
									CommonUtils.currentTimestamp());
							Double elapsedSeconds = Double
									.parseDouble(String.valueOf(seconds));
							timerView.setText(CommonUtils
									.formatSeconds(elapsedSeconds));
						}
					});
				}
			};
			// The first tick runs at once and then one runs every 1000 ms.
			timer.scheduleAtFixedRate(timerTask, 0L, 1000L);
		} else {
			timerView.setVisibility(View.GONE);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * While the break runs, the button offers the stop label and the back button is styled
	 * disabled. Otherwise it offers the start label with the back button enabled.
	 */
	private void updateActionButton() {
		TextView actionButton = (Button) findViewById(R.id.macroSemEntregaButton01);
		Button backButton = findViewById(R.id.macroEntregaButton24);
		if (isRunning()) {
			actionButton.setText(stopLabel());
			actionButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icone_horario, 0, 0, 0);
			ButtonStyler.style(this, backButton, false);
		} else {
			actionButton.setText(startLabel());
			actionButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icone_iniciar, 0, 0, 0);
			ButtonStyler.style(this, backButton, true);
		}
	}

	/**
	 * Only ending a running break is validated. Starting a break goes straight to the confirmation
	 * dialog.
	 */
	private void onActionClicked() {
		String message;
		if (isRunning()) {
			OperationResult result = buildValidation();
			if (!result.isOk()) {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
				return;
			}
			message = endBreakMessage();
		} else {
			message = startBreakMessage();
		}
		DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MacroSemEntrega.this.onConfirmChoice(which);
			}
		};
		DialogHelper.showConfirm(this, message, onConfirm);
	}

	private void onConfirmChoice(int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// A false result covers both a failed toggle and an unknown mode.
			if (!executeAction()) {
				Toast.makeText(this,
						getString(R.string.msgErroFinalizarMacroEntrega),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The work day is reread after the toggle. Starting a break leaves it running and
			// reloads the screen with the timer, while ending one finishes the activity.
			currentTask = getWorkDay();
			if (isRunning()) {
				this.loadState();
			} else {
				this.finish();
			}
		}
	}

	private boolean executeAction() {
		switch (mode) {
		case 2:
			return actionHandler.toggleInterval(currentTask);
		case 1:
			return actionHandler.toggleLunch(currentTask);
		case 3:
			return actionHandler.toggleOvernight(currentTask);
		}
		return false;
	}

	/**
	 * Supplies the start timestamp that buildValidation measures against, or "" for an unknown
	 * mode.
	 */
	private String breakStartTime() {
		switch (mode) {
		case 2:
			return currentTask.getDataHoraSaidaIntervalo();
		case 1:
			return currentTask.getDataHoraSaidaAlmoco();
		case 3:
			return currentTask.getDataHoraSaidaPernoite();
		}
		return "";
	}

	private String endBreakMessage() {
		switch (mode) {
		case 2:
			return getString(R.string.msgConfirmarRetornoIntervalo);
		case 1:
			return getString(R.string.msgConfirmarRetornoAlmoco);
		case 3:
			return getString(R.string.msgConfirmarRetornoPernoite);
		}
		return "";
	}

	private String startBreakMessage() {
		switch (mode) {
		case 2:
			return getString(R.string.msgMacroIntervalo);
		case 1:
			return getString(R.string.msgMacroAlmoco);
		case 3:
			return getString(R.string.msgMacroPernoite);
		}
		return "";
	}

	private String startLabel() {
		switch (mode) {
		case 2:
			return getString(R.string.BOTAOINICIARINTERVALOCLASSICO);
		case 1:
			return getString(R.string.BOTAOINICIARALMOCO);
		case 3:
			return getString(R.string.BOTAOINICIARPERNOITE);
		}
		return "";
	}

	private String stopLabel() {
		switch (mode) {
		case 2:
			return getString(R.string.BOTAOFINALIZARINTERVALOCLASSICO);
		case 1:
			return getString(R.string.BOTAOFINALIZARALMOCO);
		case 3:
			return getString(R.string.BOTAOFINALIZARPERNOITE);
		}
		return "";
	}

	private boolean isRunning() {
		switch (mode) {
		case 2:
			return currentTask.isIntervalo();
		case 1:
			return currentTask.isAlmoco();
		case 3:
			return currentTask.isPernoite();
		}
		return false;
	}

	/**
	 * Minutes are whole minutes from integer division. For example, with a 30-minute minimum, a
	 * break started 1799 seconds ago gives 29 and fails. A required value of 0 or less, which
	 * includes an unknown mode, always passes.
	 */
	private OperationResult buildValidation() {
		OperationResult result = new OperationResult();
		RouteSession session = super.getCurrentRoute();
		String timestamp = breakStartTime();
		long minutes = CommonUtils.secondsBetween(timestamp,
				CommonUtils.currentTimestamp()) / 60L;
		String errorTemplate = getString(R.string.msgTempoMinimoMacro);
		int minutesRequired = 0;
		String label = "";

		switch (mode) {
		case 2:
			minutesRequired = session.getMinRestMinutes();
			label = getString(R.string.msgMacroIntervaloMinusculo);
			break;

		case 1:
			minutesRequired = session.getMinLunchMinutes();
			label = getString(R.string.msgMacroAlmocoMinusculo);
			break;

		case 3:
			minutesRequired = session.getMinOvernightMinutes();
			label = getString(R.string.msgMacroPernoiteMinusculo);
		}

		if (minutesRequired <= 0) {
			result.succeed();
			
		} else if (minutes >= minutesRequired) {
			result.succeed();
			
		} else {
			// Fills the template with the lowercase break label and the required minutes.
			String formatted = String.format(errorTemplate, label, Integer.valueOf(minutesRequired));
			result.failWith(formatted);
		}
		return result;
	}

	/**
	 * This override and the two after it return false to switch off the matching base-activity
	 * behaviour for this screen.
	 */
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
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.macroSemEntregaButton01) {
			this.onActionClicked();
		} else if (view.getId() == R.id.macroEntregaButton24) {
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup errors are shown as a long toast instead of ending the activity.
		try {
			this.setContentView(R.layout.macrosementrega);
			actionHandler = super.getAppComponent().link();
			mode = super.getIdFromIntent(this.getIntent());
			timerView = findViewById(R.id.counterView);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.getMenuHelper().rebuildMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int menu, MenuItem item) {
		return super.getMenuHelper().onMenuItemSelected(menu, item, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The timer is stopped while the screen is not in front, and the next onResume recreates
		// it through loadState.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
