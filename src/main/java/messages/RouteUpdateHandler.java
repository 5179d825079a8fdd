package messages;

import app.core.Environment2;
import app.data.AppState;

import org.json.JSONObject;

/**
 * Type "14": rebuilds route state from the message and updates the offered route with its code.
 */
public class RouteUpdateHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public RouteUpdateHandler(Environment2 environment2)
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

			// Every key is required; any missing or wrongly typed one aborts the update without
			// notice.
			state.setRouteCode( body.getInt("CodigoRota") );
			state.setRouteName( body.getString("NomeRota") );
			state.setVehiclePlate( body.getString("Placa") );
			state.setExternalRouteCode( body.getString("CodigoExternoRota") );
			toString();
			// DataIndex is read as a long and stored as its decimal text.
			state.setDateIndex(String.valueOf(body.getLong("DataIndex")));

			// The offered route with this code is replaced by the message's, keeping one row.
			if (this.getHelper().roster().removeMember(state))
				this.getHelper().roster().replace(state);
		}
		catch( Exception e )
		{

		}
	}

}
