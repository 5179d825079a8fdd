/*
 * Parses a JSON body holding a delivery code and a customer name and removes that delivery from
 * the account store. Any parse error or missing key ends handling silently.
 */
package messages;

import app.core.Account;
import app.core.Environment2;
import app.util.CommonUtils;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONObject;
import br.com.seldevo.android.R;

/**
 * Type "1": notifies when deleteByCode deletes the stored delivery, and refreshes the list.
 */
public class DeliveryAssignedHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;	

	public DeliveryAssignedHandler(Environment2 environment2)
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

			String deliveryCode = body.getString("CodigoEntrega");
			// Both keys are read before the blank check, so a body without NomeCliente is dropped
			// even when the code is valid.
			String customerName = body.getString("NomeCliente");
			
			if (CommonUtils.isBlank(deliveryCode))
				return;
			
			Account account = super.getHelper().account();
			
			if( account.deleteByCode( deliveryCode ) )
			{				
				String mensagem = this.controller.getString2(R.string.notify_delivery_assigned);
				
				// The customer name is formatted into the notify_delivery_assigned text.
				super.showNotificationIntent(CommonUtils.randomInt(), 
					String.format(mensagem, customerName), ListaEntregas.class);
				
				super.broadcastUpdate();
			}
		}
		catch( Exception e )
		{
			
		}
	}
}
