/*
 * The eight serial temperature column names in order, with CodigoRota last at index 7.
 */
package app.database.columns;

public abstract class SerialTemperatureColumns
{
    public final static String columns[] = new String[] {"_id",
							 "SerieEquipamento",
							 "Sensor",
							 "DataHora",
							 "Temperatura",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado",
							 "CodigoRota"
    };
}
