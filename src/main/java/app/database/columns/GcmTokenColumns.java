/*
 * The six GCM token column names in order, with _id first.
 */
package app.database.columns;

public abstract class GcmTokenColumns
{
    public final static String columns[] = new String [] {"_id",
							  "CodigoRota",
							  "GCMToken",
							  "DataHora",
							  "NumeroTentativasProcessamento",
							  "ItemEnvenenado"
    };
}
