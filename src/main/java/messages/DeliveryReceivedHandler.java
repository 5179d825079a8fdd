/*
 * Turns one delivery JSON object into a DeliveryOrder with its barcodes and order items, and
 * stores them through the account, table and lookup stores of the shared component provider. A new
 * delivery gets all of its rows saved, while one already stored only has its barcodes replaced.
 * Any parse error, missing required key or storage failure ends in the same error notification,
 * which opens the delivery list. notifyUser only controls the success messages and the list
 * refresh, never that error notification.
 */
package messages;

import app.core.Account;
import app.core.Environment2;
import app.core.Lookup;
import app.core.Table;
import app.data.DeliveryBarcode;
import app.data.DeliveryOrder;
import app.data.Item;
import app.util.CommonUtils;

import br.com.seldevo.android.view.ListaEntregas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import br.com.seldevo.android.R;

public class DeliveryReceivedHandler extends BaseMessageHandler implements MessageHandler
{
	private Environment2 controller;
	
	/**
	 * When false, a newly stored delivery produces neither a notification nor a list broadcast;
	 * DeliveryBatchHandler relies on this and broadcasts once itself.
	 */
	private boolean notifyUser;

	/**
	 * Processador que só exibe as notificações ao usuário quando notifyUser é verdadeiro.
	 */
	public DeliveryReceivedHandler(Environment2 environment2, boolean notifyUser)
	{
		super(environment2);
		this.controller = environment2;
		this.notifyUser = notifyUser;
	}

	/**
	 * Used by MessageHandlerFactory for type "2" and by DeliveryRetryHandler, so those paths
	 * always notify.
	 */
	public DeliveryReceivedHandler(Environment2 environment2)
	{
		super(environment2);
		this.controller = environment2;
		this.notifyUser = true;
	}

