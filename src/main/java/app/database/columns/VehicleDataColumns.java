/*
 * Fifteen vehicle data column names in order, with CodigoRota last at index 14. The trailing comma
 * after it adds no element.
 */
package app.database.columns;

public abstract class VehicleDataColumns
{
    public static final String[] columns = new String[] {"_id",
						  	 "IdRastreador",
						  	 "Data",
							 "Classe",
							 "Conjunto",
							 "CodigoCenario",
						     "DataHoraPosicionamento",
						     "Latitude",
						     "Longitude",
						     "Provider",
						     "Acuracidade",
						     "Velocidade",
						     "NumeroTentativasProcessamento",
						     "ItemEnvenenado",
							 "CodigoRota",
    };
}
