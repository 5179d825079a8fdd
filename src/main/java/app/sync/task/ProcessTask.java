/*
 * Sends pending emergency alerts to the server one at a time through BatchTask, taking the items
 * from the Registry source's registeredNames and casting each to EmergencyAlert.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Logger;
import app.core.Counter;
import app.core.Registry;
import app.data.BaseRecord;
import app.data.EmergencyAlert;
import app.remote.RemoteApi;

import java.util.List;

/**
 * Task that sends pending emergency alerts to the web server.
 */
public class ProcessTask extends BatchTask {
	private Registry processSource;
	
	/**
	 * Constructor
	 */
	public ProcessTask(Environment2 taskContext, Logger settings, Registry source, RemoteApi webService) {		
		super(taskContext, settings, (Counter) source, webService);
		processSource = source;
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
		return processSource.registeredNames();
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();
		
		try {
			// An item that is not an EmergencyAlert makes the cast throw; that error and any send
			// error are logged and recorded as a failure with their message.
			boolean success = remote.sendEmergency((EmergencyAlert)item);
			if (success) {
				result.succeed();					        
			} 
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		} 
		return result;
		
	}
}
