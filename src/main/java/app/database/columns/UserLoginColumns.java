package app.database.columns;

public abstract class UserLoginColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id",
							 "Codigo",
							 "IDUsuario",
							 "Nome",
							 "Login",
							 "DataHoraLogin",
							 "LembrarLogin",
							 "CodigoLoginPerforMAXXI",
							 "CodigoMFA",
							 "DataMFA",
							 "CodigoCenario",
							 "AcessoBiometria",
							 "StatusLogin"
    };
}
