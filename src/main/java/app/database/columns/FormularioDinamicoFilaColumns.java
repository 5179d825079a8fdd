package app.database.columns;

public abstract class FormularioDinamicoFilaColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "CodigoFormulario", "CodigoRota", "CodigoEntrega", "JsonValues", "DataHoraInicial", "DataHoraFinal", "Latitude", "Longitude", "NumeroTentativasProcessamento", "ItemEnvenenado", "CodigoCenario", "IdMacro", "Senha", "SenhaDataHora", "IdTipoOcorrencia"};
}
