/*
 * Sends each pending client record as delivery data to the remote API. BatchTask supplies the
 * flow: loadItems returns the tree's leaves and processItem sends them one at a time, and a
 * failure does not stop the batch.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Tree;
import app.data.BaseRecord;
import app.data.ClientRecord;
import app.remote.RemoteApi;

import java.util.List;

/**
 * Tarefa assíncrona de envio dos registros de cliente pendentes.
 */
public class ListTask extends BatchTask {
	
	
	
	private Tree source;
	

	public ListTask(Environment2 context, Logger logger, Tree source, RemoteApi uploader) {
		super(context, logger, (Counter) source, uploader);
		this.source = source;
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
		// Only the leaves of the tree are sent; each one must be a ClientRecord or the cast fails
		// and is caught.
		return source.leaves();
	}
    
	/**
	 * Envia o registro de cliente.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		
    		ClientRecord client = (ClientRecord)item;        		

            // A false return leaves the result in its constructor state with code 0, without
            // logging.
            boolean sent = uploader.sendDeliveryData(client);
				
			if(sent)
				result.succeed();
        		        		
    	} catch(Exception ex) {
    		super.getLogger().logError(ex);
    		result.failWith(ex.getMessage());
    	}

        return result;
    }
}
