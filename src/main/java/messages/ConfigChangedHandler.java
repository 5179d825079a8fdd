/*
 * Treats the raw message body, not JSON, as a slot value. Nothing happens when it equals the first
 * slot, and a config-changed notification is shown only when the slots report that value as
 * reserved.
 */
package messages;

import app.core.Environment2;
import app.core.Slots;
import app.util.CommonUtils;
import br.com.seldevo.android.R;

public class ConfigChangedHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public ConfigChangedHandler(Environment2 environment2)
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
			Slots slots = super.getHelper().slots();
			
			if( slots.first().toString().equals( messageBody ) )
				return;
			
			if( slots.isReserved(messageBody) )
			{
				super.showNotification(CommonUtils.randomInt(), this.controller.getString2(R.string.notify_config_changed));			
			}
		}
		catch( Exception e )
		{
			
		}
	}
}
