/*
 * Receives a JSON array of route and delivery codes and fetches each delivery from the remote API,
 * with up to three tries per delivery. Each delivery is stored through a DeliveryReceivedHandler
 * created with notifications turned off. One summary notification and one list refresh follow the
 * whole batch. A body that does not parse, or an element with a bad or missing code, shows the
 * error notification and stops the batch.
 */
package messages;

import app.core.Environment2;
import app.util.CommonUtils;

import android.os.StrictMode;

import br.com.seldevo.android.view.ListaEntregas;

import org.json.JSONArray;
import org.json.JSONObject;
import br.com.seldevo.android.R;

public class DeliveryBatchHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;

	public DeliveryBatchHandler(Environment2 environment2)
	{
		super(environment2);
		this.controller = environment2;
	}

	/**
	 * Returns true once a non-blank delivery came back and was handed to DeliveryReceivedHandler,
	 * even if that handler then hits its own error. Any exception from the fetch yields false.
	 */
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
				DeliveryReceivedHandler deliveryReceivedHandler = new DeliveryReceivedHandler(controller, false );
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
		JSONArray deliveries = null;

		try
		{
			deliveries = new JSONArray(messageBody);
		}
		catch( Exception e )
		{
			super.showNotificationIntent(CommonUtils.randomInt(),
					"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
					ListaEntregas.class );
			return;
		}

		JSONObject body;

		int routeCode;
		int code;

		for( int i = 0; i < deliveries.length(); i++)
		{
			try
			{
				body = deliveries.getJSONObject( i );

				routeCode = Integer.valueOf(	body.getString("CodigoRota"));
				code = Integer.valueOf(body.getString("CodigoEntrega"));

				// até três tentativas, aguardando após cada falha
				for( int t = 1; t <= 3; t++ )
				{
					// syncRoute catches its own failures, so only a false result leads to a retry.
					// The wait also follows the third failure, so a delivery that never arrives
					// costs about 15 seconds.
					if( this.syncRoute( routeCode , code ) )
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
				// Earlier elements stay stored, but the summary notification and the refresh are
				// skipped.
				return;
			}
		}

		try
		{
			String mensagem = this.controller.getString2(R.string.notify_deliveries_batch);

			super.showNotificationIntent(CommonUtils.randomInt(),
					mensagem, ListaEntregas.class);

			// The handlers built in syncRoute skip their own refresh when notifyUser is false, so
			// this one broadcast covers the whole batch.
			super.broadcastUpdate();
		}
		catch( Exception e )
		{
			super.showNotificationIntent(CommonUtils.randomInt(),
				"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
				ListaEntregas.class );
		}
	}

}
