/*
 * Sends pending route checkpoints to the server one at a time through BatchTask, each as its code,
 * route code and time, with items read from the entries of the ItemStore source.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Counter;
import app.core.ItemStore;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.Checkpoint;
import app.remote.RemoteApi;

import java.util.List;

/**
 * Task that sends pending route checkpoints to the web server.
 */
public class TripSyncTask extends BatchTask {
	/**
	 * This store is both the item list and, through the constructor's cast, the Counter given to
	 * BatchTask.
	 */
	ItemStore dataSource;	
	
	/**
	 * Constructor
	 */
	public TripSyncTask(Environment2 taskContext, Logger settings, ItemStore source, RemoteApi webService)  {
		super(taskContext, settings, (Counter) source, webService);
		dataSource = source;		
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
		return dataSource.entries();
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();		
		try {
			Checkpoint checkpoint = (Checkpoint) item;
			boolean success = remote.sendScheduleChange(checkpoint.getCode(), checkpoint.getRouteCode(), checkpoint.getDateTime());		
			if (success) {
				result.succeed();					        
				// addEntry runs only after a true reply; a false reply or an exception skips it.
				dataSource.addEntry(checkpoint);	
			} 				
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		} 
		return result;
	}
}
