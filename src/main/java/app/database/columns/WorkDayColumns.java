package app.database.columns;

public abstract class WorkDayColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id",
							 "Importacao",
							 "DataHoraImportacao",
							 "InicioDia",
							 "DataHoraInicioDia",
							 "Almoco",
							 "DataHoraSaidaAlmoco",
							 "DataHoraRetornoAlmoco",
							 "FimDia",
							 "DataHoraFimDia",
							 "RetornoDeposito",
							 "DataHoraRetornoDeposito",
							 "Intervalo",
							 "DataHoraSaidaIntervalo",
							 "DataHoraRetornoIntervalo",
							 "Pernoite",
							 "DataHoraSaidaPernoite",
							 "DataHoraRetornoPernoite",
							 "DataHoraUltimaAtualizacaoConfiguracao",
							 "DataHoraUltimaAtualizacaoItensEnvenenados",
							 "RotaCarregada",
							 "DataHoraRotaCarregada"
    };
}
