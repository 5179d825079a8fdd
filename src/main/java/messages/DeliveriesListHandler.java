/*
 * Deletes the deliveries listed in the message from the account store, then posts one notification
 * that opens the delivery list and broadcasts a list refresh. A parse or storage error anywhere
 * stops it without notice.
 */
package messages;

import app.core.Account;
import app.core.Environment2;
import app.util.CommonUtils;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONArray;
import org.json.JSONObject;
import br.com.seldevo.android.R;

/**
 * Type "11": deletes each listed delivery with deleteByCode, then notifies once and refreshes the list.
 */
public class DeliveriesListHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public DeliveriesListHandler(Environment2 environment2)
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
			// Here Entregas must be a real JSON array; a missing key or any other type throws, and
			// nothing is shown.
			JSONArray deliveries = body.getJSONArray("Entregas");
			
			Account conta = super.getHelper().account();				
			JSONObject current;
			
			// Blank codes are skipped and the result of deleteByCode is ignored, so the
			// notification and refresh follow even when nothing was deleted or the array is empty.
			for(int index = 0; index < deliveries.length(); index++)
			{
				current = deliveries.getJSONObject(index);
				
				String deliveryCode = current.getString("CodigoEntrega");
				
				if (CommonUtils.isBlank(deliveryCode))
					continue;
				
				conta.deleteByCode( deliveryCode );
			}
			
			String mensagem = this.controller.getString2(R.string.notify_deliveries_list);
			
			super.showNotificationIntent(CommonUtils.randomInt(), 
					mensagem, ListaEntregas.class);
			
			super.broadcastUpdate();
		}
		catch (Exception e)
		{
			
		}
	}
}
