/*
 * Applies new delivery sequence numbers from the message to deliveries already in the account
 * store. If at least one was changed, it then notifies and refreshes the list once.
 */
package messages;

import app.core.Account;
import app.core.Environment2;
import app.data.DeliveryOrder;
import app.util.CommonUtils;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONArray;
import org.json.JSONObject;
import br.com.seldevo.android.R;

public class DeliverySequenceHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public DeliverySequenceHandler(Environment2 environment2)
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
			Account account = super.getHelper().account();
			JSONObject body = new JSONObject(messageBody);

			// Unlike in DeliveriesListHandler, Entregas is read as a string of JSON array text and
			// parsed again; blank text means no change.
			String entregaJson = body.getString("Entregas");
			boolean updated = false;

			if (!CommonUtils.isBlank(entregaJson))
			{
				JSONArray deliveryArray = new JSONArray(entregaJson);
				JSONObject node;
				
				String deliveryCode;
				Integer sequence;
				DeliveryOrder order;
	
				for (int index = 0; index < deliveryArray.length(); index++)
				{
					node = deliveryArray.getJSONObject(index);
	
					deliveryCode = node.getString("CodigoEntrega");
					// A bad element in the middle of the loop throws out to the silent catch.
					// Earlier orders stay saved, but no notification or refresh is sent.
					sequence = Integer.valueOf(node.getString("SequenciaEntrega"));
					
					// Codes not found in the store are skipped without error.
					order = account.findByCode(deliveryCode);
					
					if (order != null)
					{
						order.setSequenciaEntrega( sequence );
						account.saveDelivery( order );
						updated = true;
					}
				}
				
				if (updated)
				{
					super.showNotificationIntent(CommonUtils.randomInt(), 
							this.controller.getString2(R.string.notify_delivery_sequence), 
							ListaEntregas.class );
					
					super.broadcastUpdate();
				}
			}
		}
		catch( Exception e )
		{
			
		}
	}

}
