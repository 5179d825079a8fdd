/*
 * The eight route cost column names in order, ending with Descricao.
 */
package app.database.columns;

public abstract class RouteCostColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "CodigoTipoCusto",
							 "Valor",
							 "Comentario",
							 "DataHoraCusto",
							 "CodigoEntrega",
							 "Descricao"};
}
