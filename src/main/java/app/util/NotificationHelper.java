/*
 * Builds notifications that open a given intent when tapped, and can also post them. Both public
 * entry points go through buildNotification, which on Android 8 and later first makes sure the
 * notification channel exists. A static one-shot flag, set through setNotificationsEnabled, makes
 * only the next notification built ongoing, after which the flag is cleared.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import br.com.seldevo.android.R;

public abstract class NotificationHelper {

	/**
	 * Read and cleared by buildNotification; it stays false until the setter is called again.
	 */
	static private boolean notificationsEnabled;

	
	
	/**
	 * Returns the built notification without posting it. The channel is still created if it is
	 * missing.
	 */
	public static Notification createNotification(Context context, Intent intent, String tickerText, String notificationText) {
		NotificationManager nm = getNotificationManager(context);
		return buildNotification(context, intent, tickerText, notificationText, nm);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static Notification buildNotification(Context context, Intent intent,
            String tickerText, String notificationText, NotificationManager nm) {
		Notification.Builder builder = new Notification.Builder(context);
		int codVersionSDK = Build.VERSION.SDK_INT;
	    // somente para android 8.0 ou superior
	    if(codVersionSDK >= Build.VERSION_CODES.O){
	    	String id = "mobilemaxxi_1";
	        CharSequence name = "FieldTrack";
	        int importance = NotificationManager.IMPORTANCE_DEFAULT;
	        NotificationChannel mChannel;
	        // The channel is created only when none exists with this id, and builder.setChannelId
	        // is called every time on these versions.
	        if (nm.getNotificationChannel(id) == null){
	        	mChannel = new NotificationChannel(id, name, importance);
	        nm.createNotificationChannel(mChannel);
	        }
	        builder.setChannelId(id);
	    }

		
		builder.setTicker(tickerText);
		builder.setContentTitle(context.getString(R.string.notification_title));
		builder.setContentText(notificationText);
		builder.setSmallIcon(R.drawable.notification_small);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large));
		// Request code 1 and FLAG_UPDATE_CURRENT make each call reuse one PendingIntent for
		// equivalent intents, replacing its extras with the newest ones. FLAG_IMMUTABLE is added
		// only from Android 6.0.
		if (codVersionSDK >= Build.VERSION_CODES.M)
			builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		else
			builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		
		// BigTextStyle lets the full notificationText show when the notification is expanded,
		// instead of a single truncated line.
		Notification.BigTextStyle style = new Notification.BigTextStyle();
		style.bigText(notificationText);
		builder.setStyle(style);
		
		// the flag makes only the next notification ongoing
		if (isNotificationsEnabled()) {
			builder.setOngoing(true);
			setNotificationsEnabled(false);
		}
			
		return builder.build();
	}
	
	static public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}
	
	static public void setNotificationsEnabled(boolean notificationsEnabled) {
		NotificationHelper.notificationsEnabled = notificationsEnabled;
	}

	private static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showNotification(Context context, Intent intent, 
			int notificationId, String tickerText, String notificationText) {
		NotificationManager nm = getNotificationManager(context);
		// Posting again with the same notificationId replaces the notification already shown under
		// that id.
		nm.notify(notificationId, buildNotification(context, intent, tickerText, notificationText, nm));
	}

}
