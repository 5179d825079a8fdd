/*
 * Holds the seven box column names in order, with _id first.
 */
package app.database.columns;

public abstract class BoxColumns {
	public static final String columns[] = new String[] {
			"_id",
			"CodigoCenario",
			"CodigoRota",
			"CodigoEntrega",
			"NumeroCaixa",
			"DataHora",
			"Enviar"
	};
}
