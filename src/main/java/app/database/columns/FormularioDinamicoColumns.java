package app.database.columns;

public abstract class FormularioDinamicoColumns
{
    /**
     * Projection order, with _id at index 0.
     */
    public final static String columns[] = new String[] {"_id", "CodigoFormulario", "Titulo", "ListaOcorrencias", "ForaRota", "ForaEntrega", "InicioDia", "InicioViagem", "ChegadaCliente", "InicioAtendimento", "FimAtendimento", "Ocorrencia", "RetornoDeposito", "FimDia", "Subtitulo", "Obrigatorio", "ClienteAvulso", "MostrarTitulo", "SolicitarSenha", "TituloSenha", "TipoSenha", "SenhaGlobal", "TipoEntregaConfig", "FiltroOcorrencia"};
}
