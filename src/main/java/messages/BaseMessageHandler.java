package messages;

import android.content.Context;
import android.content.Intent;

import app.core.Environment2;
import app.data.RouteSession;
import app.util.NotificationHelper;

import registry.ComponentProviderImpl;

import org.json.JSONObject;

/**
 * Shared base of the message handlers: notifications, list-refresh broadcasts and one provider
 * shared by all of them.
 */
public abstract class BaseMessageHandler
{
	/**
	 * Static, so every handler uses the provider built from the first handler's Environment2.
	 */
	private static ComponentProviderImpl helper;
	
	private Environment2 controller;

	public BaseMessageHandler(Environment2 environment2)
	{
		this.controller = environment2;
	}

	/**
	 * Atualiza a lista sem mensagem.
	 */
	protected void broadcastUpdate()
	{
		this.broadcastUpdate(null);
	}

	/**
	 * Atualiza a lista de entregas.
	 */
	protected void broadcastUpdate(String mensagem)
	{
		Context context = this.controller.appContext();

		// Receivers listen for this action name; the text, when given, goes under the extra
		// "message".
		Intent inte = new Intent("atualizar_lista_entregas");
		if (mensagem != null){
			inte.putExtra("message", mensagem);    // Message como chave
		}
		
		// With no application context the broadcast is skipped without an error.
		if (context != null)
			context.sendBroadcast(inte);
	}
	
	/**
	 * Apresenta a notificação com a mensagem informada.
	 * 
	 */
	protected void showNotification(int id, String mensagem)
	{
		// An empty intent, so tapping the notification opens no particular screen.
		Intent resIntent = new Intent();
		
		NotificationHelper.showNotification( 
				this.controller.appContext(), resIntent, 
				id, mensagem, mensagem);
	}
	
	/**
	 * Apresenta a notification, clicando na mesma cria a intent então devemos passar aqui a classe.
	 * 
	 */
	protected void showNotificationIntent(int id, String mensagem, Class cls)
	{
		Context context = this.controller.appContext();

		Intent resIntent = new Intent( context , cls );
		// NEW_TASK is needed because an application context starts the screen; SINGLE_TOP reuses
		// it when it is already on top.
		resIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP );
		
		NotificationHelper.showNotification(context, 
			resIntent, id, mensagem, mensagem);
	}
	
	/**
	 * Retorna o provedor de componentes, criado uma única vez.
	 */
	protected ComponentProviderImpl getHelper()
	{
		// Lazy and unsynchronized: two threads arriving together could each build a provider.
		if( helper == null )
			helper = new ComponentProviderImpl(this.controller);
		return helper;
	}

	/**
	 * Verifica se a rota recebida é a atual.
	 */
	protected boolean isCurrentRoute( JSONObject body )
	{
		try
		{
			// CodigoRota arrives as a string; a missing or non-numeric value makes this return
			// false.
			Integer rotaRecebida = Integer.valueOf(body.getString("CodigoRota"));

			RouteSession session = this.getHelper().node().parent();

			// Compares with == against a boxed Integer; if getRouteCode returns a primitive, this
			// is a value comparison.
			if( session != null && session.getRouteCode() == rotaRecebida )
				return true;

			return false;
		}
		catch( Exception e )
		{
			return false;
		}
	}

}
