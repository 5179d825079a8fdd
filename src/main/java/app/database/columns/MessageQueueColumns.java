package app.database.columns;

public abstract class MessageQueueColumns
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
							 "DataHoraMensagem",
							 "TextoMensagem",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado",
							 "CodigoRota",
							 "IdCliente",
							 "NomeCliente"
    };
}
