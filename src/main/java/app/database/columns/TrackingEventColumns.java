/*
 * Holds eleven tracking event column names in order. CodigoEntrega sits at index 7, between
 * CodigoCenario and DataHora.
 */
package app.database.columns;

public abstract class TrackingEventColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "IdRastreador",
							 "IdTipoOcorrencia",
							 "Latitude",
							 "Longitude",
							 "CodigoCenario",
							 "CodigoEntrega",
							 "DataHora",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado"
    };
}
