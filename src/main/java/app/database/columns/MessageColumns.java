package app.database.columns;

public abstract class MessageColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "CodigoMensagem", "TextoMensagem", "Tipo", "DataHoraMensagem", "NomeUsuario", "IdCliente", "NomeCliente"};
}
