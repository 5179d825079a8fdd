/*
 * Builds an AppState from the new-route message and passes it to the roster's replace. When that
 * succeeds and the result's notify extra is "1", it clears the static AppState notify flag and
 * posts a notification that opens the new-route list.
 */
package messages;

import app.core.Environment2;
import app.data.AppState;
import app.route.OperationResult;

import br.com.seldevo.android.view.NovaRotaLista;

import org.json.JSONObject;
import br.com.seldevo.android.R;

public class NewRouteHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public NewRouteHandler(Environment2 environment2)
	{
		super(environment2);
		this.controller = environment2;
	}

	/**
	 * Recebe a mensagem.
	 */
	@Override
	public void handle(String messageBody)
	{
		
		try
		{
			JSONObject body = new JSONObject(messageBody);
			AppState state = new AppState();

			state.setRouteCode( body.getInt("CodigoRota") );
			state.setRouteName( body.getString("NomeRota") );
			state.setVehiclePlate( body.getString("Placa") );
			state.setExternalRouteCode( body.getString("CodigoExternoRota") );
			toString();
			// DataIndex is read as a long and stored as its decimal string.
			state.setDateIndex(String.valueOf(body.getLong("DataIndex")));

			OperationResult result = this.getHelper().roster().replace(state);

			if (result.isOk())
			{
				if (result.getExtra("notify").equals("1") ){
					AppState.setNotify(false);
					// The notification id is the route code rather than a random number.
					super.showNotificationIntent(state.getRouteCode(), this.controller.getString2(R.string.notify_new_route), NovaRotaLista.class);
				}
			}
		}
		catch( Exception e )
		{
			
		}
	}
}
