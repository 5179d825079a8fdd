package app.sync.task;

import app.core.Environment2;
import app.core.Link;
import app.core.Logger;
import app.core.LocationProvider;
import app.core.Node2;
import app.core.Slots;
import app.data.Settings2;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.sync.state.LocationState;
import app.util.CommonUtils;

/**
 * Tarefa de checagem das permissões para envio de localização.
 * O envio é permitido após o retorno ao depósito, com importação do dia corrente,
 * e deixa de ser permitido (de forma forçada) após o fim do dia.
 */
public class StaticTask extends LocationCheckTask {



	public StaticTask(Environment2 context, Logger logger, LocationProvider locationProvider, 
			Link userState, Node2 settings2, Slots timeSource, RemoteApi uploader) {
		super(context, logger, locationProvider, userState, settings2, timeSource, uploader);
	}
	
	@Override
	protected void onDepositReached(WorkDay startWork) {
		super.getConfigRepository().endDay(startWork);		
	}
	
	@Override
	protected LocationState computeState(Settings2 settings, WorkDay startWork) {
		LocationState locationState = new LocationState();
		locationState.setAllowed(true);
		locationState.setForced(false);
		
		// With the check disabled, sending stays not allowed and is never forced.
		if(!settings.isAutomaticArrival()) {
			locationState.setAllowed(false);
		} else {
			// The rules are checked in order: return to the deposit first, then the import date,
			// then the end of the day.
			if(!startWork.isRetornoDeposito()) 
				locationState.setAllowed(false);
			else if(startWork.getDataHoraImportacao() != null && 
					!startWork.getDataHoraImportacao().contains(CommonUtils.today())) {
				locationState.setAllowed(false);
			} else if(startWork.isFimDia()) {
				locationState.setAllowed(false);
				locationState.setForced(true);
			}			
		}
		
		return locationState;
	}

	@Override
	protected boolean isWithinRange(Settings2 settings, float distance) {
		// Inside the radius counts as in range, the opposite of the control check.
		return distance <= settings.getCheckRadius();
	}

}
