/*
 * Holds the thirty-one route config column names in order, with _id at index 0 and
 * CodigoExternoRota last at index 30.
 */
package app.database.columns;

public abstract class RouteConfigColumns
{
    /**
     * A latitude and longitude pair follows each of Deposito and DepositoRetorno. DepositoLatitude
     * and DepositoLongitude sit at indexes 7 and 8, and DepositoRetornoLatitude and
     * DepositoRetornoLongitude sit at 23 and 24.
     */
    public final static String columns[] = new String[] {"_id",
							 "IdVeiculo",
							 "IdRastreador",
							 "Data",
							 "Classe",
							 "Conjunto",
							 "Deposito",
							 "DepositoLatitude",
							 "DepositoLongitude",
							 "Cenario",
							 "CodigoCenario",
							 "UltimoCodigoMensagemRecebida",
							 "VerificarNovasMensagens",
							 "CodigoRota",
							 "CodigoProcessamento",
							 "NomeMotorista",
							 "OdometroInicial",
							 "NomeAjudante1",
							 "NomeAjudante2",
							 "Placa",
							 "InicioLeituraTemperatura",
							 "FimLeituraTemperatura",
                             "DepositoRetorno",
                             "DepositoRetornoLatitude",
                             "DepositoRetornoLongitude",
							 "MinutosMinimoAlmoco",
                             "MinutosMinimoDescanso",
                             "MinutosMinimoPernoite",
							 "CodigoEmpresa",
                             "NomeRota",
                             "CodigoExternoRota"
    };
}
