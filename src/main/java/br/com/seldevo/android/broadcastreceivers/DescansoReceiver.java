package br.com.seldevo.android.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sync.task.BreakReminderTask;
import app.util.NotificationHelper;

import br.com.seldevo.android.R;

/**
 * Alvo do alarme do BreakReminderTask (request code 192837): avisa o motorista de que o tempo
 * de descanso terminou.
 */
public class DescansoReceiver extends BroadcastReceiver {

	// The same id each time, so a new reminder replaces the one still shown.
	private static final int NOTIFICATION_ID = 192837;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm has fired, so there is no pending reminder left to cancel.
		BreakReminderTask.reminderActive = false;

		String text = context.getString(R.string.notificacao_fim_descanso);
		NotificationHelper.showNotification(context, new Intent(), NOTIFICATION_ID, text, text);
	}
}
