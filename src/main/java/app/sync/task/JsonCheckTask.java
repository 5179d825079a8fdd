/*
 * Runs a remote logout-style query for each scenario record and reads a JSON reply to decide
 * success. BatchTask drives the run: loadItems supplies the records from the directory source and
 * processItem handles each one. A failed item does not stop the batch.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Directory;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.ScenarioRecord;
import app.remote.RemoteApi;
import app.route.OperationResult;

import java.util.List;

import org.json.JSONObject;

/**
 * Tarefa de consulta de cenários com resposta em JSON.
 */
public class JsonCheckTask extends BatchTask {

	private Directory source;

	public JsonCheckTask(Environment2 context, Logger logger, Directory source, RemoteApi uploader) {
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
		// Items come from the directory's file listing; processItem casts each one to
		// ScenarioRecord.
		return source.listFiles();
	}
    
	/**
	 * Consulta o cenário e interpreta os campos "Sucesso" e "MensagemErro" da resposta.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		ScenarioRecord scenario = (ScenarioRecord)item;
			// A response that is not ok fails with the response's own message, and the JSON is
			// never parsed.
			OperationResult res = uploader.logout(scenario.getScenario(), scenario.getLogin());
			if(res.isOk()){
				JSONObject jsonObj = new JSONObject(res.getExtra("json"));
				// Boolean.valueOf is true only for "true" in any case, so any other text in
				// "Sucesso", such as "sim" or "1", is a failure and carries the "MensagemErro"
				// text.
				Boolean success = Boolean.valueOf(jsonObj.getString("Sucesso").toLowerCase());
				// getString throws when a field is missing, and the catch below turns that into a
				// failed result.
				String error = jsonObj.getString("MensagemErro");
				if(!success)
					result.failWith(error);
				else
					result.succeed();				
			} else
				result.failWith(res.getMessage());

        } catch(Exception ex) {
            super.getLogger().logError(ex);
            result.failWith(ex.getMessage());
        }

        return result;
    }
}
