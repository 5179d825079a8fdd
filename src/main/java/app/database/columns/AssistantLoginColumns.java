package app.database.columns;

public abstract class AssistantLoginColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id",
							 "Codigo1",
							 "IDUsuario1",
							 "Nome1",
							 "Login1",
							 "DataHoraLogin1",
							 "Codigo2",
							 "IDUsuario2",
							 "Nome2",
							 "Login2",
							 "DataHoraLogin2"
    };
}
