/*
 * Sends pending deliveries through saveForm, but only once the catalog counter reports nothing
 * left unsent. BatchTask drives the run through loadItems and processItem, and a failed delivery
 * does not stop the batch.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Catalog;
import app.core.Environment2;
import app.core.Logger;
import app.core.Menu2;
import app.data.BaseRecord;
import app.data.Delivery;
import app.remote.RemoteApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Tarefa assíncrona de envio das entregas pendentes.
 */
public class LocationTask extends BatchTask {
	

    private Menu2 source;
	/**
	 * Separate catalog consulted only as a gate on loading; it is not the BatchTask counter, which
	 * is the menu source.
	 */
	private Catalog counter;
    
	public LocationTask(Environment2 context, Logger logger, Menu2 source, RemoteApi uploader, Catalog counter) {
		super(context, logger, (Counter) source, uploader);
        this.source = source;
		this.counter = counter;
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
		// With countNotSent of 3 the batch is empty and nothing is sent this run; at 0, the menu
		// options are loaded.
		if(counter.countNotSent() > 0)
			return new ArrayList();//Enquanto houver itens no catálogo, nada é carregado.
		else
			return source.options();
	}

	/**
	 * Envia a entrega.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		Delivery delivery = (Delivery)item;
    		
			// A false return from saveForm leaves code 0; only an exception produces a failed
			// result with a message.
			boolean sent = uploader.saveForm(delivery);
			
			if(sent)
				result.succeed();
        		        		
    	} catch(Exception ex) {
    		super.getLogger().logError(ex);
    		result.failWith(ex.getMessage());
    	}
    	
        return result;
    }
}
