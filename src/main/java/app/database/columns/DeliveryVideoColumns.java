/*
 * Holds the fourteen delivery video column names in order. Both CodigoEntrega and IdEntrega
 * appear, at indexes 4 and 5, and VideoObrigatorio is last at index 13.
 */
package app.database.columns;

public abstract class DeliveryVideoColumns {
    public static final String columns[] = new String[] {
            "_id",
            "IdPedido",
            "ArquivoVideo",
            "DataHoraVideo",
            "CodigoEntrega",
            "IdEntrega",
            "NumeroTentativasProcessamento",
            "ItemEnvenenado",
            "CodigoCenario",
            "CodigoRota",
            "Enviado",
            "Latitude",
            "Longitude",
			"VideoObrigatorio"
    };
}
