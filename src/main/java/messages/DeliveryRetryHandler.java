/*
 * Fetches a single delivery, named by route and delivery code, from the remote API and tries up to
 * three times, waiting five seconds after each failure. The delivery is stored through a
 * DeliveryReceivedHandler that notifies the user and refreshes the list itself.
 */
package messages;

import app.core.Environment2;
import app.util.CommonUtils;

import android.os.StrictMode;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONObject;

public class DeliveryRetryHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;
	
	public DeliveryRetryHandler(Environment2 environment2)
	{
		super(environment2);
		this.controller = environment2;
	}

	private boolean syncRoute(int routeCode, int code)
	{
		try
		{
			//indicando para o android que deve permitir rede na execucao dessa thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			String entrega = super.getHelper().remoteApiFallback().fetchDelivery(routeCode, code);

			if (!CommonUtils.isBlank(entrega))
			{
				// Built with the one-argument constructor, so notifyUser is true and the success
				// notification comes from that handler.
				DeliveryReceivedHandler deliveryReceivedHandler = new DeliveryReceivedHandler(controller);
				deliveryReceivedHandler.handle( entrega );
				return true;
			}

		}
		catch( Exception e )
		{
			
		}

		return false;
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

			int codigoRota = Integer.valueOf(body.getString("CodigoRota"));
			int codigoEntrega = Integer.valueOf(body.getString("CodigoEntrega"));

			// até três tentativas, aguardando após cada falha
			for( int t = 1; t <= 3; t++ )
			{
				// After three false results, the loop ends after a final five-second wait with no
				// notification. Only a parse error, or an exception outside syncRoute, reaches the
				// error notification below.
				if( this.syncRoute( codigoRota, codigoEntrega ) )
				{
					break;
				}
				else
				{
					CommonUtils.sleepMillis(5000);
				}
			}
			
		}
		catch( Exception e )
		{
			super.showNotificationIntent(CommonUtils.randomInt(),
				"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
				ListaEntregas.class );
		}
	}
}
