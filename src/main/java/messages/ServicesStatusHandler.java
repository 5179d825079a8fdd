/*
 * Ignores the payload entirely and posts a notification with a random id and the
 * notify_services_status text, which opens the StatusServicos screen when tapped. Any failure,
 * such as a resource lookup error, ends silently.
 */
package messages;

import app.core.Environment2;
import app.util.CommonUtils;

import br.com.seldevo.android.view.StatusServicos;
import br.com.seldevo.android.R;

public class ServicesStatusHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public ServicesStatusHandler(Environment2 environment2)
	{
		super(environment2);
		this.controller = environment2;
	}

	/**
	 * Recebe a mensagem.
	 */
	@Override
	public void handle(String payload)
	{
		try
		{
			String mensagem = this.controller.getString2(R.string.notify_services_status);

			super.showNotificationIntent(CommonUtils.randomInt(),
					mensagem, StatusServicos.class);
		}
		catch( Exception e )
		{
			
		}
	}

}
