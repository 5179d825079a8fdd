/*
 * Holds the twelve cost operation column names in order. NumeroTentativasProcessamento and
 * ItemEnvenenado sit at indexes 7 and 8, between CodigoEntrega and Operacao.
 */
package app.database.columns;

public abstract class CostOperationColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "CodigoTipoCusto",
							 "Valor",
							 "Comentario",
							 "DataHoraCusto",
							 "CodigoEntrega",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado",
							 "Operacao",
                             "Latitude",
                             "Longitude"
    };
}
