/*
 * The ten delivery order column names in order, from _id at index 0 to Devolvido at index 9.
 */
package app.database.columns;

public abstract class DeliveryOrderColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoEntrega",
							 "CodigoPedido",
							 "NumeroPedido",
							 "Comentarios",
							 "CodigoRemessa",
							 "Valor",
							 "Peso",
							 "Volume",
	                         "Devolvido"
    };
}
