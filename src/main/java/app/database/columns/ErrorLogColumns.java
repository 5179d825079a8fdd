/*
 * The four error log column names, _id first.
 */
package app.database.columns;

public abstract class ErrorLogColumns
{
    public static final String[] columns = {"_id",
					    "DataHora",
					    "NumeroTentativasProcessamento",
					    "ItemEnvenenado"
    };
}
