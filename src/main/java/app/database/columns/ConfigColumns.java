/*
 * The seven config column names in order, with _id first.
 */
package app.database.columns;

public abstract class ConfigColumns
{
    public final static String columns[] = new String[] {"_id", "SenhaConfig", "SenhaResetDB", "SenhaConfig2", "CodigoEmpresa", "CodigoCenario", "NomeCenario"};
}
