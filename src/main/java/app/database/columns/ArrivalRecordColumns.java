/*
 * The five arrival record column names, in order, with _id first.
 */
package app.database.columns;

public abstract class ArrivalRecordColumns
{
    public static final String columns[] = new String[] {"_id", "CodigoEntrega", "DataHoraChegada", "Latitude", "Longitude"};
}
