/*
 * Sends pending odometer readings to the server one item at a time through BatchTask, taking the
 * items from the keys of the Index source and sending the route code, reading and time of each.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Counter;
import app.core.Index;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.OdometerRecord;
import app.remote.RemoteApi;

import java.util.List;

/**
 * Task responsible for sending pending odometer records to the server.
 */
public class OdometerTask extends BatchTask
{
	private Index odometerSource;
	
	/**
	 * Constructor
	 */
	public OdometerTask(Environment2 taskContext, Logger logger, Index source, RemoteApi webService) {		
		super(taskContext, logger, (Counter) source, webService);
		odometerSource = source;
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
		return odometerSource.keys();
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();
		
		try {
			
			OdometerRecord odometer = (OdometerRecord)item;
			// A false reply and a thrown exception both give a failed result, the first with a
			// fixed message and the second with the exception's message.
			if (remote.sendOdometer(odometer.getRouteCode(), odometer.getOdometer(), odometer.getDateTime())) {
				result.succeed();
			} else {
				result.failWith("Erro no envio da leitura do odômetro para o RotaWeb");
			}			
			
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		} 
		return result;		
	}
}
