/*
 * The ten tracker event column names in order, from _id at index 0 to ItemEnvenenado at index 9.
 */
package app.database.columns;

public abstract class TrackerEventColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "IdRastreador",
							 "IdTipoOcorrencia",
							 "Latitude",
							 "Longitude",
							 "CodigoCenario",
							 "DataHora",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado"
    };
}