	/**
	 * Recebe a mensagem.
	 */
	@Override
	public void handle(String messageBody)
	{
		JSONObject body;

		try
		{
			// A body that is not valid JSON gets the error notification before any object is
			// built.
			body = new JSONObject(messageBody);
		}
		catch( Exception e )
		{
			super.showNotificationIntent(CommonUtils.randomInt(), 
				"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
				ListaEntregas.class );
			return;
		}
		
		DeliveryOrder order = null;
		
		try
		{
			order = DeliveryOrder.newInstance();
		
			// Every key read with getString here is required. A missing one throws JSONException
			// and lands in the outer catch, so nothing is stored.
			order.setBairro(body.getString("Bairro"));
			order.setCep(body.getString("CEP"));
			order.setCidade(body.getString("Cidade"));
			order.setClasse(body.getString("Classe"));
			order.setCodigoCliente(body.getString("CodigoCliente"));
			order.setCodigoEntrega(body.getString("CodigoEntrega"));
			order.setComentarios(body.getString("Comentarios"));
			order.setConjunto(body.getString("Conjunto"));
			order.setContato(body.getString("Contato"));
			order.setData(body.getString("Data"));
			order.setEndereco(body.getString("Endereco"));
			order.setEstado(body.getString("Estado"));
			order.setIdPedido(body.getString("IdPedido"));
			order.setIdProduto(body.getString("IdProduto"));
			order.setLatitude(body.getString("Latitude"));
			order.setLongitude(body.getString("Longitude"));
			order.setNomeCliente(body.getString("NomeCliente"));
			order.setSenhaEntrega(body.getString("SenhaEntrega"));
			// SequenciaEntrega arrives as a string and is parsed as an integer; non-numeric text
			// throws NumberFormatException.
			order.setSequenciaEntrega(Integer.valueOf(body.getString("SequenciaEntrega")));
			order.setTamanho(body.getString("Tamanho"));
			order.setTipoCliente(body.getString("TipoCliente"));
			order.setVolumeVendas(body.getString("VolumeVendas"));
			order.setChaveInicioAtendimento(body.getString("ChaveInicioAtendimento"));
			order.setDataHoraChegadaPlanejada(body.getString("DataHoraChegadaPlanejada"));
			order.setJaInicial1(body.getString("JAInicial1"));
			order.setJaFinal1(body.getString("JAFinal1"));
			order.setJaInicial2(body.getString("JAInicial2"));
			order.setJaFinal2(body.getString("JAFinal2"));
			order.setPeso(body.getString("Peso"));
			order.setVolume(body.getString("Volume"));
			order.setNumerosPedidos(body.getString("NumerosPedidos"));
			order.setTelefone(body.getString("Telefone"));

			// These five keys are optional; when one is absent, the order keeps whatever
			// DeliveryOrder.newInstance set for it.
			if (body.has("InstrucoesEntrega")){
				order.setInstrucoesEntrega(body.getString("InstrucoesEntrega"));
			}

			if (body.has("TipoEntrega")){
				order.setTipoEntrega(body.getInt("TipoEntrega"));
			}

			if (body.has("NomeTipoEntrega")){
				order.setNomeTipoEntrega(body.getString("NomeTipoEntrega"));
			}

			if (body.has("DataHoraLimiteEntrega")){
				order.setDataHoraLimiteEntrega(body.getString("DataHoraLimiteEntrega"));
			}

			if (body.has("Bandeira")){
				order.setBandeira(body.getString("Bandeira"));
			}

			List< DeliveryBarcode > barcodes = new ArrayList< DeliveryBarcode >();
			
			{
				// CodigosBarra is a string holding JSON array text, which is parsed a second time
				// here. A blank string gives an empty list, but the key itself is still required.
				String codigosBarrasString = body.getString("CodigosBarra");

				if (!CommonUtils.isBlank(codigosBarrasString))
				{
					JSONArray barcodesJson = new JSONArray(codigosBarrasString);
					JSONObject node;

					for (int index = 0; index < barcodesJson.length(); index++)
					{
						node = barcodesJson.getJSONObject(index);

						DeliveryBarcode barcode = DeliveryBarcode.newInstance();

						barcode.setCodigoEntrega(node.getString("CodigoEntrega"));

						// A barcode without Setor is stored under the fixed sector label "(SEM
						// SETOR)", and one without Descricao gets an empty description.
						if( node.has("Setor") )
							barcode.setSetor(node.getString("Setor"));
						else
							barcode.setSetor("(SEM SETOR)");

						barcode.setCodigoBarra(node.getString("CodigoBarra"));
						// IdCodigoBarra is parsed from its string form, so a non-numeric id aborts
						// the whole delivery.
						barcode.setIdCodigoBarra(Integer.valueOf(node.getString("IdCodigoBarra")));

						if( node.has("Descricao") )
							barcode.setDescricao(node.getString("Descricao"));
						else
							barcode.setDescricao("");

						barcodes.add(barcode);
					}
				}
			}
			
			List<Item> orders = new ArrayList< Item >();
			
			{
				// Pedidos follows the same pattern: a string holding array text, where blank means
				// no items.
				String itensPedidoString = body.getString("Pedidos");
		
				if (!CommonUtils.isBlank(itensPedidoString))
				{
					JSONArray orderItemsJson = new JSONArray(itensPedidoString);
					JSONObject node;
					
					for (int index = 0; index < orderItemsJson.length(); index++)
					{
						node = orderItemsJson.getJSONObject(index);

						Item ip = Item.newInstance();
						ip.setDeliveryCode(node.getString("CodigoEntrega"));
						ip.setOrderCode(node.getString("CodigoPedido"));
						ip.setOrderNumber(node.getString("NumeroPedido"));
						
						// The optional item fields are set only when their key is present; absent
						// ones keep the Item defaults.
						if (node.has("Comentarios") && node.getString("Comentarios") != null)					
							ip.setComments(node.getString("Comentarios"));

						if (node.has("CodigoRemessa") && node.getString("CodigoRemessa") != null)					
							ip.setShipmentCode(node.getString("CodigoRemessa"));

						if (node.has("Peso") && node.getString("Peso") != null)					
							ip.setWeight(node.getString("Peso"));

						if (node.has("Valor") && node.getString("Valor") != null)					
							ip.setValue( node.getString("Valor"));
						
						if (node.has("Volume(") && node.getString("Volume(") != null)					
							ip.setVolume(node.getString("Volume("));
						
						orders.add(ip);
					}
				}
			}
			
			Account account = this.getHelper().account();
			Table table = this.getHelper().table();
			Lookup lookup = this.getHelper().lookup();

			// The first branch stores rows for a delivery accepted by saveIfAbsent; the second, for a
			// linked delivery, only replaces its barcodes.
			if( account.saveIfAbsent( order ) )
			{
				// Each store is called only for a non-empty list.
				if( barcodes.size() > 0 )
					table.saveAll(barcodes);
				
				if( orders.size() > 0 )
					lookup.saveAll(orders);
				
				try
				{
					// With notifications off, the method returns here, after the rows are saved
					// and before the list broadcast.
					if (!this.notifyUser)
						return;

					String mensagem = this.controller.getString2(R.string.notify_delivery_received);

					super.showNotificationIntent(CommonUtils.randomInt(),
						String.format(mensagem, order.getNomeCliente()), ListaEntregas.class );
					
					super.broadcastUpdate();
				}
				catch( Exception e )
				{
					// A failure while notifying also shows the error notification, even though the
					// rows were already saved.
					super.showNotificationIntent(CommonUtils.randomInt(), 
						"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
						ListaEntregas.class );
					return;
				}
			}
			else if( account.isStored( order ) )
			{
				if( barcodes.size() > 0 )
				{
					// For an already stored delivery, barcodes are replaced only when the message
					// carries some. An empty list leaves the stored ones untouched, and this path
					// never sends a list broadcast.
					boolean updated = table.replaceForDelivery( order.getCodigoEntrega(), barcodes );
					
					if( updated && this.notifyUser )
					{
						super.showNotificationIntent(CommonUtils.randomInt(), String.format("Novos volumes adicionados ao atendimento: %s.", 
								order.getNomeCliente()), ListaEntregas.class);
					}
				}
			}
		}
		catch( Exception e )
		{
			super.showNotificationIntent(CommonUtils.randomInt(), 
				"Ocorreu um problema ao receber uma entrega do PainelCentral. Favor acessar o menu \"Transfer\u00eancias\" do AppCampo para obter as entregas.",
				ListaEntregas.class );
			return;
		}
	}
}
