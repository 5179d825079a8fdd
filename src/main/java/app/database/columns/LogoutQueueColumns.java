package app.database.columns;

public abstract class LogoutQueueColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "Login", "Cenario", "DataHora", "NumeroTentativasProcessamento", "ItemEnvenenado"};
}
