/*
 * The four delivery occurrence column names, _id first.
 */
package app.database.columns;

public abstract class DeliveryOccurrenceColumns
{
    public final static String columns[] = new String [] {"_id",
							  "CodigoRota",
							  "CodigoEntrega",
							  "IdTipoOcorrencia"
    };
}
