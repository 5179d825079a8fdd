/*
 * The eight barcode column names in order, with _id at index 0.
 */
package app.database.columns;

public abstract class BarcodeColumns
{
    public final static String columns[] = new String[] {"_id",
							 "CodigoEntrega",
							 "Setor",
							 "CodigoBarra",
							 "Lido",
							 "IdCodigoBarra",
							 "Novo",
							 "Descricao"
    };
}
