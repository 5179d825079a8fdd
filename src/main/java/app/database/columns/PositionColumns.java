/*
 * Four position column names; the trailing comma adds no element.
 */
package app.database.columns;

public abstract class PositionColumns
{
    public static final String columns[] = new String[] {"_id",
							 "DataHoraPosicionamento",
							 "Latitude",
							 "Longitude",
    };
}
