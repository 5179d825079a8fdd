package messages;

import app.core.Account;
import app.core.Environment2;
import app.util.CommonUtils;

import br.com.seldevo.android.R;
import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONObject;

/**
 * Type "7": the central closes the current route's deliveries. Every stop not yet finished goes
 * through statuses 2, 3 and 5 and the return to the depot is sent (Account.finishAllAndReturn);
 * then the driver is notified and the list refreshed.
 */
public class DeliveryStatusHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public DeliveryStatusHandler(Environment2 environment2)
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

			// Only a message naming the current route closes anything.
			if( !super.isCurrentRoute( body ) )
				return;

			Account account = super.getHelper().account();

			if( account.finishAllAndReturn() )
			{
				super.showNotificationIntent(CommonUtils.randomInt(),
						this.controller.getString2(R.string.notificacao_entregas_finalizadas),
						ListaEntregas.class );

				super.broadcastUpdate();
			}
		}
		catch( Exception e )
		{

		}
	}
}
