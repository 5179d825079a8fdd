/*
 * Holds the seven video upload column names in order, with UltimaParteEnviada at index 2.
 */
package app.database.columns;

public abstract class VideoUploadColumns {
    public final static String columns[] = new String[] {"_id",
            "IdVideo",
            "UltimaParteEnviada",
            "EnvioCompleto",
            "DataHora",
            "NumeroTentativasProcessamento",
            "ItemEnvenenado"
    };
}
