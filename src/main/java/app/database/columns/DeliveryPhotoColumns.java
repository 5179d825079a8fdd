package app.database.columns;

public abstract class DeliveryPhotoColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id",
							 "IdPedido",
							 "ArquivoImagem",
							 "DataHoraImagem",
							 "NumeroTentativasProcessamento",
							 "CodigoEntrega",
							 "IdEntrega",
							 "ItemEnvenenado",
							 "CodigoCenario",
							 "CodigoRota",
							 "AssinaturaEntrega",
							 "NotaFiscal",
							 "Enviado",
							 "Ocorrencia",
							 "CodigoFormulario",
							 "CodigoCampo",
							 "AltaQualidade",
							 "Latitude",
							 "Longitude",
							 "FotoObrigatoria",
							 "FotoTipoAssinatura",
							 "IdFormularioPendente"
    };
}
