package app.database.columns;

public abstract class CustomMenuColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "IdMenu", "Nome", "Comando"};
}
