/*
 * Handles a chat message for the current route by parsing the JSON body and storing it as a
 * received Message through the shared component provider. It then either opens the chat screen or
 * posts a notification, depending on whether BaseActivity reports an active screen. Any exception,
 * including a missing key, ends handling with no feedback.
 */
package messages;

import android.content.Context;
import android.content.Intent;

import app.core.Environment2;
import app.data.Message;
import app.route.OperationResult;

import br.com.seldevo.android.view.BaseActivity;
import br.com.seldevo.android.view.MensagensChat;

import org.json.JSONObject;

public class ChatMessageHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public ChatMessageHandler(Environment2 environment2)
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

			// isCurrentRoute returns false on any parse or lookup error, so such messages are
			// dropped.
			if( !super.isCurrentRoute( body ) )
				return;

			Message message = new Message();

			message.setCodigoMensagem( body.getInt("CodigoMensagem") );
			message.setTextoMensagem( body.getString("Texto") );
			message.setDataHoraMensagem( body.getString("DataHora") );
			message.setNomeUsuario( body.getString("NomeUsuario") );
			message.setIdCliente(body.getString("IdCliente"));
			message.setNomeCliente(body.getString("NomeCliente"));

			OperationResult result = super.getHelper().publisher().saveReceived(message);

			if( result.isOk() )
			{
				// With a screen active, the chat activity is started directly. NEW_TASK is what
				// Android requires to start an activity from a non-Activity context, and
				// SINGLE_TOP reuses the screen if it is already on top.
				if (BaseActivity.isActive()) {
					Context context = this.controller.appContext();
					Intent intent = new Intent(context, MensagensChat.class);

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
				else
				{
					super.showNotificationIntent(message.getId(), message.getTextoMensagem() , MensagensChat.class );
				}
			}
		}
		catch (Exception e)
		{

		}

	}
}
