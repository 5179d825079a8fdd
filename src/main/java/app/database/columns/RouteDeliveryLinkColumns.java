/*
 * The four route delivery link column names, _id first.
 */
package app.database.columns;

public abstract class RouteDeliveryLinkColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "IdEntrega",
							 "idTipoOcorrencia2"
    };
}
