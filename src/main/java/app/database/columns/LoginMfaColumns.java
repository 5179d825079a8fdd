package app.database.columns;

public abstract class LoginMfaColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "Login", "MFA"};
}
