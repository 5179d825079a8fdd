package app.database.columns;

public abstract class MacroQueueColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id",
							 "IdRastreador",
							 "Data",
							 "Classe",
							 "Conjunto",
							 "CodigoCenario",
							 "IdEntrega",
							 "CodigoCliente",
							 "IdMacro",
							 "DataHoraMacro",
							 "Latitude",
							 "Longitude",
							 "Acuracidade",
							 "Complemento",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado",
							 "ComentariosOcorrencia",
							 "CodigosBarra",
							 "CodigoRota",
							 "TipoDevolucao",
							 "QuantidadeDevolucao",
							 "UnidadeDevolucao",
							 "NovosCodigosBarra",
							 "CodigoEntrega",
							 "QuantidadeCodigosBarraEntrega",
							 "PedidosDevolvidos"
    };
}
