/*
 * Sends pending reports to the server one at a time through BatchTask; items come from the
 * Collection2 source, and each ReportRecord is unpacked into the separate values that
 * sendOccurrence takes.
 */
package app.sync.task;

import app.core.Collection2;
import app.core.Environment2;
import app.core.Counter;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ReportRecord;
import app.remote.RemoteApi;

import java.util.List;

/**
 * 
 * Sends new reports awaiting upload to the web server.
 * 
 */
public class ReportTask  extends BatchTask {
	private Collection2 reportSource;
		
	/**
	 * Constructor
	 */
	public ReportTask(Environment2 taskContext, Logger settings, Collection2 source, RemoteApi webService) {		
		super(taskContext, settings, (Counter) source, webService);
		reportSource = source;		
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
		return reportSource.items();
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();
		try {
			ReportRecord report = (ReportRecord)item;
			// The arguments go by position, so this order (code, route, time, driver, type,
			// latitude, longitude, details) must match the parameter order of sendOccurrence.
			boolean success = remote.sendOccurrence(
					report.getCode(), report.getRouteCode(), report.getDateTime(),
					report.getDriverName(), report.getReportType(),
					report.getLatitude(), report.getLongitude(), report.getDetails()
			);
			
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
