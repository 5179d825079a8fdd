package app.database.columns;

public abstract class FormularioDinamicoItemColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "CodigoFormulario", "CodigoRota", "CodigoEntrega", "JsonValues", "DataHoraInicial", "DataHoraFinal", "Latitude", "Longitude", "CodigoCenario", "IdMacro", "Senha", "SenhaDataHora", "IdTipoOcorrencia"};
}
