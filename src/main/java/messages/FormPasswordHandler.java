/*
 * Sets a new global password on the stored form whose code the message names and writes the form
 * back through insert. It then shows a plain notification with no target screen. An unknown form
 * code changes nothing and shows nothing.
 */
package messages;

import app.core.Environment2;
import app.core.Option;
import app.data.Form;
import app.util.CommonUtils;

import org.json.JSONObject;
import br.com.seldevo.android.R;

public class FormPasswordHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public FormPasswordHandler(Environment2 environment2)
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

			// CodigoFormulario arrives as a string and is parsed, so non-numeric text ends
			// handling silently.
			int codigoFormulario = Integer.valueOf( body.getString("CodigoFormulario") );
			String senhaGlobal = body.getString("SenhaGlobal");
			
			Option forms = super.getHelper().option();
			Form form = forms.findByFormCode(codigoFormulario);
			
			if (form != null)
			{
				form.setGlobalPassword(senhaGlobal);
				forms.insert( form );

				String msg = this.controller.getString2(R.string.notify_form_password);
				
				super.showNotification(CommonUtils.randomInt(), msg);
			}
		}
		catch( Exception e )
		{
			
		}
	}

}
