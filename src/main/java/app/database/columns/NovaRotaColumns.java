package app.database.columns;

public abstract class NovaRotaColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "CodigoRota", "NomeRota", "Placa", "CodigoExternoRota", "DataIndex"};
}
