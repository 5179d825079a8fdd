/*
 * Sends pending delivery boxes to the remote API, one request per delivery code. For each code in
 * the pending store, it reads the scenario, route and timestamp from the first box, joins all box
 * numbers and calls sendBoxExit. Only accepted codes are removed from the store, so the others are
 * tried again on the next run.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Logger;
import app.core.Profile;
import app.core.Toggleable;
import app.data.DeliveryBox;
import app.remote.RemoteApi;
import app.route.BoxRepository;

import java.util.Iterator;
import java.util.List;

/**
 * Tarefa assíncrona de envio dos volumes pendentes, agrupados por conta.
 * Após um envio aceito, a conta é atualizada no repositório de pendentes.
 */
public class UploadPendingTask extends BaseTask  {
	
	private RemoteApi uploader;
	private Profile pendingStore;

	public UploadPendingTask(Environment2 context, Logger logger, RemoteApi uploader, Profile pendingStore) {
		super(context, logger, uploader);
		this.uploader = uploader;
		this.pendingStore = pendingStore;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
    public TaskResult execute(Toggleable toggleable) {
        TaskResult result = new TaskResult();
        
        try {
			String account;
			// Delivery codes are iterated from the store's list, while deleteByDeliveryCode
			// removes boxes for the current code inside the loop.
			for(Iterator<String> iter = pendingStore.deliveryCodesToSend().iterator(); iter.hasNext(); ){

				account = iter.next();				
				List pkgs = pendingStore.findByDeliveryCode(account);
				// A code with no boxes sends nothing and is left in the store.
				if(pkgs.size() > 0) {
					// Scenario, route and timestamp come from the first box only, on the
					// assumption that every box under one code shares them.
					String scenario = ((DeliveryBox)pkgs.get(0)).getCodigoCenario();
					int route = ((DeliveryBox)pkgs.get(0)).getCodigoRota();
					String timestamp = ((DeliveryBox)pkgs.get(0)).getDataHora();		
					String barcodes = BoxRepository.joinBoxNumbers(pkgs);
					boolean sent = uploader.sendBoxExit(scenario,route,account,timestamp,barcodes);
					// A rejected send keeps the boxes, so that code is retried on the next run.
					if(sent)
						pendingStore.deleteByDeliveryCode(account);
				}
			 }
			
            // Code 1 even when some sends were rejected; only an exception fails the run.
            result.withCode(1);
        } catch(Exception ex) {
            super.getLogger().logError(ex);
            result.fail(ex);
        }
        
        return result;
    }
}
