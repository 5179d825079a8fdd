package app.sync.task;

import app.core.Environment2;
import app.core.Logger;
import app.core.Node2;
import app.core.Toggleable;
import app.core.Tracker;
import app.data.BaseRecord;
import app.data.PositionRecord;
import app.data.RouteSession;
import app.remote.RemoteApi;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Task responsible for sending batches of new locations collected during the
 * 	trip to the web server.
 */
public class BatchUploadTask extends BaseTask {
	private Node2 settings4;
	private Tracker repository2;
	
	/**
	 * Constructor
	 */
	public BatchUploadTask(Environment2 taskContext, Logger logger, Tracker locationCache, RemoteApi webService, Node2 settings) {		
		super(taskContext, logger, webService);
		this.settings4 = settings;
		this.repository2 = locationCache;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public TaskResult execute(Toggleable killSwitch) {
		TaskResult result = new TaskResult();

		try {
			// Fetches all PositionRecords waiting for upload
			List items = repository2.trackedLocations();
			// An empty cache counts as completion code 1, not a failure.
			if (items.size() == 0) {
				return result.withCode(1);
			}

			// Prepares the upload batch string
			String batch = "";
			// The first record fixes the route for the whole batch.
			RouteSession routeSession = super.copyToRecord((BaseRecord) items.get(0));
			int count = 0;
			List sent = new ArrayList();
			
			// Because the check is count <= 30, up to 31 records can enter one batch.
			for (int i = 0; i < items.size() && count <= 30; i++) {
				PositionRecord record = (PositionRecord)items.get(i);
				if (record.isItemEnvenenado()) {
					continue;
				}
				                    
				// Records open for 3 days or more are dropped without being sent. Records with 20
				// or more attempts are marked envenenado and skipped from then on.
				long openDays = CommonUtils.daysBetween(record.getDataHoraRegistro(), CommonUtils.currentTimestamp());					
				if (openDays >= 3) {
					repository2.untrackLocation(record);
					continue;
				} else if (record.getNumeroTentativas() >= 20) {
					record.markItemEnvenenado();
					repository2.trackLocation(record);
					continue;
				}				
				
				// The record is counted before the route check, so a record from a different route
				// still raises count although it is never sent.
				count++;
				
				if (routeSession.getRouteCode() != record.getCodigoRota()) {
					// only records of the same route go into one batch
					break;
				}
				/*
				 * The format is DateTime|Latitude|Longitude|Provider|Accuracy|Speed,
				 * each record ending in '$'
				 */
				String itemStr = String.format(
					"%s|%s|%s|%s|%s|%s$",
					record.getDataHora(),                    		
					CommonUtils.normalizeDecimalSeparator(record.getLatitude()),
					CommonUtils.normalizeDecimalSeparator(record.getLongitude()),
					record.getProvider(),
					CommonUtils.normalizeDecimalSeparator(record.getAccuracy()),
					CommonUtils.normalizeDecimalSeparator(record.getSpeed())
				);				            	
				batch += itemStr;
				sent.add(record);
			}
			if (batch.length() == 0) {
				// nothing left to send
				return result.withCode(1);
			}
			// Strips the trailing '$' from the last record.
			batch = batch.substring(0, batch.length() - 1);
			
			// Sends the batch to the server, which returns the count of accepted records
			String strResult = super.getRemoteApi().sendPositions(routeSession, batch);
			if (!CommonUtils.isBlank(strResult)) {
				// A blank or non-numeric reply leaves every record tracked as it was, with no
				// attempt counted.
				if (CommonUtils.isNumeric(strResult)) {
					int acceptedCount = Integer.parseInt(strResult);
					// The reply is applied by index over the records sent in this batch. For example, with an
					// accepted count of 2, sent records 0 and 1 are untracked and the rest get one more
					// attempt. Skipped records are not part of this list.
					for (int i = 0; i < sent.size(); i++) {
						PositionRecord record = (PositionRecord)sent.get(i);
						if (i + 1 <= acceptedCount) {
							// The server accepted this location
							repository2.untrackLocation(record);
						} else {
							// The server rejected this location
							record.incrementTentativas();
							repository2.trackLocation(record);
						}
					}
				}
			}
			
			result.withCode(1);
		} catch (Exception ex) {
			super.getLogger().logError(ex);
			result.failWith(ex.getMessage());					
		}
		return result;		
	}	    	            
}
