/*
 * The thirteen occurrence type column names in order. The blank line before the closing brace adds
 * no element, so SolicitarVideo at index 12 is last.
 */
package app.database.columns;

public abstract class OccurrenceTypeColumns
{
    public final static String columns[] = new String[] {"_id",
							 "IdTipoOcorrencia",
							 "NomeTipoOcorrencia",
							 "SolicitarFoto",
							 "SolicitarQtde",
							 "SolicitarComentario",
							 "Ordernacao",
							 "DevolucaoParcial",
							 "SolicitarAssinatura",
							 "IdTipoOcorrenciaStr",
							 "TipoEntregaConfig",
                             "SolicitarDevolucaoParcial",
							 "SolicitarVideo"

    };
}
