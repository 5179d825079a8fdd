/*
 * The eight customer signature column names in order, ending with NumeroTentativasProcessamento
 * and ItemEnvenenado.
 */
package app.database.columns;

public abstract class CustomerSignatureColumns
{
    public final static String columns[] = new String[] {"_id",
							 "NomeCliente",
							 "RGCPFCliente",
							 "CodigoEntrega",
							 "CodigoRota",
							 "DataHora",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado"
    };
}
