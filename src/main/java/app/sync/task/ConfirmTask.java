/*
 * Sends each pending route-cost operation record to the remote API, together with its operation.
 * BatchTask drives the run: loadItems supplies the pending records and processItem sends them one
 * by one, and a failed item does not stop the batch.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Roster2;
import app.data.BaseRecord;
import app.data.CostOperationRecord;
import app.remote.RemoteApi;

import java.util.List;

/**
 * Tarefa assíncrona de envio dos registros de operação pendentes.
 */
public class ConfirmTask extends BatchTask {
	
	private Roster2 source;

	public ConfirmTask(Environment2 context, Logger logger, Roster2 source, RemoteApi uploader) {
		// The same source object is passed to BatchTask as a Counter and kept here as a Roster2
		// for loadItems.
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
		return source.pending();
	}
    
	/**
	 * Envia o registro pendente junto com a sua operação.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		CostOperationRecord record = (CostOperationRecord)item;
    		// When sendRouteCost returns false, the result keeps the state set by the TaskResult
    		// constructor, with code 0.
    		boolean sent = uploader.sendRouteCost(record, record.getOperacao());
			if(sent)
				result.succeed();
        } catch(Exception ex) {
            super.getLogger().logError(ex);
            result.failWith(ex.getMessage());
        }
        
        return result;
    }

}
