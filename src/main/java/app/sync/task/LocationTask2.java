/*
 * Sends pending delivery events to the server one at a time through the BatchTask hooks: loadItems
 * supplies the records from the source and processItem sends one. Before sending, an event whose
 * stored coordinates form an invalid location gets the device's last known position written into
 * it.
 */
package app.sync.task;

import app.core.Bundle2;
import app.core.Environment2;
import app.core.Counter;
import app.core.LocationProvider;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.DeliveryEvent;
import app.remote.RemoteApi;
import app.util.CommonUtils;

import android.location.Location;

import java.util.List;

/**
 * Task responsible for sending delivery events, filling in GPS coordinates
 * 	when they are missing.
 */
public class LocationTask2 extends BatchTask
{
	private Bundle2 locationSource;
	private LocationProvider locationProvider;
	
	/**
	 * Constructor
	 */
	public LocationTask2(Environment2 taskContext, Logger logger, Bundle2 source, RemoteApi webService, LocationProvider provider)
	{		
		// The same source object is both the item list and the Counter given to BatchTask, so it
		// must implement both types.
		super(taskContext, logger, (Counter) source, webService);
		this.locationSource = source;
		this.locationProvider = provider;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	protected boolean isStopOnFailure() {
		return true;
	}

	@Override
	protected List loadItems() {
		return locationSource.values();
	}

	@Override
	protected boolean isPruneStale() {
		return false;
	}
	
	@Override
	protected TaskResult processItem(RemoteApi remote, BaseRecord item) {
		TaskResult result = new TaskResult();
		
		try {
			
			DeliveryEvent record = (DeliveryEvent) item;
			Location location = new Location("gps");
			// Double.valueOf throws on a null or non-numeric string, and the catch below turns
			// that into a failed result.
			location.setLatitude(Double.valueOf(record.getLatitude()));
			location.setLongitude(Double.valueOf(record.getLongitude()));
			if (app.route.LocationProvider.isInvalid(location)) {				
				// With att starting at 0 and the test att <= maxAttempts, the loop can call
				// lastLocation up to 61 times, one second apart, blocking this thread for about a
				// minute.
				int maxAttempts = 60;
				int att = 0;
				
				// Polls the location provider once a second until a valid fix arrives
				while (app.route.LocationProvider.isInvalid(location) && att <= maxAttempts)
				{
					att++;
					CommonUtils.sleepMillis(1000);
					location = this.locationProvider.lastLocation();
				}
				
				record.setLatitude(String.valueOf(location.getLatitude()));
				record.setLongitude(String.valueOf(location.getLongitude()));
			}
											
			if (remote.sendProximoCliente(record)) {
				result.succeed();					        
			}			
			
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		} 
		return result;		
	}	
}
