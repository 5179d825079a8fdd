/*
 * Holds the eight delivery arrival column names in order, with Latitude and Longitude last.
 */
package app.database.columns;

public abstract class DeliveryArrivalColumns
{
    public static final String columns[] = new String[] {
	    "_id",
	    "CodigoRota",
	    "CodigoEntrega",
	    "DataHora",
	    "NumeroTentativasProcessamento",
	    "ItemEnvenenado",
        "Latitude",
        "Longitude"
    };
}
