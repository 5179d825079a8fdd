/*
 * Holds the seven odometer reading column names in order, with _id first.
 */
package app.database.columns;

public abstract class OdometerReadingColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "LeituraOdometro",
							 "TipoLeitura",
							 "DataHoraLeitura",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado"
    };
}
