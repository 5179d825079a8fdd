/*
 * Sends pending client messages to the remote API through sendMessage. BatchTask drives the run:
 * loadItems returns the batcher's pending messages and processItem sends them one at a time, and a
 * failure does not stop the batch. Messages a day old or older count as done without being sent.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Batcher;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ClientMessage;
import app.data.RouteSession;
import app.remote.RemoteApi;
import app.util.CommonUtils;

import java.util.List;

/**
 * Tarefa assíncrona de envio das mensagens de clientes pendentes.
 */
public class VerifyTask extends BatchTask {

	private Batcher source;

	public VerifyTask(Environment2 context, Logger logger, Batcher source, RemoteApi uploader) {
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
	 * Envia a mensagem do cliente. Mensagens com um dia ou mais contam como sucesso sem envio.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		
    		ClientMessage message = (ClientMessage)item;
    		// The session is built before the age check, so an error copying it fails the item
    		// even when the message is old.
    		RouteSession session = copyToRecord(item);

    		// Age is measured from the message timestamp to now: a message from yesterday gives at
    		// least 1 day and succeeds without a send, and one from this morning is sent.
    		if(CommonUtils.daysBetween(message.getDataHoraMensagem(), CommonUtils.currentTimestamp()) >= 1) {
        		result.succeed();
        		return result;        		
        	} 
    		
    		boolean sent = uploader.sendMessage(session, message.getIdCliente(), message.getNomeCliente(), 
    				message.getTextoMensagem(), message.getDataHoraMensagem());
    			
			// A false return leaves code 0; only an exception records a failure message.
			if(sent)
				result.succeed();
        		        		
    	} catch(Exception ex) {
    		super.getLogger().logError(ex);
    		result.failWith(ex.getMessage());
    	}

        return result;
    }
}
