/*
 * Sends buffered driver event macros to the remote API, picking the call from the macro id.
 * loadItems flushes the sink and returns its buffer, and BatchTask calls processItem for each
 * macro. Items with invalid coordinates wait for a fresh device location first. Per-item codes 1
 * and 2 are folded into a batch code by onBatchComplete, and this task sets stop-on-failure and
 * turns off stale pruning, unlike the other batch tasks.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Sink;
import app.core.Tracker;
import app.data.BaseRecord;
import app.data.Delivery2;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.remote.RemoteApi;
import app.util.CommonUtils;

import android.location.Location;
import android.location.LocationManager;

import java.util.Iterator;
import java.util.List;

/**
 * Tarefa assíncrona de envio das macros pendentes.
 */
public class MacroSendTask extends BatchTask {
	
	private Sink source;
	private Tracker locationProvider;
	private LocationProvider locationSource;
	
	public MacroSendTask(Environment2 context, Logger logger, Sink source, RemoteApi uploader, 
			Tracker locationProvider, LocationProvider locationSource) {
		super(context, logger, (Counter) source, uploader);
		this.source = source;
		this.locationProvider = locationProvider;
		this.locationSource = locationSource;
	}

	/**
	 * Copies only the delivery id, client code and delivery code into the order; all other macro
	 * data is passed to the uploader as separate arguments.
	 */
	private DeliveryOrder buildMacro(Delivery2 delivery) {
		DeliveryOrder order = DeliveryOrder.newInstance();
		
		order.setId(delivery.getIdEntrega());
		order.setCodigoCliente(delivery.getCodigoCliente());
		order.setCodigoEntrega(delivery.getCodigoEntrega());
		
		return order;
	}
	
	/**
	 * Habilita a tarefa.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Returns false so BatchTask's stale-pruning step is turned off for macros.
	 */
	@Override
	protected boolean isPruneStale() {
		return false;
	}
	
	/**
	 * The only batch task here returning true, so BatchTask's stop-on-failure handling applies to
	 * macros.
	 */
	@Override
	protected boolean isStopOnFailure() {
		return true;
	}
	
	@Override
	protected List loadItems() {
		// The sink is flushed before reading, so the batch covers what buffered() returns after
		// flushAll.
		source.flushAll();
		return source.buffered();
	}

	/**
	 * Envia a macro conforme o seu tipo. Sem localização válida, aguarda até cerca de 60 segundos
	 * por uma nova localização. A macro 9 também envia o retorno ao depósito e resulta no código 2.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		boolean sent = false;
		
    	try {
    		//Converte instancia
        	Delivery2 delivery = (Delivery2)item;
			
        	RouteSession session = copyToRecord(delivery);
			
        	//Envia mensagem

			Location location = new Location(LocationManager.GPS_PROVIDER);

			// Coordinates and accuracy are stored as text; a non-numeric value throws here and the
			// item fails with that message.
			location.setLatitude(Double.valueOf(delivery.getLatitude()));
			location.setLongitude(Double.valueOf(delivery.getLongitude()));
			location.setAccuracy(Float.valueOf(delivery.getAcuracidade()));
			
			if(app.route.LocationProvider.isInvalid(location)) {
				Location last = null;
				int tries = 0;
				// tries runs from 0 to 60, so the wait is at most 61 one-second sleeps; each pass
				// replaces location with the latest one from locationSource.
				while(app.route.LocationProvider.isInvalid(location) && tries <= 60) {
					tries++;
					CommonUtils.sleepMillis(1000);
					last = locationSource.lastLocation();
					location = last;
				} 
			}

			// Several ids share a call: 2, 3 and 5 go to sendPositionForRoute, 6 and 7 to
			// sendLunch, 11 and 12 to sendInterval, and 13 and 14 to sendOvernight. Any unlisted
			// id leaves sent false and fails.
			switch(delivery.getIdMacro()) {
			case 1:
				sent = uploader.sendStartDay(session, delivery.getIdMacro(), 
						delivery.getDataHoraMacro(), location);
				break;
			case 2:
			case 3:
			case 5:
				sent = uploader.sendPositionForRoute(session, buildMacro(delivery), delivery.getIdMacro(), 
					delivery.getDataHoraMacro(), location, 
					delivery.getCodigosBarra(),delivery.getNovosCodigosBarra(),
			    	delivery.getQuantidadeCodigosBarraEntrega(),delivery.getPedidosDevolvidos());
				break;
			case 4:
				sent = uploader.sendPositionFull(session, buildMacro(delivery),
						delivery.getIdMacro(), delivery.getComplemento(), 
						delivery.getComentariosOcorrencia(), delivery.getDataHoraMacro(), 
						location,delivery.getCodigosBarra(),delivery.getTipoDevolucao(), 
						delivery.getQuantidadeDevolucao(), delivery.getUnidadeDevolucao(), 
						delivery.getNovosCodigosBarra(),
	    		        delivery.getQuantidadeCodigosBarraEntrega(),delivery.getPedidosDevolvidos());
				break;
			case 6:
			case 7:
				sent = uploader.sendLunch(session, delivery.getIdMacro(), 
						delivery.getDataHoraMacro(), location);
				break;
			case 8:				
				sent = uploader.sendReturnDeposit(session, delivery.getIdMacro(), 
						delivery.getDataHoraMacro(), location);
				break;
				
			case 9:
				sent = uploader.sendEndDay(session, delivery.getIdMacro(), 
				delivery.getDataHoraMacro(), location);
				// The logoutAssistant call has its own catch, so an error there is only logged and
				// does not change the end-of-day result.
				try {
					uploader.logoutAssistant(session.getScenarioCode(), session.getRouteCode(), delivery.getDataHoraMacro());
				} catch(Exception ex) {
					super.getLogger().logError(ex);
				}
				break;
			case 11:
			case 12:
				sent = uploader.sendInterval(session, delivery.getIdMacro(), 
						delivery.getDataHoraMacro(), location);				
				break;
			case 13:
			case 14:
				sent = uploader.sendOvernight(session, delivery.getIdMacro(), 
						delivery.getDataHoraMacro(), location);						
				break;
			case 21:
		    	sent = uploader.sendLoadedRoute(session, delivery.getIdMacro(), delivery.getDataHoraMacro(), location);
				break;
			default:
				break;			
			}	    	
	    	
			// A sent macro 9 gives code 2, and any other sent macro gives code 1; onBatchComplete
			// looks for the 2.
			if(sent) {
				if (delivery.getIdMacro() == 9)
					result.withCode(2);
				else {
					result.withCode(1);
				}
	    	} else
				result.failWith("Erro no envio da macro para o PerforMAXXI");
			
    	} catch(Exception ex) {
    		super.getLogger().logError(ex);
    		result.failWith(ex.getMessage());
    	}
    	
		return result;
    }
	
	/**
	 * Resultado do lote: código 2 se algum item tiver o código 2, senão 1.
	*/
	@Override
    protected void onBatchComplete(List items, TaskResult result) {
        // Items are treated as TaskResults; one code 2 anywhere gives the batch code 2, so results
        // of 1, 2 and 1 give 2, and all 1s give 1.
        for(Iterator<TaskResult> iter = items.iterator(); iter.hasNext(); ) {
        	if(iter.next().getCode() == 2) {
        		result.withCode(2);
        		return;
        	}
        }

        result.withCode(1);
    }
}
