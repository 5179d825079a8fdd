/*
 * Clears the status of a delivery on the current route so it can be delivered again. When
 * resetStatus reports success, it notifies with the customer's name. Messages for another route,
 * or any that raise an error, are dropped silently.
 */
package messages;

import app.core.Account;
import app.core.Environment2;
import app.data.DeliveryOrder;
import app.util.CommonUtils;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONObject;

public class RedeliveryHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public RedeliveryHandler(Environment2 environment2)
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

			if( !super.isCurrentRoute( body ) )
				return;

			String codigoEntrega = body.getString("CodigoEntrega");

			Account account = super.getHelper().account();

			if( account.resetStatus( codigoEntrega ) )
			{
				// The order is looked up again only to get the customer name for the text.
				DeliveryOrder user = account.findByCode(codigoEntrega);

				String mensagem = String.format("Reentrega permitida para o cliente: %s",
						user.getNomeCliente());

				super.showNotificationIntent(CommonUtils.randomInt(),
						mensagem, ListaEntregas.class);
			}
		}
		catch( Exception e )
		{
			
		}
	}
}
