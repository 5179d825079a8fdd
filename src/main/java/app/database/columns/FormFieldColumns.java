/*
 * Holds the sixteen form field column names in order, from _id at index 0 to AssinaturaObrigatoria
 * at index 15.
 */
package app.database.columns;

public abstract class FormFieldColumns {
	public static final String columns[] = new String[] {
			"_id",
			"CodigoFormulario",
			"CodigoCampo",
			"Label",
			"TipoCampo",
			"TipoDado",
			"Obrigatorio",
			"Opcoes",
			"PermiteComentario",
			"PermiteFoto",
			"PermiteAssinatura",
			"ValorPadrao",
			"ValorMaximo",
			"ValorMinimo",
			"FotoObrigatoria",
			"AssinaturaObrigatoria"
	};
}
