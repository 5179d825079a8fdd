/*
 * The thirteen device status column names in order. The five names after ItemEnvenenado, from
 * ModoAviao to ModoDesenvolvedorAtivo, occupy indexes 8 through 12.
 */
package app.database.columns;

public abstract class DeviceStatusColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoRota",
							 "GpsLigado",
							 "NivelBateria",
							 "BateriaCarregando",
							 "DataHoraStatus",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado",
                             "ModoAviao",
                             "TempoLigado",
							 "BluetoothLigado",
							 "EconomiaEnergiaAtiva",
							 "ModoDesenvolvedorAtivo"
    };
}
