/*
 * Holds the seven image upload column names in order, with UltimaParteEnviada at index 2.
 */
package app.database.columns;

public abstract class ImageUploadColumns
{
    public final static String columns[] = new String[] {"_id",
							 "IdImagem",
							 "UltimaParteEnviada",
							 "EnvioCompleto",
							 "DataHora",
							 "NumeroTentativasProcessamento",
							 "ItemEnvenenado"
    };
}
