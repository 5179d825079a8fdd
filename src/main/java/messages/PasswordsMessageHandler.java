/*
 * Writes the configuration and database-reset passwords from the message into the fallback
 * ConfigRecord of the shared spec store and passes that record to matchesEntry. It then shows a
 * fixed notification. When there is no fallback record, nothing changes.
 */
package messages;

import app.core.Environment2;
import app.core.Spec;
import app.data.ConfigRecord;
import app.util.CommonUtils;

import org.json.JSONObject;

public class PasswordsMessageHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public PasswordsMessageHandler(Environment2 environment2)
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

			// Both keys are required; a missing one ends handling silently.
			String novaSenha = body.getString("SenhaConfiguracao");
			String novaSenhaLimparBanco = body.getString("SenhaLimparBanco");
			
			Spec specs = super.getHelper().spec();
			ConfigRecord config = specs.fallback();
			
			if (config != null)
			{
				config.setConfigPassword(novaSenha);
				// Both config password fields receive the same new value.
				config.setConfigPassword2(novaSenha);
				config.setResetDbPassword(novaSenhaLimparBanco);

				specs.matchesEntry(config);
				
				super.showNotification(CommonUtils.randomInt(), String.format("Novas senhas recebidas."));
			}
		}
		catch( Exception e )
		{
			
		}
	}
}
