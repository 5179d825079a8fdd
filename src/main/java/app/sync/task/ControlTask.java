/*
 * Decides whether location sending is allowed around the start of the day. It is allowed only when
 * control is enabled and the work day has an import dated today. It is disallowed, and marked as
 * forced, once the day has started. LocationCheckTask calls computeState, isWithinRange and
 * onDepositReached, which here records the start of the day.
 */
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
 * O envio é permitido após a importação do dia corrente e deixa de ser
 * permitido (de forma forçada) após o início do dia.
 */
public class ControlTask extends LocationCheckTask {

	public ControlTask(Environment2 context, Logger logger, LocationProvider locationProvider, 
			Link userState, Node2 settings2, Slots timeSource, RemoteApi uploader){
		super(context, logger, locationProvider, userState, settings2, timeSource, uploader);
	}
	
	@Override
	protected void onDepositReached(WorkDay startWork) {
		// Reaching the deposit records the start of the day in the configuration repository.
		super.getConfigRepository().startDay(startWork);
	}

	@Override
	protected LocationState computeState(Settings2 settings, WorkDay startWork) {
		// Starts from allowed and not forced; each check below can only revoke permission.
		LocationState locationState = new LocationState();
		locationState.setAllowed(true);
		locationState.setForced(false);
		
		if(!settings.isControlEnabled()) {
			locationState.setAllowed(false);
		} else {
			if(!startWork.isImportacao()) 
				locationState.setAllowed(false);
			else if(startWork.getDataHoraImportacao() != null && 
					!startWork.getDataHoraImportacao().contains(CommonUtils.today())) {
				locationState.setAllowed(false);
			} else if(startWork.isInicioDia()) {
				locationState.setAllowed(false);
				locationState.setForced(true);
			}
		}
		
		return locationState;
	}

	@Override
	protected boolean isWithinRange(Settings2 settings, float distance) {
		// In range here means at least the control radius away: radius 200 with distance 250 is
		// true, and 150 is false.
		return distance >= settings.getControlRadius();
	}
}
