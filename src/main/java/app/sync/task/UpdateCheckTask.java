/*
 * Treats each pending Checklist item as a request to check for a newer app version. processItem
 * asks the server for the latest version and compares it with the installed versionName as
 * numbers. When the server's version is higher, it posts a notification, and then it deletes the
 * request. The NotificationManager is looked up once in the constructor and reused.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Group;
import app.core.Counter;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.Checklist;
import app.remote.RemoteApi;
import app.util.CommonUtils;
import app.util.NotificationHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

/**
 * 
 * Calls the web service to check for app updates.
 * If there is a newer version available at the web server, issues a notification
 * message to inform the user.
 * 
 */
public class UpdateCheckTask extends BatchTask {
	private Group updateSource;
	private NotificationManager notificationManager;
	private Environment2 context;
	
	/**
	 * Constructor
	 */
	public UpdateCheckTask(Environment2 taskContext, Logger settings, Group source, RemoteApi webService) {
		super(taskContext, settings, (Counter) source, webService);
		updateSource = source;	
		// createNotificationManager reads the context through getTaskContext, because the context
		// field is assigned only on the next line.
		notificationManager = this.createNotificationManager();
		context = taskContext;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	protected boolean isStopOnFailure() {
		return false;
	}

	@Override
	protected List loadItems() {
		return updateSource.children();
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();
		try {
			Checklist query = (Checklist) item;
			if (this.isUpdateAvailable(remote)) {
				this.notifyUpdate();
			}
			
			// The request is deleted and marked succeeded whether or not an update was found,
			// because isUpdateAvailable handles its own errors.
			updateSource.deleteChecklist(query);
			result.succeed();					        
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		} 
		return result;
	}
	
	protected String getInstalledVersion() {
		
		// "ERRO" is not numeric, so when the package is not found, isUpdateAvailable fails to
		// parse it and reports no update.
		String version = "ERRO";

		try {
			PackageInfo info = context.appContext().getPackageManager().getPackageInfo(context.appContext().getPackageName(), 0);
			version = info.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) {
			version = "ERRO";
		}

		return version;
	}
	
	private void notifyUpdate() {
    	Environment2 environment = super.getTaskContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=br.com.seldevo.android&hl=pt_BR&gl=US"));
        
        Notification notification = NotificationHelper.createNotification(
        		environment.appContext(),
        		intent,
                "Há uma nova versão do RotaApp disponível. Clique aqui para atualizar.",
                "Há uma nova versão do RotaApp disponível. Clique aqui para atualizar."                		
        );
        
        // A random id makes it unlikely that a new notification replaces an earlier one with the
        // same id.
        notificationManager.notify(CommonUtils.randomInt(), notification); 		
	}
	
	private boolean isUpdateAvailable(RemoteApi remote) {
		boolean result = false;
		try {
			// For example, a server reply of "2.5" and an installed "2.4" give 2.4 < 2.5, which is
			// true; a null or non-numeric string throws, is logged, and the method returns false.
			double latest = Double.parseDouble(remote.fetchLatestVersion());
			double installed = Double.parseDouble(this.getInstalledVersion());
			result = installed < latest; 
		} catch (Exception ex) {
			super.getLogger().logError(ex);
		}
		return result;		
	}
	
	private NotificationManager createNotificationManager() {
		return (NotificationManager) getTaskContext().getService(Context.NOTIFICATION_SERVICE);
	}
}
