/*
 * Turns an XML service response string into a ParseResult. parse2 builds a DOM from the string and
 * stores its document element in the root field. Each private reader then pulls one section out of
 * that shared root with getElementsByTagName and copies child element text into data objects,
 * matching child names case-insensitively. The status fields are always read; the settings, route,
 * deliveries, forms, orders and other sections are read only when the success flag is true, and
 * otherwise the result is marked as failed. Tag names keep their prefixes because the factory is
 * not made namespace-aware, so each lookup matches the literal qualified name.
 */
package app.xml;

import app.data.DaySchedule;
import app.data.DeliveryBarcode;
import app.data.DeliveryOrder;
import app.data.Form;
import app.data.FormField;
import app.data.Item;
import app.data.OccurrenceType;
import app.data.RouteCostType;
import app.data.RouteSession;
import app.data.ConfigRecord;
import app.parser.ResponseContract;
import app.result.ParseResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps per-call state in root, so overlapping parse2 calls on one instance would read each
 * other's document.
 */
public class ResponseParser implements ResponseContract {

	/**
	 * Document element of the latest parse2 input; every read method dereferences it, so none of
	 * them can run before parse2 assigns it.
	 */
	private Element root;

	/**
	 * Takes the text of the first CodigoErro element anywhere in the document, or the empty string
	 * when it is absent or has no children; for <CodigoErro>42</CodigoErro> it returns "42".
	 */
	private String readErrorCode() {
		String errorCode = "";
		NodeList nodes = root.getElementsByTagName("CodigoErro");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				errorCode = node.getFirstChild().getNodeValue();
			}
		}
		return errorCode;
	}

	/*
	 * Read settings
	 */

	private String readSettings() {
		// The result is the empty string when a:Configuracoes is missing or empty; only the first
		// match counts and only its first child node's value is taken.
		String settings = "";
		// read settings
		NodeList nodes = root.getElementsByTagName("a:Configuracoes");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				settings = node.getFirstChild().getNodeValue();
			}
		}
		return settings;
	}

	/**
	 * Applies the same first-match, first-child rule to a:ConfiguracoesJSON; the JSON text is
	 * returned as it is, not parsed here.
	 */
	private String readSettingsJson() {
		String settings2 = "";
		//read settings2 (json)
		NodeList nodes = root.getElementsByTagName("a:ConfiguracoesJSON");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				settings2 = node.getFirstChild().getNodeValue();
			}
		}
		return settings2;
	}

	/*
	 * Read pause schedules
	 */

	private List readPauseSchedules() {
		// Adds one DaySchedule per a:HorarioPausaEnvioDados element, even when none of its
		// children match, so the list length equals the element count.
		List schedules = new ArrayList();
		Node node;
		String nodeName;
		NodeList children;
		NodeList nodeSchedules = root.getElementsByTagName("a:HorarioPausaEnvioDados");
		for (int i = 0; i < nodeSchedules.getLength(); i++) {
			DaySchedule schedule = new DaySchedule();
			children = nodeSchedules.item(i).getChildNodes();
			// Whitespace text nodes between elements appear in getChildNodes with the name #text
			// and fall through every branch.
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("a:DiaSemana")) {
					// All three read the first child directly, so an element written with no text
					// throws here and parse2 rethrows it.
					schedule.setWeekDay(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:HorarioFinal")) {
					schedule.setEndTime(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:HorarioInicial")) {
					schedule.setStartTime(node.getFirstChild().getNodeValue());
				}
			}
			schedules.add(schedule);
		}
		return schedules;
	}

	/*
	 * Read delivery barcodes
	 */

	private List readBarcodeDeliveries() {
		// Builds one DeliveryBarcode per a:EntregaCodigoBarra element found anywhere under root,
		// in document order.
		List barcodeDeliveries = new ArrayList();
		Node node;
		String nodeName;
		DeliveryBarcode delivery;
		NodeList children;
		NodeList nodeBarcodeDeliveries = root.getElementsByTagName("a:EntregaCodigoBarra");
		for (int i = 0; i < nodeBarcodeDeliveries.getLength(); i++) {
			delivery = DeliveryBarcode.newInstance();
			children = nodeBarcodeDeliveries.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("a:CodigoEntrega")) {
					delivery.setCodigoEntrega(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:CodigoBarra")) {
					delivery.setCodigoBarra(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Setor")) {
					// An empty a:Setor becomes "(SEM SETOR)" through textOrDefault, while an empty
					// CodigoEntrega or CodigoBarra throws.
					delivery.setSetor(textOrDefault(node, "(SEM SETOR)"));
				} else if (nodeName.equalsIgnoreCase("a:IdCodigoBarra")) {
					// Integer.valueOf needs plain decimal text: "17" gives 17, while " 17" or an
					// empty element throws, and the exception escapes to parse2.
					delivery.setIdCodigoBarra(Integer.valueOf(node.getFirstChild().getNodeValue()));
				} else if (nodeName.equalsIgnoreCase("a:Descricao")) {
					delivery.setDescricao(textOrDefault(node, ""));
				}
			}
			barcodeDeliveries.add(delivery);
		}
		return barcodeDeliveries;
	}

	/*
	 * Read deliveries
	 */


	private List readDeliveries() {
		// Maps each a:Entrega element to a DeliveryOrder; a property whose child element is absent
		// is left as DeliveryOrder.newInstance made it.
		List deliveries = new ArrayList();
		Node node;
		String nodeName;
		DeliveryOrder delivery;
		NodeList children;
		// Matches the exact tag a:Entrega only, so a:EntregaCodigoBarra elements are not picked up
		// here even though their name starts the same way.
		NodeList nodeDeliveries = root.getElementsByTagName("a:Entrega");
		for (int i = 0; i < nodeDeliveries.getLength(); i++) {
			delivery = DeliveryOrder.newInstance();
			children = nodeDeliveries.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("a:Bairro")) {
					delivery.setBairro(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:CEP")) {
					delivery.setCep(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Cidade")) {
					delivery.setCidade(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Classe")) {
					delivery.setClasse(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:CodigoCliente")) {
					delivery.setCodigoCliente(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:CodigoEntrega")) {
					delivery.setCodigoEntrega(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Comentarios")) {
					delivery.setComentarios(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Conjunto")) {
					delivery.setConjunto(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Contato")) {
					// Contato, NumerosPedidos, InstrucoesEntrega, TipoEntrega, NomeTipoEntrega,
					// DataHoraLimiteEntrega and Bandeira are guarded: an empty element skips the
					// setter instead of throwing.
					if(node.getFirstChild()!=null)
						delivery.setContato(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Data")) {
					delivery.setData(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Endereco")) {
					delivery.setEndereco(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Estado")) {
					delivery.setEstado(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:IdPedido")) {
					delivery.setIdPedido(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:IdProduto")) {
					delivery.setIdProduto(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Latitude")) {
					delivery.setLatitude(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Longitude")) {
					delivery.setLongitude(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:NomeCliente")) {
					delivery.setNomeCliente(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:SenhaEntrega")) {
					delivery.setSenhaEntrega(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:SequenciaEntrega")) {
					// The sequence is parsed to an Integer, so "3" becomes 3; other
					// numeric-looking fields such as Latitude, Peso and Volume stay strings.
					delivery.setSequenciaEntrega(Integer.valueOf(node.getFirstChild().getNodeValue()));
				} else if (nodeName.equalsIgnoreCase("a:Tamanho")) {
					delivery.setTamanho(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:TipoCliente")) {
					delivery.setTipoCliente(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:VolumeVendas")) {
					delivery.setVolumeVendas(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:ChaveInicioAtendimento")) {
					delivery.setChaveInicioAtendimento(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:DataHoraChegadaPlanejada")) {
					delivery.setDataHoraChegadaPlanejada(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:JAInicial1")) {
					delivery.setJaInicial1(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:JAFinal1")) {
					delivery.setJaFinal1(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:JAInicial2")) {
					delivery.setJaInicial2(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:JAFinal2")) {
					delivery.setJaFinal2(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Peso")) {
					delivery.setPeso(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Volume")) {
					delivery.setVolume(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:NumerosPedidos")) {
					if(node.getFirstChild()!=null)
						delivery.setNumerosPedidos(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Telefone")) {
							delivery.setTelefone(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:InstrucoesEntrega")) {
					if(node.getFirstChild()!=null)
						delivery.setInstrucoesEntrega(node.getFirstChild().getNodeValue());					
				}else if (nodeName.equalsIgnoreCase("a:TipoEntrega")) {
					// The guard only covers a missing text node; the value is still parsed with
					// Integer.valueOf, so non-numeric text throws.
					if(node.getFirstChild()!=null)
						delivery.setTipoEntrega(Integer.valueOf(node.getFirstChild().getNodeValue()));					
					
				}else if (nodeName.equalsIgnoreCase("a:NomeTipoEntrega")) {
					if(node.getFirstChild()!=null)
						delivery.setNomeTipoEntrega(node.getFirstChild().getNodeValue());					

				}else if (nodeName.equalsIgnoreCase("a:DataHoraLimiteEntrega")) {
					if(node.getFirstChild()!=null)
						delivery.setDataHoraLimiteEntrega(node.getFirstChild().getNodeValue());					
				}else if (nodeName.equalsIgnoreCase("a:Bandeira")) {
					if(node.getFirstChild()!=null)
					delivery.setBandeira(node.getFirstChild().getNodeValue());					
					
				}

			}
			// The delivery is added after all of its children are visited, one entry per a:Entrega
			// element.
			deliveries.add(delivery);

		}
		return deliveries;
	}

	/**
	 * Reads each b:MobileDynamicForm into a Form, including its nested b:FieldList of FormField
	 * objects; unlike the other readers, its tags carry the b: prefix.
	 */
	private List readDynamicForms() {
		List forms = new ArrayList();
		Node node;
		String nodeName;
		Form form;
		NodeList children;
		NodeList nodeForms = root.getElementsByTagName("b:MobileDynamicForm");
		for (int i = 0; i < nodeForms.getLength(); i++) {
			form = new Form();
			children = nodeForms.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("b:DynamicFormID")) {
					form.setFormCode(Integer.valueOf(node.getFirstChild().getNodeValue()));
				} else if (nodeName.equalsIgnoreCase("b:Title")) {
					form.setTitle(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:MomentList")) {
					// MomentList text goes to Form.loadConfig rather than a plain setter; an empty
					// element throws here before loadConfig is reached.
					form.loadConfig(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("b:OcorrenciaList")) {
					form.setOccurrenceList(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:Subtitle")) {
					form.setSubtitle(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:Required")) {
					// Defaults for missing text differ per field: Required and ShowTitle fall back
					// to "S", flags such as RequestPassword and FiltroOcorrencia to "N".
					form.setRequired(textOrDefault(node, "S"));
				} else if (nodeName.equalsIgnoreCase("b:FieldList")) {
					// Each child node of b:FieldList, whatever its node type, yields one
					// FormField, whose properties come from that node's own children.
					FormField field;
					NodeList grandChildren;
					List items = new ArrayList();
					NodeList nodeFields = node.getChildNodes();
					for (int k = 0; k < nodeFields.getLength(); k++) {
						field = new FormField();
						grandChildren = nodeFields.item(k).getChildNodes();
						for (int l = 0; l < grandChildren.getLength(); l++) {
							// This reuses the outer node and nodeName variables; the outer loop
							// reassigns both at its next step, so the overwrite does not reach the
							// form-level checks.
							node = grandChildren.item(l);
							nodeName = node.getNodeName();
							if (nodeName.equalsIgnoreCase("b:AllowComment")) {
								field.setAllowComment(textOrDefault(node, "N"));
							}else if (nodeName.equalsIgnoreCase("b:AllowPicture")) {
								field.setAllowPhoto(textOrDefault(node, "N"));
							} else if (nodeName.equalsIgnoreCase("b:DataType")) {
								field.setDataType(textOrDefault(node, "text"));
							} else if (nodeName.equalsIgnoreCase("b:FieldId")) {
								field.setFieldCode(Integer.valueOf(node.getFirstChild().getNodeValue()));
							} else if (nodeName.equalsIgnoreCase("b:Label")) {
								field.setLabel(node.getFirstChild().getNodeValue());
							} else if (nodeName.equalsIgnoreCase("b:Options")) {
								field.setOptions(textOrDefault(node, ""));							
							} else if (nodeName.equalsIgnoreCase("b:Required")) {
								field.setRequired(node.getFirstChild().getNodeValue());
							} else if (nodeName.equalsIgnoreCase("b:Type")) {
								field.setFieldType(node.getFirstChild().getNodeValue());
							} 
							else if (nodeName.equalsIgnoreCase("b:AllowSignature")) {
								field.setAllowSignature(node.getFirstChild().getNodeValue());
							} else if (nodeName.equalsIgnoreCase("b:DefaultValue")) {
								field.setDefaultValue(textOrDefault(node, ""));
							}
							else if (nodeName.equalsIgnoreCase("b:MaxValue")) {
								// An empty MaxValue or MinValue becomes "0" and so 0, while
								// non-numeric text throws NumberFormatException.
								field.setMaxValue(Integer.valueOf(textOrDefault(node, "0")));
							}
							else if (nodeName.equalsIgnoreCase("b:MinValue")) {
								field.setMinValue(Integer.valueOf(textOrDefault(node, "0")));
							}
							else if (nodeName.equalsIgnoreCase("b:PictureRequired")) {
								field.setPhotoRequired(textOrDefault(node, "N"));
							}
							else if (nodeName.equalsIgnoreCase("b:SignatureRequired")) {
								field.setSignatureRequired(textOrDefault(node, "N"));
							}
						}
						items.add(field);
					}
					// The collected list replaces the form's items each time a b:FieldList child
					// is seen, so with two such children only the last one's fields remain.
					form.setItems(items);
				} else if (nodeName.equalsIgnoreCase("b:ShowTitle")) {
					form.setShowTitle(textOrDefault(node, "S"));
				} else if (nodeName.equalsIgnoreCase("b:RequestPassword")) {
					form.setRequirePassword(textOrDefault(node, "N"));
				} else if (nodeName.equalsIgnoreCase("b:PasswordTitle")) {
					form.setPasswordTitle(textOrDefault(node, "Senha"));
				} else if (nodeName.equalsIgnoreCase("b:PasswordType")) {
					form.setPasswordType(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:GlobalPassword")) {
					form.setGlobalPassword(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:TipoEntregaConfig")) {
					form.setDeliveryTypeConfig(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("b:FiltroOcorrencia")) {
					form.setOccurrenceFilter(textOrDefault(node, "N"));
				}
			}
			forms.add(form);
		}
		return forms;
	}

	/**
	 * Builds one Item per a:Pedido element; only CodigoPedido and NumeroPedido read the first
	 * child unguarded, and every other field falls back to the empty string.
	 */
	private List readOrders() {
		List orders = new ArrayList();
		Node node;
		String nodeName;
		Item order;
		NodeList children;
		NodeList nodeOrders = root.getElementsByTagName("a:Pedido");
		for (int i = 0; i < nodeOrders.getLength(); i++) {
			order = Item.newInstance();
			children = nodeOrders.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("a:CodigoEntrega")) {
					order.setCodigoEntrega(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:CodigoPedido")) {
					order.setCodigoPedido(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:NumeroPedido")) {
					order.setNumeroPedido(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:Comentarios")) {
					order.setComentarios(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:CodigoRemessa")) {
					order.setCodigoRemessa(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:Peso")) {
					order.setPeso(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:Valor")) {
					order.setValor(textOrDefault(node, ""));
				} else if (nodeName.equalsIgnoreCase("a:Volume")) {
					order.setVolume(textOrDefault(node, ""));
				}


		}
		// Runs once per a:Pedido after its children are read; the braces around it close the child
		// loop before it and the order loop after it.
		orders.add(order);
	}
	return orders;
}

/*
 * Read route costs
 */
private List readRouteCosts() {
		// Reads each b:TipoCustoRotaDTO element into one RouteCostType, in document order.
		List routeCosts = new ArrayList();
		Node node;
		String nodeName;
		NodeList nodeRouteCostsTypes;
		RouteCostType routeCostType;
		NodeList children;

		nodeRouteCostsTypes = root.getElementsByTagName("b:TipoCustoRotaDTO");
		for (int i = 0; i < nodeRouteCostsTypes.getLength(); i++) {
			routeCostType = new RouteCostType();
			children = nodeRouteCostsTypes.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("b:CodigoTipoCustoRota")) {
					// The code is trimmed before parsing, so " 12 " becomes 12; an empty element
					// still throws before trim is reached.
					routeCostType.setCodigoTipoCustoRota(Integer.valueOf(node.getFirstChild().getNodeValue().trim()));
				} else if (nodeName.equalsIgnoreCase("b:Descricao")) {
					routeCostType.setDescricao(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("b:CustoClienteSN")) {
					routeCostType.setCustoCliente(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("b:CustoRotaSN")) {
					routeCostType.setCustoRota(node.getFirstChild().getNodeValue());
				}
			}
			routeCosts.add(routeCostType);
		}
		return routeCosts;
	}


	private List readOccurrenceTypes() {
		// Builds one OccurrenceType per a:TipoOcorrencia element found under root.
		List occurrenceTypes = new ArrayList();
		Node node;
		OccurrenceType occurrenceType;
		String nodeName;
		NodeList nodeOccurrenceTypes;
		NodeList children;

		nodeOccurrenceTypes = root.getElementsByTagName("a:TipoOcorrencia");
		for (int i = 0; i < nodeOccurrenceTypes.getLength(); i++) {
			occurrenceType = OccurrenceType.newInstance();
			children = nodeOccurrenceTypes.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				node = children.item(j);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase("a:IdTipoOcorrencia")) {

					// The same identifier text feeds both the id setter and its string
					// counterpart, so both receive identical input.
					occurrenceType.setIdTipoOcorrencia(node.getFirstChild().getNodeValue());
					occurrenceType.setIdTipoOcorrenciaStr(node.getFirstChild().getNodeValue());

				} else if (nodeName.equalsIgnoreCase("a:NomeTipoOcorrencia")) {
					occurrenceType.setNomeTipoOcorrencia(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:SolicitarComentario")) {
					occurrenceType.setSolicitarComentario(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:SolicitarFoto")) {
					occurrenceType.setSolicitarFoto(node.getFirstChild().getNodeValue());
				} else if (nodeName.equalsIgnoreCase("a:SolicitarQtde")) {
					occurrenceType.setSolicitarQtde(node.getFirstChild().getNodeValue());
				}
				else if (nodeName.equalsIgnoreCase("a:Ordenacao")) {
					// Ordenacao is parsed with Integer.valueOf: "5" gives 5, and empty or
					// non-numeric text throws.
					occurrenceType.setOrdenacao(Integer.valueOf(node.getFirstChild().getNodeValue()));
				}
				else if (nodeName.equalsIgnoreCase("a:DevolucaoParcial")) {
					occurrenceType.setDevolucaoParcial(node.getFirstChild().getNodeValue());
				}
				else if (nodeName.equalsIgnoreCase("a:SolicitarAssinatura")) {
					occurrenceType.setSolicitarAssinatura(node.getFirstChild().getNodeValue());
				}

				else if (nodeName.equalsIgnoreCase("a:TipoEntregaConfig")) {
					occurrenceType.setTipoEntregaConfig(textOrDefault(node, ""));
				}

				else if (nodeName.equalsIgnoreCase("a:SolicitarDevolucaoParcial")) {
					// These later flags default to "N" when empty, whereas the Solicitar fields
					// read earlier throw on an empty element.
					occurrenceType.setSolicitarDevolucaoParcial(textOrDefault(node, "N"));
				}
				else if (nodeName.equalsIgnoreCase("a:SolicitarVideo")) {
					occurrenceType.setSolicitarVideo(textOrDefault(node, "N"));
				}
			}
			occurrenceTypes.add(occurrenceType);
		}
		return occurrenceTypes;
	}

	/*
	 * Read error message
	 */

	private String readErrorMessage() {
		// Takes the first MensagemErro element's text, or the empty string when it is absent or
		// empty; parse2 reads it whatever the success flag says.
		String errorMessage = "";
		NodeList nodes;
		nodes = root.getElementsByTagName("MensagemErro");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				errorMessage = node.getFirstChild().getNodeValue();
			}
		}
		return errorMessage;
	}

	/**
	 * Returns the first child's value, or defaultValue when the element has no children:
	 * <a:Setor/> gives the default and <a:Setor>B</a:Setor> gives "B". Only the first child
	 * counts, so text split over several child nodes yields just its first piece, and an element
	 * child yields null.
	 */
	private static String textOrDefault(Node node, String defaultValue) {
		return (node.getFirstChild() != null) ? node.getFirstChild().getNodeValue() : defaultValue;
	}

	/*
	 * Read route
	 */

	private RouteSession readRoute() {
		// Stays null, rather than becoming an empty RouteSession, when a:Rota is missing or has no
		// children, so the result's route can be null.
		RouteSession route = null;
		// Only the first a:Rota in document order is read; any later ones are ignored.
		NodeList nodes = root.getElementsByTagName("a:Rota");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				route = new RouteSession();
				String nodeName;
				Node child;
				NodeList children = node.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					child = children.item(i);
					nodeName = child.getNodeName();
					if (nodeName.equalsIgnoreCase("a:Cenario")) {
						route.setScenario(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:CodigoCenario")) {
						route.setScenarioCode(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:Classe")) {
						route.setRouteClass(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:Conjunto")) {
						route.setWorkSet(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:CodigoProcessamento")) {
						// CodigoProcessamento, CodigoRota, the three minimum-minute fields and
						// CodigoEmpresa are parsed as integers, so "480" becomes 480 and bad text
						// aborts the whole parse.
						route.setProcessingCode(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:CodigoRota")) {
						route.setRouteCode(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:Data")) {
						route.setDate(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:Deposito")) {
						route.setDepot(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:DepositoLatitude")) {
						route.setDepotLatitude(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:DepositoLongitude")) {
						route.setDepotLongitude(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:IdRastreador")) {
						route.setTrackerId(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:IdVeiculo")) {
						route.setVehicleId(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:DepositoRetorno")) {
						// Only DepositoRetorno and CodigoExternoRota tolerate an empty element;
						// the return-depot coordinates do not.
						if(child.getFirstChild()!=null)
							route.setReturnDepot(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:DepositoRetornoLatitude")) {
						route.setReturnDepotLatitude(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:DepositoRetornoLongitude")) {
						route.setReturnDepotLongitude(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:MinutosMinimoAlmoco")) {
						route.setMinLunchMinutes(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:MinutosMinimoDescanso")) {
						route.setMinRestMinutes(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:MinutosMinimoPernoite")) {
						route.setMinOvernightMinutes(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:CodigoEmpresa")) {
						route.setCompanyCode(Integer.valueOf(child.getFirstChild().getNodeValue()));
					} else if (nodeName.equalsIgnoreCase("a:NomeRota")) {
						route.setRouteName(child.getFirstChild().getNodeValue());
					}else if (nodeName.equalsIgnoreCase("a:CodigoExternoRota")) {
						if(child.getFirstChild()!=null)
							route.setExternalRouteCode(child.getFirstChild().getNodeValue());
					}

				}
			}
		}
		return route;
	}

	/*
	 * Read passwords
	 */

	private ConfigRecord readPasswords() {
		// Always returns a ConfigRecord, left as constructed when a:Senhas is missing or empty,
		// unlike readRoute, which returns null in that case.
		ConfigRecord passwords = new ConfigRecord();
		String nodeName;
		Node node, child;
		NodeList children;
		NodeList nodes = root.getElementsByTagName("a:Senhas");
		if (nodes.getLength() > 0) {
			node = nodes.item(0);
			if (node.hasChildNodes()) {
				children = node.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					child = children.item(i);
					nodeName = child.getNodeName();
					// Matching ignores case but compares whole names, so a:SenhaPadraoConfig2 does
					// not match this branch and reaches its own below.
					if (nodeName.equalsIgnoreCase("a:SenhaPadraoConfig")) {
						passwords.setConfigPassword(child.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("a:SenhaResetDB")) {
						passwords.setResetDbPassword(child.getFirstChild().getNodeValue());
						
					} else if (nodeName.equalsIgnoreCase("a:SenhaPadraoConfig2")) {
						passwords.setConfigPassword2(child.getFirstChild().getNodeValue());
					}
				}
			}
		}
		return passwords;
	}

	/*
	 * Read success
	 */

	private boolean readSuccess() {
		// Defaults to false when Sucesso is absent or empty.
		boolean success = false;
		NodeList nodes = root.getElementsByTagName("Sucesso");
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.hasChildNodes()) {
				// Only the exact text "true" counts; "True", "1" or "true " all give false because
				// equals is case- and whitespace-sensitive.
				success = (node.getFirstChild().getNodeValue().equals("true")) ? true : false;
			}
		}
		return success;
	}

	/**
	 * Parses the XML string and fills a ParseResult; any failure, from malformed XML to a
	 * NumberFormatException in a reader, is wrapped in a RuntimeException, so no partial result is
	 * returned.
	 */
	@Override
	public ParseResult parse2(String xml)  {
		ParseResult result = new ParseResult();
		try {
			// Wrapping the string in a StringReader hands the parser characters, so the encoding
			// named in an XML declaration is not used to decode bytes.
			InputSource is = new InputSource(new StringReader(xml));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// reject DTDs so the response cannot pull in external entities
			try {
				// If the parser rejects this feature name, parsing still goes on, with only
				// entity-reference expansion turned off below.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// parser does not support the feature
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			// root must be assigned before any read method runs, since each of them searches from
			// it.
			root = doc.getDocumentElement();

			// The three status fields are read before the branch, so a failed response still
			// carries its message and code.
			result.setSuccess(readSuccess());
			result.setErrorMessage(readErrorMessage());
			result.setErrorCode(readErrorCode());

			// The section readers run only on success; each searches root afresh, so none depends
			// on what an earlier one read.
			if (result.isSuccess()) {
				result.setSettings(readSettings());
				result.setSettingsJson(readSettingsJson());
				result.setRoute(readRoute());
				result.setDeliveries(readDeliveries());
				result.setOccurrenceTypes(readOccurrenceTypes());
				result.setRouteCosts(readRouteCosts());
				result.setBarcodeDeliveries(readBarcodeDeliveries());
				result.setPasswords(readPasswords());
				result.setDynamicForms(readDynamicForms());
				result.setOrders(readOrders());
				result.setPauseSchedules(readPauseSchedules());
			} else {
				// On failure every section setter is skipped, leaving those result fields as the
				// ParseResult constructor set them.
				result.setFailed(true);
			}

		} catch (Exception e) {
			// Checked parser and I/O exceptions and runtime ones alike are rethrown unchecked,
			// with the original as the cause.
			throw new RuntimeException(e);
		}
		return result;
	}

}
