package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings row of the Configuracao table, also kept as a static current instance. Flags are
 * stored as "S"/"N" text. Several columns are read under more than one name by callers; those
 * accessors share the column's field. Options with no column live only in memory.
 */
public class Settings2 implements DbRecord, Cloneable {

    /**
     * Set and read only through setCurrent/getCurrent; it is null until setCurrent is called.
     */
    private static Settings2 current;

    private int id;
    private String urlBaseServico;
    private String ordenacaoListaEntregas;
    private int tempoPosicionamento;
    private int distanciaPosicionamento;
    private String utilizaMacroInicioAtendimento;
    private String utilizaMacrosAlmoco;
    private String utilizaMacrosFinalizacao;
    private String utilizaMenuEmergencia;
    private int distanciaInicioDiaAuto;
    private int distanciaFimDiaAuto;
    private int tempoEntreMacros;
    private String chaveMapaGoogleMaps;
    private String chegadaAutomatica;
    private int distanciaChegadaAutomatica;
    private String idioma;
    private String utilizaImagemEntrega;
    private String verificaDistanciaEntrega;
    private int distanciaMaximaEntrega;
    private String utilizaMapa;
    private String utilizaNavegacao;
    private String gravarLog;
    private String tempoMinimoEntreMacros;
    private String utilizaQuantidadeEntrega;
    private String nomeQuantidade;
    private String exibirAlertaDescanso;
    private int tempoAlertaDescanso;
    private String nomeCenario;
    private int tempoEnvioDados;
    private String utilizaMacrosIntervalo;
    private String utilizaMacrosPernoite;
    private int tempoReinicializacaoGps;
    private String utilizaMenuCodigoBarras;
    private String envioLogAutomatico;
    private String utilizaNomeMotorista;
    private String utilizaLeituraOdometro;
    private String utilizaPlacaInicioDia;
    private String utilizaMacroInicioViagem;
    private String utilizaProximoCliente;
    private String lembrarPlacaInicioDia;
    private String solicitarAssinaturaEntrega;
    private String permitirCopiaCodigoBarra;
    private String utilizaPontoParada;
    private String notificacaoNovaMensagem;
    private String momentoAssinaturaEntrega;
    private String solicitarDadosClienteEntrega;
    private String utilizaTemperaturaBlueTooth;
    private String nomeDispositivoTemperaturaBlueTooth;
    private int intervaloLeituraTemperaturaMinutos;
    private String fotosObrigatoriasEntrega;
    private int numeroFotos;
    private int numeroFotosDocumentoFiscal;
    private String ocorrenciaUnicaEntrega;
    private String utilizaImagemEntregaAltaQualidade;
    private String utilizaImagemDocumentoFiscal;
    private int nivelBateriaNotificacao;
    private String chegadaPorRaio;
    private String alertaDeslocamento;
    private String regexCodigoBarra;
    private String regexPlaca;
    private String fotoAposInicioAtendimento;
    private String regexNumeroCaixa;
    private String leituraCodigoBarraCamera;
    private String utilizaSistemaCaixas;
    private String utilizaMenuFormulariosDinamicos;
    private String utilizaProcessoFotoAntigo;
    private int qualidadeImagem;
    private String utilizaLigacaoTelefonicaCliente;
    private String limparJCodigoBarra;
    private String exibirSomenteUmProximoCliente;
    private String permitirVerCodigosBarrasSetores;
    private String fotosObrigatoriasEntregaQualquerMomento;
    private String listarAtendimentosInicioViagem;
    private String solicitarCodigoLoginMFARota;
    private String exibirLembrarLogin;
    private String regexNomeRota;
    private String utilizaNovoLeitorBarcode;
    private String utilizaNovaCamera;
    private String utilizaLeitorInicioDia;
    private String naoColetarCoordenadas;
    private String envioImagensParticionado;
    private String utilizaOcorrenciaEntrega;
    private String utilizaListaCodigoBarraSimples;
    private String utilizaVideoEntrega;
    private String ajudanteObrigatorio;
    private String videosObrigatoriosEntrega;
    private int numeroVideos;

    // Options with no column; they are not saved.
    private String telefoneObrigatorio;
    private String clienteObrigatorio;
    private String telefoneSempreVisivel;
    private String touching;
    private String bloquearCadastroCliente;
    private String alterarSequenciaEntrega;
    private String informarUltimoAtendimento;
    private String ocultarBaixarPedidoColetaPosicaoIndicada;
    private String informarPrimeiroAtendimento;
    private String informarTipoEmbalagem;
    private String ocultarApenasUltimosAtendimentos;
    private String modoRedeRestrita;
    private String aceitarCertificadosInvalidos;
    private String liberarModoUso2;
    private String iniciarRotaInicio;
    private String notificarInicioRota;
    private String atualizarGpsBaixoNivel;
    private String permitirExclusaoPontoParada;
    private String exibirPontoPartida;
    private String otimizarRotaManualmente;
    private String centralizarMapa;
    private String layers;
    private String localizarMenosKm;
    private String habilitarMenuPersonalizado;
    private boolean alterarSequenciaEntregaChegouCliente;
    private boolean ocultarUltimosAtendimentos;
    private boolean ocultarProximosAtendimentos;
    private boolean inicioFimAtendimento;
    private boolean atrasoZonaExcluida;
    private boolean reforcarAtrasoZonaExcluida;
    private boolean informarHorarioInicioFimRotaPadrao;
    private boolean bloquearExclusaoAtraso;
    private boolean ocultarAtendimentosRealizados;
    private boolean finalizarForaRota;
    private boolean obrigarInformarMotivo;
    private boolean redigitarCodigoCliente;
    private boolean validarOrdemColetas;
    private boolean forcarFinalizarRotaView;
    private boolean permitirFinalizarRotaOffline;
    private boolean permitirOrdenacaoMultiplosPedidos;
    private boolean iniciarFluxoPonderada;
    private boolean ocultarItemDriver;
    private boolean atualizarMenuFrequentemente;
    private boolean pedirOtimizarEnderecos;
    private boolean configurarOpenstreetGoogle;
    private boolean tiposExpedicoesCombos;
    private boolean obrigarIncluirFotoIndicarEncontraCliente;
    private boolean habilitarAvaliacao;
    private boolean ocultarBotaoControleCarregarPontos;
    private boolean saleConfirmRequired;
    private boolean receiptTextMode;
    private boolean syncEnabled;
    private boolean pendenciesEnabled;
    private boolean exportEnabled;
    private boolean metricsEnabled;
    private boolean quickConfigEnabled;
    private boolean extraExportEnabled;
    private boolean clearDataEnabled;
    private boolean queryResultsEnabled;
    private boolean autoSyncEnabled;
    private boolean simplified;
    private boolean plateMode;
    private boolean codigoBarrasDescricao;
    private int modeloGrupos;
    private int qtdAtendimentos;
    private int qtdPeriodoAtendimento;
    private int atrasoPermitido;
    private int timeOut;
    private int radiusPontoPartida;
    private int radiusClientes;
    private int distanciaLocalizarMenosKm;
    private String urlBuscaCep;
    private String urlBuscaEndereco;
    private String linksHelp;
    private String linkReclamacao;
    private String ultimoLogin;
    private String codigo;

    /**
     * Added columns start at the values their migration fills in; the original ones start at
     * "", "N" or 0, with the list sorted by SequenciaEntrega. No text field starts null, so a
     * new row saved before loadFromCursor has no NULL values.
     */
    public Settings2() {
        this.setUrlBaseServico("");
        this.setOrdenacaoListaEntregas("SequenciaEntrega");
        this.setTempoPosicionamento(0);
        this.setDistanciaPosicionamento(0);
        this.setUtilizaMacroInicioAtendimento("N");
        this.setUtilizaMacrosAlmoco("N");
        this.setUtilizaMacrosFinalizacao("N");
        this.setUtilizaMenuEmergencia("N");
        this.setDistanciaInicioDiaAuto(0);
        this.setDistanciaFimDiaAuto(0);
        this.setTempoEntreMacros(0);
        this.setChaveMapaGoogleMaps("");
        this.setChegadaAutomatica("N");
        this.setDistanciaChegadaAutomatica(300);
        this.setIdioma("pt");
        this.setUtilizaImagemEntrega("S");
        this.setVerificaDistanciaEntrega("N");
        this.setDistanciaMaximaEntrega(300);
        this.setUtilizaMapa("S");
        this.setUtilizaNavegacao("S");
        this.setGravarLog("N");
        this.setTempoMinimoEntreMacros("N");
        this.setUtilizaQuantidadeEntrega("");
        this.setNomeQuantidade("");
        this.setExibirAlertaDescanso("N");
        this.setTempoAlertaDescanso(240);
        this.setNomeCenario("");
        this.setTempoEnvioDados(30000);
        this.setUtilizaMacrosIntervalo("N");
        this.setUtilizaMacrosPernoite("N");
        this.setTempoReinicializacaoGps(30);
        this.setUtilizaMenuCodigoBarras("N");
        this.setEnvioLogAutomatico("N");
        this.setUtilizaNomeMotorista("N");
        this.setUtilizaLeituraOdometro("N");
        this.setUtilizaPlacaInicioDia("N");
        this.setUtilizaMacroInicioViagem("N");
        this.setUtilizaProximoCliente("N");
        this.setLembrarPlacaInicioDia("S");
        this.setSolicitarAssinaturaEntrega("N");
        this.setPermitirCopiaCodigoBarra("S");
        this.setUtilizaPontoParada("N");
        this.setNotificacaoNovaMensagem("S");
        this.setMomentoAssinaturaEntrega("1");
        this.setSolicitarDadosClienteEntrega("N");
        this.setUtilizaTemperaturaBlueTooth("N");
        this.setNomeDispositivoTemperaturaBlueTooth("");
        this.setIntervaloLeituraTemperaturaMinutos(5);
        this.setFotosObrigatoriasEntrega("N");
        this.setNumeroFotos(0);
        this.setNumeroFotosDocumentoFiscal(0);
        this.setOcorrenciaUnicaEntrega("S");
        this.setUtilizaImagemEntregaAltaQualidade("N");
        this.setUtilizaImagemDocumentoFiscal("S");
        this.setNivelBateriaNotificacao(20);
        this.setChegadaPorRaio("N");
        this.setAlertaDeslocamento("N");
        this.setRegexCodigoBarra("");
        this.setRegexPlaca("^[a-zA-Z0-9]{3}[a-zA-Z0-9]{4}$");
        this.setFotoAposInicioAtendimento("N");
        this.setRegexNumeroCaixa("");
        this.setLeituraCodigoBarraCamera("N");
        this.setUtilizaSistemaCaixas("S");
        this.setUtilizaMenuFormulariosDinamicos("S");
        this.setUtilizaProcessoFotoAntigo("N");
        this.setQualidadeImagem(20);
        this.setUtilizaLigacaoTelefonicaCliente("N");
        this.setLimparJCodigoBarra("S");
        this.setExibirSomenteUmProximoCliente("N");
        this.setPermitirVerCodigosBarrasSetores("S");
        this.setFotosObrigatoriasEntregaQualquerMomento("N");
        this.setListarAtendimentosInicioViagem("S");
        this.setSolicitarCodigoLoginMFARota("N");
        this.setExibirLembrarLogin("S");
        this.setRegexNomeRota("");
        this.setUtilizaNovoLeitorBarcode("N");
        this.setUtilizaNovaCamera("N");
        this.setUtilizaLeitorInicioDia("N");
        this.setNaoColetarCoordenadas("N");
        this.setEnvioImagensParticionado("N");
        this.setUtilizaOcorrenciaEntrega("S");
        this.setUtilizaListaCodigoBarraSimples("N");
        this.setUtilizaVideoEntrega("N");
        this.setAjudanteObrigatorio("N");
        this.setVideosObrigatoriosEntrega("N");
        this.setNumeroVideos(0);
        this.setTelefoneObrigatorio("N");
        this.setClienteObrigatorio("N");
        this.setTelefoneSempreVisivel("N");
        this.setTouching("N");
        this.setBloquearCadastroCliente("N");
        this.setAlterarSequenciaEntrega("N");
        this.setInformarUltimoAtendimento("N");
        this.setOcultarBaixarPedidoColetaPosicaoIndicada("N");
        this.setInformarPrimeiroAtendimento("N");
        this.setInformarTipoEmbalagem("N");
        this.setOcultarApenasUltimosAtendimentos("N");
        this.setModoRedeRestrita("N");
        this.setAceitarCertificadosInvalidos("N");
        this.setLiberarModoUso2("N");
        this.setIniciarRotaInicio("N");
        this.setNotificarInicioRota("N");
        this.setAtualizarGpsBaixoNivel("N");
        this.setPermitirExclusaoPontoParada("N");
        this.setExibirPontoPartida("N");
        this.setOtimizarRotaManualmente("N");
        this.setCentralizarMapa("N");
        this.setLayers("N");
        this.setLocalizarMenosKm("N");
        this.setHabilitarMenuPersonalizado("N");
        this.setUrlBuscaCep("");
        this.setUrlBuscaEndereco("");
        this.setLinksHelp("");
        this.setLinkReclamacao("");
        this.setLastLogin("");
        this.setUnlockCode("");
    }

    public static Settings2 getCurrent() {
        return current;
    }

    public static void setCurrent(Settings2 settings) {
        Settings2.current = settings;
    }

    /**
     * Field-by-field copy; every field is a primitive or a String, so the copy shares nothing
     * mutable. A null source gives null.
     */
    public static Settings2 copyOf(Settings2 settings) {
        if (settings == null)
            return null;
        try {
            return (Settings2) settings.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setUrlBaseServico(cursor.getString(cursor.getColumnIndex("UrlBaseServico")));
        setOrdenacaoListaEntregas(cursor.getString(cursor.getColumnIndex("OrdenacaoListaEntregas")));
        setTempoPosicionamento(cursor.getInt(cursor.getColumnIndex("TempoPosicionamento")));
        setDistanciaPosicionamento(cursor.getInt(cursor.getColumnIndex("DistanciaPosicionamento")));
        setUtilizaMacroInicioAtendimento(cursor.getString(cursor.getColumnIndex("UtilizaMacroInicioAtendimento")));
        setUtilizaMacrosAlmoco(cursor.getString(cursor.getColumnIndex("UtilizaMacrosAlmoco")));
        setUtilizaMacrosFinalizacao(cursor.getString(cursor.getColumnIndex("UtilizaMacrosFinalizacao")));
        setUtilizaMenuEmergencia(cursor.getString(cursor.getColumnIndex("UtilizaMenuEmergencia")));
        setDistanciaInicioDiaAuto(cursor.getInt(cursor.getColumnIndex("DistanciaInicioDiaAuto")));
        setDistanciaFimDiaAuto(cursor.getInt(cursor.getColumnIndex("DistanciaFimDiaAuto")));
        setTempoEntreMacros(cursor.getInt(cursor.getColumnIndex("TempoEntreMacros")));
        setChaveMapaGoogleMaps(cursor.getString(cursor.getColumnIndex("ChaveMapaGoogleMaps")));
        setChegadaAutomatica(cursor.getString(cursor.getColumnIndex("ChegadaAutomatica")));
        setDistanciaChegadaAutomatica(cursor.getInt(cursor.getColumnIndex("DistanciaChegadaAutomatica")));
        setIdioma(cursor.getString(cursor.getColumnIndex("Idioma")));
        setUtilizaImagemEntrega(cursor.getString(cursor.getColumnIndex("UtilizaImagemEntrega")));
        setVerificaDistanciaEntrega(cursor.getString(cursor.getColumnIndex("VerificaDistanciaEntrega")));
        setDistanciaMaximaEntrega(cursor.getInt(cursor.getColumnIndex("DistanciaMaximaEntrega")));
        setUtilizaMapa(cursor.getString(cursor.getColumnIndex("UtilizaMapa")));
        setUtilizaNavegacao(cursor.getString(cursor.getColumnIndex("UtilizaNavegacao")));
        setGravarLog(cursor.getString(cursor.getColumnIndex("GravarLog")));
        setTempoMinimoEntreMacros(cursor.getString(cursor.getColumnIndex("TempoMinimoEntreMacros")));
        setUtilizaQuantidadeEntrega(cursor.getString(cursor.getColumnIndex("UtilizaQuantidadeEntrega")));
        setNomeQuantidade(cursor.getString(cursor.getColumnIndex("NomeQuantidade")));
        setExibirAlertaDescanso(cursor.getString(cursor.getColumnIndex("ExibirAlertaDescanso")));
        setTempoAlertaDescanso(cursor.getInt(cursor.getColumnIndex("TempoAlertaDescanso")));
        setNomeCenario(cursor.getString(cursor.getColumnIndex("NomeCenario")));
        setTempoEnvioDados(cursor.getInt(cursor.getColumnIndex("TempoEnvioDados")));
        setUtilizaMacrosIntervalo(cursor.getString(cursor.getColumnIndex("UtilizaMacrosIntervalo")));
        setUtilizaMacrosPernoite(cursor.getString(cursor.getColumnIndex("UtilizaMacrosPernoite")));
        setTempoReinicializacaoGps(cursor.getInt(cursor.getColumnIndex("TempoReinicializacaoGps")));
        setUtilizaMenuCodigoBarras(cursor.getString(cursor.getColumnIndex("UtilizaMenuCodigoBarras")));
        setEnvioLogAutomatico(cursor.getString(cursor.getColumnIndex("EnvioLogAutomatico")));
        setUtilizaNomeMotorista(cursor.getString(cursor.getColumnIndex("UtilizaNomeMotorista")));
        setUtilizaLeituraOdometro(cursor.getString(cursor.getColumnIndex("UtilizaLeituraOdometro")));
        setUtilizaPlacaInicioDia(cursor.getString(cursor.getColumnIndex("UtilizaPlacaInicioDia")));
        setUtilizaMacroInicioViagem(cursor.getString(cursor.getColumnIndex("UtilizaMacroInicioViagem")));
        setUtilizaProximoCliente(cursor.getString(cursor.getColumnIndex("UtilizaProximoCliente")));
        setLembrarPlacaInicioDia(cursor.getString(cursor.getColumnIndex("LembrarPlacaInicioDia")));
        setSolicitarAssinaturaEntrega(cursor.getString(cursor.getColumnIndex("SolicitarAssinaturaEntrega")));
        setPermitirCopiaCodigoBarra(cursor.getString(cursor.getColumnIndex("PermitirCopiaCodigoBarra")));
        setUtilizaPontoParada(cursor.getString(cursor.getColumnIndex("UtilizaPontoParada")));
        setNotificacaoNovaMensagem(cursor.getString(cursor.getColumnIndex("NotificacaoNovaMensagem")));
        setMomentoAssinaturaEntrega(cursor.getString(cursor.getColumnIndex("MomentoAssinaturaEntrega")));
        setSolicitarDadosClienteEntrega(cursor.getString(cursor.getColumnIndex("SolicitarDadosClienteEntrega")));
        setUtilizaTemperaturaBlueTooth(cursor.getString(cursor.getColumnIndex("UtilizaTemperaturaBlueTooth")));
        setNomeDispositivoTemperaturaBlueTooth(cursor.getString(cursor.getColumnIndex("NomeDispositivoTemperaturaBlueTooth")));
        setIntervaloLeituraTemperaturaMinutos(cursor.getInt(cursor.getColumnIndex("IntervaloLeituraTemperaturaMinutos")));
        setFotosObrigatoriasEntrega(cursor.getString(cursor.getColumnIndex("FotosObrigatoriasEntrega")));
        setNumeroFotos(cursor.getInt(cursor.getColumnIndex("NumeroFotos")));
        setNumeroFotosDocumentoFiscal(cursor.getInt(cursor.getColumnIndex("NumeroFotosDocumentoFiscal")));
        setOcorrenciaUnicaEntrega(cursor.getString(cursor.getColumnIndex("OcorrenciaUnicaEntrega")));
        setUtilizaImagemEntregaAltaQualidade(cursor.getString(cursor.getColumnIndex("UtilizaImagemEntregaAltaQualidade")));
        setUtilizaImagemDocumentoFiscal(cursor.getString(cursor.getColumnIndex("UtilizaImagemDocumentoFiscal")));
        setNivelBateriaNotificacao(cursor.getInt(cursor.getColumnIndex("NivelBateriaNotificacao")));
        setChegadaPorRaio(cursor.getString(cursor.getColumnIndex("ChegadaPorRaio")));
        setAlertaDeslocamento(cursor.getString(cursor.getColumnIndex("AlertaDeslocamento")));
        setRegexCodigoBarra(cursor.getString(cursor.getColumnIndex("RegexCodigoBarra")));
        setRegexPlaca(cursor.getString(cursor.getColumnIndex("RegexPlaca")));
        setFotoAposInicioAtendimento(cursor.getString(cursor.getColumnIndex("FotoAposInicioAtendimento")));
        setRegexNumeroCaixa(cursor.getString(cursor.getColumnIndex("RegexNumeroCaixa")));
        setLeituraCodigoBarraCamera(cursor.getString(cursor.getColumnIndex("LeituraCodigoBarraCamera")));
        setUtilizaSistemaCaixas(cursor.getString(cursor.getColumnIndex("UtilizaSistemaCaixas")));
        setUtilizaMenuFormulariosDinamicos(cursor.getString(cursor.getColumnIndex("UtilizaMenuFormulariosDinamicos")));
        setUtilizaProcessoFotoAntigo(cursor.getString(cursor.getColumnIndex("UtilizaProcessoFotoAntigo")));
        setQualidadeImagem(cursor.getInt(cursor.getColumnIndex("QualidadeImagem")));
        setUtilizaLigacaoTelefonicaCliente(cursor.getString(cursor.getColumnIndex("UtilizaLigacaoTelefonicaCliente")));
        setLimparJCodigoBarra(cursor.getString(cursor.getColumnIndex("LimparJCodigoBarra")));
        setExibirSomenteUmProximoCliente(cursor.getString(cursor.getColumnIndex("ExibirSomenteUmProximoCliente")));
        setPermitirVerCodigosBarrasSetores(cursor.getString(cursor.getColumnIndex("PermitirVerCodigosBarrasSetores")));
        setFotosObrigatoriasEntregaQualquerMomento(cursor.getString(cursor.getColumnIndex("FotosObrigatoriasEntregaQualquerMomento")));
        setListarAtendimentosInicioViagem(cursor.getString(cursor.getColumnIndex("ListarAtendimentosInicioViagem")));
        setSolicitarCodigoLoginMFARota(cursor.getString(cursor.getColumnIndex("SolicitarCodigoLoginMFARota")));
        setExibirLembrarLogin(cursor.getString(cursor.getColumnIndex("ExibirLembrarLogin")));
        setRegexNomeRota(cursor.getString(cursor.getColumnIndex("RegexNomeRota")));
        setUtilizaNovoLeitorBarcode(cursor.getString(cursor.getColumnIndex("UtilizaNovoLeitorBarcode")));
        setUtilizaNovaCamera(cursor.getString(cursor.getColumnIndex("UtilizaNovaCameraMobileMAXXI")));
        setUtilizaLeitorInicioDia(cursor.getString(cursor.getColumnIndex("UtilizaLeitorInicioDia")));
        setNaoColetarCoordenadas(cursor.getString(cursor.getColumnIndex("NaoColetarCoordenadas")));
        setEnvioImagensParticionado(cursor.getString(cursor.getColumnIndex("EnvioImagensParticionado")));
        setUtilizaOcorrenciaEntrega(cursor.getString(cursor.getColumnIndex("UtilizaOcorrenciaEntrega")));
        setUtilizaListaCodigoBarraSimples(cursor.getString(cursor.getColumnIndex("UtilizaListaCodigoBarraSimples")));
        setUtilizaVideoEntrega(cursor.getString(cursor.getColumnIndex("UtilizaVideoEntrega")));
        setAjudanteObrigatorio(cursor.getString(cursor.getColumnIndex("AjudanteObrigatorio")));
        setVideosObrigatoriosEntrega(cursor.getString(cursor.getColumnIndex("VideosObrigatoriosEntrega")));
        setNumeroVideos(cursor.getInt(cursor.getColumnIndex("NumeroVideos")));
    }

    @Override
    public ContentValues toContentValues() {
        // _id is left out so the database assigns it on insert.
        ContentValues values = new ContentValues();
        values.put("UrlBaseServico", getUrlBaseServico());
        values.put("OrdenacaoListaEntregas", getOrdenacaoListaEntregas());
        values.put("TempoPosicionamento", getTempoPosicionamento());
        values.put("DistanciaPosicionamento", getDistanciaPosicionamento());
        values.put("UtilizaMacroInicioAtendimento", getUtilizaMacroInicioAtendimento());
        values.put("UtilizaMacrosAlmoco", getUtilizaMacrosAlmoco());
        values.put("UtilizaMacrosFinalizacao", getUtilizaMacrosFinalizacao());
        values.put("UtilizaMenuEmergencia", getUtilizaMenuEmergencia());
        values.put("DistanciaInicioDiaAuto", getDistanciaInicioDiaAuto());
        values.put("DistanciaFimDiaAuto", getDistanciaFimDiaAuto());
        values.put("TempoEntreMacros", getTempoEntreMacros());
        values.put("ChaveMapaGoogleMaps", getChaveMapaGoogleMaps());
        values.put("ChegadaAutomatica", getChegadaAutomatica());
        values.put("DistanciaChegadaAutomatica", getDistanciaChegadaAutomatica());
        values.put("Idioma", getIdioma());
        values.put("UtilizaImagemEntrega", getUtilizaImagemEntrega());
        values.put("VerificaDistanciaEntrega", getVerificaDistanciaEntrega());
        values.put("DistanciaMaximaEntrega", getDistanciaMaximaEntrega());
        values.put("UtilizaMapa", getUtilizaMapa());
        values.put("UtilizaNavegacao", getUtilizaNavegacao());
        values.put("GravarLog", getGravarLog());
        values.put("TempoMinimoEntreMacros", getTempoMinimoEntreMacros());
        values.put("UtilizaQuantidadeEntrega", getUtilizaQuantidadeEntrega());
        values.put("NomeQuantidade", getNomeQuantidade());
        values.put("ExibirAlertaDescanso", getExibirAlertaDescanso());
        values.put("TempoAlertaDescanso", getTempoAlertaDescanso());
        values.put("NomeCenario", getNomeCenario());
        values.put("TempoEnvioDados", getTempoEnvioDados());
        values.put("UtilizaMacrosIntervalo", getUtilizaMacrosIntervalo());
        values.put("UtilizaMacrosPernoite", getUtilizaMacrosPernoite());
        values.put("TempoReinicializacaoGps", getTempoReinicializacaoGps());
        values.put("UtilizaMenuCodigoBarras", getUtilizaMenuCodigoBarras());
        values.put("EnvioLogAutomatico", getEnvioLogAutomatico());
        values.put("UtilizaNomeMotorista", getUtilizaNomeMotorista());
        values.put("UtilizaLeituraOdometro", getUtilizaLeituraOdometro());
        values.put("UtilizaPlacaInicioDia", getUtilizaPlacaInicioDia());
        values.put("UtilizaMacroInicioViagem", getUtilizaMacroInicioViagem());
        values.put("UtilizaProximoCliente", getUtilizaProximoCliente());
        values.put("LembrarPlacaInicioDia", getLembrarPlacaInicioDia());
        values.put("SolicitarAssinaturaEntrega", getSolicitarAssinaturaEntrega());
        values.put("PermitirCopiaCodigoBarra", getPermitirCopiaCodigoBarra());
        values.put("UtilizaPontoParada", getUtilizaPontoParada());
        values.put("NotificacaoNovaMensagem", getNotificacaoNovaMensagem());
        values.put("MomentoAssinaturaEntrega", getMomentoAssinaturaEntrega());
        values.put("SolicitarDadosClienteEntrega", getSolicitarDadosClienteEntrega());
        values.put("UtilizaTemperaturaBlueTooth", getUtilizaTemperaturaBlueTooth());
        values.put("NomeDispositivoTemperaturaBlueTooth", getNomeDispositivoTemperaturaBlueTooth());
        values.put("IntervaloLeituraTemperaturaMinutos", getIntervaloLeituraTemperaturaMinutos());
        values.put("FotosObrigatoriasEntrega", getFotosObrigatoriasEntrega());
        values.put("NumeroFotos", getNumeroFotos());
        values.put("NumeroFotosDocumentoFiscal", getNumeroFotosDocumentoFiscal());
        values.put("OcorrenciaUnicaEntrega", getOcorrenciaUnicaEntrega());
        values.put("UtilizaImagemEntregaAltaQualidade", getUtilizaImagemEntregaAltaQualidade());
        values.put("UtilizaImagemDocumentoFiscal", getUtilizaImagemDocumentoFiscal());
        values.put("NivelBateriaNotificacao", getNivelBateriaNotificacao());
        values.put("ChegadaPorRaio", getChegadaPorRaio());
        values.put("AlertaDeslocamento", getAlertaDeslocamento());
        values.put("RegexCodigoBarra", getRegexCodigoBarra());
        values.put("RegexPlaca", getRegexPlaca());
        values.put("FotoAposInicioAtendimento", getFotoAposInicioAtendimento());
        values.put("RegexNumeroCaixa", getRegexNumeroCaixa());
        values.put("LeituraCodigoBarraCamera", getLeituraCodigoBarraCamera());
        values.put("UtilizaSistemaCaixas", getUtilizaSistemaCaixas());
        values.put("UtilizaMenuFormulariosDinamicos", getUtilizaMenuFormulariosDinamicos());
        values.put("UtilizaProcessoFotoAntigo", getUtilizaProcessoFotoAntigo());
        values.put("QualidadeImagem", getQualidadeImagem());
        values.put("UtilizaLigacaoTelefonicaCliente", getUtilizaLigacaoTelefonicaCliente());
        values.put("LimparJCodigoBarra", getLimparJCodigoBarra());
        values.put("ExibirSomenteUmProximoCliente", getExibirSomenteUmProximoCliente());
        values.put("PermitirVerCodigosBarrasSetores", getPermitirVerCodigosBarrasSetores());
        values.put("FotosObrigatoriasEntregaQualquerMomento", getFotosObrigatoriasEntregaQualquerMomento());
        values.put("ListarAtendimentosInicioViagem", getListarAtendimentosInicioViagem());
        values.put("SolicitarCodigoLoginMFARota", getSolicitarCodigoLoginMFARota());
        values.put("ExibirLembrarLogin", getExibirLembrarLogin());
        values.put("RegexNomeRota", getRegexNomeRota());
        values.put("UtilizaNovoLeitorBarcode", getUtilizaNovoLeitorBarcode());
        values.put("UtilizaNovaCameraMobileMAXXI", getUtilizaNovaCamera());
        values.put("UtilizaLeitorInicioDia", getUtilizaLeitorInicioDia());
        values.put("NaoColetarCoordenadas", getNaoColetarCoordenadas());
        values.put("EnvioImagensParticionado", getEnvioImagensParticionado());
        values.put("UtilizaOcorrenciaEntrega", getUtilizaOcorrenciaEntrega());
        values.put("UtilizaListaCodigoBarraSimples", getUtilizaListaCodigoBarraSimples());
        values.put("UtilizaVideoEntrega", getUtilizaVideoEntrega());
        values.put("AjudanteObrigatorio", getAjudanteObrigatorio());
        values.put("VideosObrigatoriosEntrega", getVideosObrigatoriosEntrega());
        values.put("NumeroVideos", getNumeroVideos());
        return values;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getUrlBaseServico() {
        return urlBaseServico;
    }

    public void setUrlBaseServico(String urlBaseServico) {
        this.urlBaseServico = urlBaseServico;
    }

    public String getOrdenacaoListaEntregas() {
        return ordenacaoListaEntregas;
    }

    public void setOrdenacaoListaEntregas(String ordenacaoListaEntregas) {
        this.ordenacaoListaEntregas = ordenacaoListaEntregas;
    }

    public int getTempoPosicionamento() {
        return tempoPosicionamento;
    }

    public void setTempoPosicionamento(int tempoPosicionamento) {
        this.tempoPosicionamento = tempoPosicionamento;
    }

    public int getDistanciaPosicionamento() {
        return distanciaPosicionamento;
    }

    public void setDistanciaPosicionamento(int distanciaPosicionamento) {
        this.distanciaPosicionamento = distanciaPosicionamento;
    }

    public String getUtilizaMacroInicioAtendimento() {
        return utilizaMacroInicioAtendimento;
    }

    public void setUtilizaMacroInicioAtendimento(String utilizaMacroInicioAtendimento) {
        this.utilizaMacroInicioAtendimento = utilizaMacroInicioAtendimento;
    }

    public String getUtilizaMacrosAlmoco() {
        return utilizaMacrosAlmoco;
    }

    public void setUtilizaMacrosAlmoco(String utilizaMacrosAlmoco) {
        this.utilizaMacrosAlmoco = utilizaMacrosAlmoco;
    }

    public String getUtilizaMacrosFinalizacao() {
        return utilizaMacrosFinalizacao;
    }

    public void setUtilizaMacrosFinalizacao(String utilizaMacrosFinalizacao) {
        this.utilizaMacrosFinalizacao = utilizaMacrosFinalizacao;
    }

    public String getUtilizaMenuEmergencia() {
        return utilizaMenuEmergencia;
    }

    public void setUtilizaMenuEmergencia(String utilizaMenuEmergencia) {
        this.utilizaMenuEmergencia = utilizaMenuEmergencia;
    }

    public int getDistanciaInicioDiaAuto() {
        return distanciaInicioDiaAuto;
    }

    public void setDistanciaInicioDiaAuto(int distanciaInicioDiaAuto) {
        this.distanciaInicioDiaAuto = distanciaInicioDiaAuto;
    }

    public int getDistanciaFimDiaAuto() {
        return distanciaFimDiaAuto;
    }

    public void setDistanciaFimDiaAuto(int distanciaFimDiaAuto) {
        this.distanciaFimDiaAuto = distanciaFimDiaAuto;
    }

    public int getTempoEntreMacros() {
        return tempoEntreMacros;
    }

    public void setTempoEntreMacros(int tempoEntreMacros) {
        this.tempoEntreMacros = tempoEntreMacros;
    }

    public String getChaveMapaGoogleMaps() {
        return chaveMapaGoogleMaps;
    }

    public void setChaveMapaGoogleMaps(String chaveMapaGoogleMaps) {
        this.chaveMapaGoogleMaps = chaveMapaGoogleMaps;
    }

    public String getChegadaAutomatica() {
        return chegadaAutomatica;
    }

    public void setChegadaAutomatica(String chegadaAutomatica) {
        this.chegadaAutomatica = chegadaAutomatica;
    }

    public int getDistanciaChegadaAutomatica() {
        return distanciaChegadaAutomatica;
    }

    public void setDistanciaChegadaAutomatica(int distanciaChegadaAutomatica) {
        this.distanciaChegadaAutomatica = distanciaChegadaAutomatica;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getUtilizaImagemEntrega() {
        return utilizaImagemEntrega;
    }

    public void setUtilizaImagemEntrega(String utilizaImagemEntrega) {
        this.utilizaImagemEntrega = utilizaImagemEntrega;
    }

    public String getVerificaDistanciaEntrega() {
        return verificaDistanciaEntrega;
    }

    public void setVerificaDistanciaEntrega(String verificaDistanciaEntrega) {
        this.verificaDistanciaEntrega = verificaDistanciaEntrega;
    }

    public int getDistanciaMaximaEntrega() {
        return distanciaMaximaEntrega;
    }

    public void setDistanciaMaximaEntrega(int distanciaMaximaEntrega) {
        this.distanciaMaximaEntrega = distanciaMaximaEntrega;
    }

    public String getUtilizaMapa() {
        return utilizaMapa;
    }

    public void setUtilizaMapa(String utilizaMapa) {
        this.utilizaMapa = utilizaMapa;
    }

    public String getUtilizaNavegacao() {
        return utilizaNavegacao;
    }

    public void setUtilizaNavegacao(String utilizaNavegacao) {
        this.utilizaNavegacao = utilizaNavegacao;
    }

    public String getGravarLog() {
        return gravarLog;
    }

    public void setGravarLog(String gravarLog) {
        this.gravarLog = gravarLog;
    }

    public String getTempoMinimoEntreMacros() {
        return tempoMinimoEntreMacros;
    }

    public void setTempoMinimoEntreMacros(String tempoMinimoEntreMacros) {
        this.tempoMinimoEntreMacros = tempoMinimoEntreMacros;
    }

    public String getUtilizaQuantidadeEntrega() {
        return utilizaQuantidadeEntrega;
    }

    public void setUtilizaQuantidadeEntrega(String utilizaQuantidadeEntrega) {
        this.utilizaQuantidadeEntrega = utilizaQuantidadeEntrega;
    }

    public String getNomeQuantidade() {
        return nomeQuantidade;
    }

    public void setNomeQuantidade(String nomeQuantidade) {
        this.nomeQuantidade = nomeQuantidade;
    }

    public String getExibirAlertaDescanso() {
        return exibirAlertaDescanso;
    }

    public void setExibirAlertaDescanso(String exibirAlertaDescanso) {
        this.exibirAlertaDescanso = exibirAlertaDescanso;
    }

    public int getTempoAlertaDescanso() {
        return tempoAlertaDescanso;
    }

    public void setTempoAlertaDescanso(int tempoAlertaDescanso) {
        this.tempoAlertaDescanso = tempoAlertaDescanso;
    }

    public String getNomeCenario() {
        return nomeCenario;
    }

    public void setNomeCenario(String nomeCenario) {
        this.nomeCenario = nomeCenario;
    }

    public int getTempoEnvioDados() {
        return tempoEnvioDados;
    }

    public void setTempoEnvioDados(int tempoEnvioDados) {
        this.tempoEnvioDados = tempoEnvioDados;
    }

    public String getUtilizaMacrosIntervalo() {
        return utilizaMacrosIntervalo;
    }

    public void setUtilizaMacrosIntervalo(String utilizaMacrosIntervalo) {
        this.utilizaMacrosIntervalo = utilizaMacrosIntervalo;
    }

    public String getUtilizaMacrosPernoite() {
        return utilizaMacrosPernoite;
    }

    public void setUtilizaMacrosPernoite(String utilizaMacrosPernoite) {
        this.utilizaMacrosPernoite = utilizaMacrosPernoite;
    }

    public int getTempoReinicializacaoGps() {
        return tempoReinicializacaoGps;
    }

    public void setTempoReinicializacaoGps(int tempoReinicializacaoGps) {
        this.tempoReinicializacaoGps = tempoReinicializacaoGps;
    }

    public String getUtilizaMenuCodigoBarras() {
        return utilizaMenuCodigoBarras;
    }

    public void setUtilizaMenuCodigoBarras(String utilizaMenuCodigoBarras) {
        this.utilizaMenuCodigoBarras = utilizaMenuCodigoBarras;
    }

    public String getEnvioLogAutomatico() {
        return envioLogAutomatico;
    }

    public void setEnvioLogAutomatico(String envioLogAutomatico) {
        this.envioLogAutomatico = envioLogAutomatico;
    }

    public String getUtilizaNomeMotorista() {
        return utilizaNomeMotorista;
    }

    public void setUtilizaNomeMotorista(String utilizaNomeMotorista) {
        this.utilizaNomeMotorista = utilizaNomeMotorista;
    }

    public String getUtilizaLeituraOdometro() {
        return utilizaLeituraOdometro;
    }

    public void setUtilizaLeituraOdometro(String utilizaLeituraOdometro) {
        this.utilizaLeituraOdometro = utilizaLeituraOdometro;
    }

    public String getUtilizaPlacaInicioDia() {
        return utilizaPlacaInicioDia;
    }

    public void setUtilizaPlacaInicioDia(String utilizaPlacaInicioDia) {
        this.utilizaPlacaInicioDia = utilizaPlacaInicioDia;
    }

    public String getUtilizaMacroInicioViagem() {
        return utilizaMacroInicioViagem;
    }

    public void setUtilizaMacroInicioViagem(String utilizaMacroInicioViagem) {
        this.utilizaMacroInicioViagem = utilizaMacroInicioViagem;
    }

    public String getUtilizaProximoCliente() {
        return utilizaProximoCliente;
    }

    public void setUtilizaProximoCliente(String utilizaProximoCliente) {
        this.utilizaProximoCliente = utilizaProximoCliente;
    }

    public String getLembrarPlacaInicioDia() {
        return lembrarPlacaInicioDia;
    }

    public void setLembrarPlacaInicioDia(String lembrarPlacaInicioDia) {
        this.lembrarPlacaInicioDia = lembrarPlacaInicioDia;
    }

    public String getSolicitarAssinaturaEntrega() {
        return solicitarAssinaturaEntrega;
    }

    public void setSolicitarAssinaturaEntrega(String solicitarAssinaturaEntrega) {
        this.solicitarAssinaturaEntrega = solicitarAssinaturaEntrega;
    }

    public String getPermitirCopiaCodigoBarra() {
        return permitirCopiaCodigoBarra;
    }

    public void setPermitirCopiaCodigoBarra(String permitirCopiaCodigoBarra) {
        this.permitirCopiaCodigoBarra = permitirCopiaCodigoBarra;
    }

    public String getUtilizaPontoParada() {
        return utilizaPontoParada;
    }

    public void setUtilizaPontoParada(String utilizaPontoParada) {
        this.utilizaPontoParada = utilizaPontoParada;
    }

    public String getNotificacaoNovaMensagem() {
        return notificacaoNovaMensagem;
    }

    public void setNotificacaoNovaMensagem(String notificacaoNovaMensagem) {
        this.notificacaoNovaMensagem = notificacaoNovaMensagem;
    }

    public String getMomentoAssinaturaEntrega() {
        return momentoAssinaturaEntrega;
    }

    public void setMomentoAssinaturaEntrega(String momentoAssinaturaEntrega) {
        this.momentoAssinaturaEntrega = momentoAssinaturaEntrega;
    }

    public String getSolicitarDadosClienteEntrega() {
        return solicitarDadosClienteEntrega;
    }

    public void setSolicitarDadosClienteEntrega(String solicitarDadosClienteEntrega) {
        this.solicitarDadosClienteEntrega = solicitarDadosClienteEntrega;
    }

    public String getUtilizaTemperaturaBlueTooth() {
        return utilizaTemperaturaBlueTooth;
    }

    public void setUtilizaTemperaturaBlueTooth(String utilizaTemperaturaBlueTooth) {
        this.utilizaTemperaturaBlueTooth = utilizaTemperaturaBlueTooth;
    }

    public String getNomeDispositivoTemperaturaBlueTooth() {
        return nomeDispositivoTemperaturaBlueTooth;
    }

    public void setNomeDispositivoTemperaturaBlueTooth(String nomeDispositivoTemperaturaBlueTooth) {
        this.nomeDispositivoTemperaturaBlueTooth = nomeDispositivoTemperaturaBlueTooth;
    }

    public int getIntervaloLeituraTemperaturaMinutos() {
        return intervaloLeituraTemperaturaMinutos;
    }

    public void setIntervaloLeituraTemperaturaMinutos(int intervaloLeituraTemperaturaMinutos) {
        this.intervaloLeituraTemperaturaMinutos = intervaloLeituraTemperaturaMinutos;
    }

    public String getFotosObrigatoriasEntrega() {
        return fotosObrigatoriasEntrega;
    }

    public void setFotosObrigatoriasEntrega(String fotosObrigatoriasEntrega) {
        this.fotosObrigatoriasEntrega = fotosObrigatoriasEntrega;
    }

    public int getNumeroFotos() {
        return numeroFotos;
    }

    public void setNumeroFotos(int numeroFotos) {
        this.numeroFotos = numeroFotos;
    }

    public int getNumeroFotosDocumentoFiscal() {
        return numeroFotosDocumentoFiscal;
    }

    public void setNumeroFotosDocumentoFiscal(int numeroFotosDocumentoFiscal) {
        this.numeroFotosDocumentoFiscal = numeroFotosDocumentoFiscal;
    }

    public String getOcorrenciaUnicaEntrega() {
        return ocorrenciaUnicaEntrega;
    }

    public void setOcorrenciaUnicaEntrega(String ocorrenciaUnicaEntrega) {
        this.ocorrenciaUnicaEntrega = ocorrenciaUnicaEntrega;
    }

    public String getUtilizaImagemEntregaAltaQualidade() {
        return utilizaImagemEntregaAltaQualidade;
    }

    public void setUtilizaImagemEntregaAltaQualidade(String utilizaImagemEntregaAltaQualidade) {
        this.utilizaImagemEntregaAltaQualidade = utilizaImagemEntregaAltaQualidade;
    }

    public String getUtilizaImagemDocumentoFiscal() {
        return utilizaImagemDocumentoFiscal;
    }

    public void setUtilizaImagemDocumentoFiscal(String utilizaImagemDocumentoFiscal) {
        this.utilizaImagemDocumentoFiscal = utilizaImagemDocumentoFiscal;
    }

    public int getNivelBateriaNotificacao() {
        return nivelBateriaNotificacao;
    }

    public void setNivelBateriaNotificacao(int nivelBateriaNotificacao) {
        this.nivelBateriaNotificacao = nivelBateriaNotificacao;
    }

    public String getChegadaPorRaio() {
        return chegadaPorRaio;
    }

    public void setChegadaPorRaio(String chegadaPorRaio) {
        this.chegadaPorRaio = chegadaPorRaio;
    }

    public String getAlertaDeslocamento() {
        return alertaDeslocamento;
    }

    public void setAlertaDeslocamento(String alertaDeslocamento) {
        this.alertaDeslocamento = alertaDeslocamento;
    }

    public String getRegexCodigoBarra() {
        return regexCodigoBarra;
    }

    public void setRegexCodigoBarra(String regexCodigoBarra) {
        this.regexCodigoBarra = regexCodigoBarra;
    }

    public String getRegexPlaca() {
        return regexPlaca;
    }

    public void setRegexPlaca(String regexPlaca) {
        this.regexPlaca = regexPlaca;
    }

    public String getFotoAposInicioAtendimento() {
        return fotoAposInicioAtendimento;
    }

    public void setFotoAposInicioAtendimento(String fotoAposInicioAtendimento) {
        this.fotoAposInicioAtendimento = fotoAposInicioAtendimento;
    }

    public String getRegexNumeroCaixa() {
        return regexNumeroCaixa;
    }

    public void setRegexNumeroCaixa(String regexNumeroCaixa) {
        this.regexNumeroCaixa = regexNumeroCaixa;
    }

    public String getLeituraCodigoBarraCamera() {
        return leituraCodigoBarraCamera;
    }

    public void setLeituraCodigoBarraCamera(String leituraCodigoBarraCamera) {
        this.leituraCodigoBarraCamera = leituraCodigoBarraCamera;
    }

    public String getUtilizaSistemaCaixas() {
        return utilizaSistemaCaixas;
    }

    public void setUtilizaSistemaCaixas(String utilizaSistemaCaixas) {
        this.utilizaSistemaCaixas = utilizaSistemaCaixas;
    }

    public String getUtilizaMenuFormulariosDinamicos() {
        return utilizaMenuFormulariosDinamicos;
    }

    public void setUtilizaMenuFormulariosDinamicos(String utilizaMenuFormulariosDinamicos) {
        this.utilizaMenuFormulariosDinamicos = utilizaMenuFormulariosDinamicos;
    }

    public String getUtilizaProcessoFotoAntigo() {
        return utilizaProcessoFotoAntigo;
    }

    public void setUtilizaProcessoFotoAntigo(String utilizaProcessoFotoAntigo) {
        this.utilizaProcessoFotoAntigo = utilizaProcessoFotoAntigo;
    }

    public int getQualidadeImagem() {
        return qualidadeImagem;
    }

    public void setQualidadeImagem(int qualidadeImagem) {
        this.qualidadeImagem = qualidadeImagem;
    }

    public String getUtilizaLigacaoTelefonicaCliente() {
        return utilizaLigacaoTelefonicaCliente;
    }

    public void setUtilizaLigacaoTelefonicaCliente(String utilizaLigacaoTelefonicaCliente) {
        this.utilizaLigacaoTelefonicaCliente = utilizaLigacaoTelefonicaCliente;
    }

    public String getLimparJCodigoBarra() {
        return limparJCodigoBarra;
    }

    public void setLimparJCodigoBarra(String limparJCodigoBarra) {
        this.limparJCodigoBarra = limparJCodigoBarra;
    }

    public String getExibirSomenteUmProximoCliente() {
        return exibirSomenteUmProximoCliente;
    }

    public void setExibirSomenteUmProximoCliente(String exibirSomenteUmProximoCliente) {
        this.exibirSomenteUmProximoCliente = exibirSomenteUmProximoCliente;
    }

    public String getPermitirVerCodigosBarrasSetores() {
        return permitirVerCodigosBarrasSetores;
    }

    public void setPermitirVerCodigosBarrasSetores(String permitirVerCodigosBarrasSetores) {
        this.permitirVerCodigosBarrasSetores = permitirVerCodigosBarrasSetores;
    }

    public String getFotosObrigatoriasEntregaQualquerMomento() {
        return fotosObrigatoriasEntregaQualquerMomento;
    }

    public void setFotosObrigatoriasEntregaQualquerMomento(String fotosObrigatoriasEntregaQualquerMomento) {
        this.fotosObrigatoriasEntregaQualquerMomento = fotosObrigatoriasEntregaQualquerMomento;
    }

    public String getListarAtendimentosInicioViagem() {
        return listarAtendimentosInicioViagem;
    }

    public void setListarAtendimentosInicioViagem(String listarAtendimentosInicioViagem) {
        this.listarAtendimentosInicioViagem = listarAtendimentosInicioViagem;
    }

    public String getSolicitarCodigoLoginMFARota() {
        return solicitarCodigoLoginMFARota;
    }

    public void setSolicitarCodigoLoginMFARota(String solicitarCodigoLoginMFARota) {
        this.solicitarCodigoLoginMFARota = solicitarCodigoLoginMFARota;
    }

    public String getExibirLembrarLogin() {
        return exibirLembrarLogin;
    }

    public void setExibirLembrarLogin(String exibirLembrarLogin) {
        this.exibirLembrarLogin = exibirLembrarLogin;
    }

    public String getRegexNomeRota() {
        return regexNomeRota;
    }

    public void setRegexNomeRota(String regexNomeRota) {
        this.regexNomeRota = regexNomeRota;
    }

    public String getUtilizaNovoLeitorBarcode() {
        return utilizaNovoLeitorBarcode;
    }

    public void setUtilizaNovoLeitorBarcode(String utilizaNovoLeitorBarcode) {
        this.utilizaNovoLeitorBarcode = utilizaNovoLeitorBarcode;
    }

    public String getUtilizaNovaCamera() {
        return utilizaNovaCamera;
    }

    public void setUtilizaNovaCamera(String utilizaNovaCamera) {
        this.utilizaNovaCamera = utilizaNovaCamera;
    }

    public String getUtilizaLeitorInicioDia() {
        return utilizaLeitorInicioDia;
    }

    public void setUtilizaLeitorInicioDia(String utilizaLeitorInicioDia) {
        this.utilizaLeitorInicioDia = utilizaLeitorInicioDia;
    }

    public String getNaoColetarCoordenadas() {
        return naoColetarCoordenadas;
    }

    public void setNaoColetarCoordenadas(String naoColetarCoordenadas) {
        this.naoColetarCoordenadas = naoColetarCoordenadas;
    }

    public String getEnvioImagensParticionado() {
        return envioImagensParticionado;
    }

    public void setEnvioImagensParticionado(String envioImagensParticionado) {
        this.envioImagensParticionado = envioImagensParticionado;
    }

    public String getUtilizaOcorrenciaEntrega() {
        return utilizaOcorrenciaEntrega;
    }

    public void setUtilizaOcorrenciaEntrega(String utilizaOcorrenciaEntrega) {
        this.utilizaOcorrenciaEntrega = utilizaOcorrenciaEntrega;
    }

    public String getUtilizaListaCodigoBarraSimples() {
        return utilizaListaCodigoBarraSimples;
    }

    public void setUtilizaListaCodigoBarraSimples(String utilizaListaCodigoBarraSimples) {
        this.utilizaListaCodigoBarraSimples = utilizaListaCodigoBarraSimples;
    }

    public String getUtilizaVideoEntrega() {
        return utilizaVideoEntrega;
    }

    public void setUtilizaVideoEntrega(String utilizaVideoEntrega) {
        this.utilizaVideoEntrega = utilizaVideoEntrega;
    }

    public String getAjudanteObrigatorio() {
        return ajudanteObrigatorio;
    }

    public void setAjudanteObrigatorio(String ajudanteObrigatorio) {
        this.ajudanteObrigatorio = ajudanteObrigatorio;
    }

    public String getVideosObrigatoriosEntrega() {
        return videosObrigatoriosEntrega;
    }

    public void setVideosObrigatoriosEntrega(String videosObrigatoriosEntrega) {
        this.videosObrigatoriosEntrega = videosObrigatoriosEntrega;
    }

    public int getNumeroVideos() {
        return numeroVideos;
    }

    public void setNumeroVideos(int numeroVideos) {
        this.numeroVideos = numeroVideos;
    }

    // Names callers use for the columns above; each one reads or writes that column's field.

    public String getServerUrl() {
        return urlBaseServico;
    }

    public void setServerUrl(String value) {
        this.urlBaseServico = value;
    }

    public void setDeliveryOrdering(String value) {
        this.ordenacaoListaEntregas = value;
    }

    public String getSortKey() {
        return ordenacaoListaEntregas;
    }

    public void setSortKey(String value) {
        this.ordenacaoListaEntregas = value;
    }

    public void setPositioningTime(int value) {
        this.tempoPosicionamento = value;
    }

    public int getMinTime() {
        return tempoPosicionamento;
    }

    public int getPositionInterval() {
        return tempoPosicionamento;
    }

    public void setPositionInterval(int value) {
        this.tempoPosicionamento = value;
    }

    public void setPositioningDistance(int value) {
        this.distanciaPosicionamento = value;
    }

    public int getMinDistance() {
        return distanciaPosicionamento;
    }

    public int getPositionAccuracy() {
        return distanciaPosicionamento;
    }

    public void setPositionAccuracy(int value) {
        this.distanciaPosicionamento = value;
    }

    // With the start-of-service macro in use, arriving sends only the arrival status.
    public void setUseStartServiceMacro(String value) {
        this.utilizaMacroInicioAtendimento = value;
    }

    public boolean usesStartServiceMacro() {
        return "S".equals(utilizaMacroInicioAtendimento);
    }

    public void setUseLunchMacros(String value) {
        this.utilizaMacrosAlmoco = value;
    }

    // Leaving the depot by this distance is what the control task watches; 0 turns it off.
    public void setStartDayAutoDistance(int value) {
        this.distanciaInicioDiaAuto = value;
    }

    public int getControlRadius() {
        return distanciaInicioDiaAuto;
    }

    public boolean isControlEnabled() {
        return distanciaInicioDiaAuto > 0;
    }

    public void setEndDayAutoDistance(int value) {
        this.distanciaFimDiaAuto = value;
    }

    public int getCheckRadius() {
        return distanciaFimDiaAuto;
    }

    // Minutes; also the wait shown when a macro comes too soon after the previous one.
    public void setTimeBetweenMacros(int value) {
        this.tempoEntreMacros = value;
    }

    public int getTimeBetweenMacros() {
        return tempoEntreMacros;
    }

    public int getWaitMinutes() {
        return tempoEntreMacros;
    }

    public void setGoogleMapsKey(String value) {
        this.chaveMapaGoogleMaps = value;
    }

    // Automatic arrival: arrival and start of service are sent for the stop when it is finished.
    public boolean isAutomaticDeliveryEnabled() {
        return "S".equals(chegadaAutomatica);
    }

    public boolean isAutomaticArrival() {
        return "S".equals(chegadaAutomatica);
    }

    // Metres allowed between the fix and the stop for automatic arrival.
    public int getAutoArrivalDistance() {
        return distanciaChegadaAutomatica;
    }

    public int getDistanciaChegadaCliente() {
        return distanciaChegadaAutomatica;
    }

    public void setDistanciaChegadaCliente(int value) {
        this.distanciaChegadaAutomatica = value;
    }

    // Language codes as used for the Locale; "vendas" is the sales variant.
    public void setLanguage(String value) {
        this.idioma = value;
    }

    public String getLanguage() {
        return idioma;
    }

    public String getLocale() {
        return idioma;
    }

    public boolean isIdiomaPortugues() {
        return "pt".equalsIgnoreCase(idioma);
    }

    public boolean isIdiomaIngles() {
        return "en".equalsIgnoreCase(idioma);
    }

    public boolean isIdiomaEspanhol() {
        return "es".equalsIgnoreCase(idioma);
    }

    public boolean isIdiomaVendas() {
        return "vendas".equalsIgnoreCase(idioma);
    }

    public void setUseDeliveryImage(String value) {
        this.utilizaImagemEntrega = value;
    }

    public boolean isPhotoEnabled() {
        return "S".equals(utilizaImagemEntrega);
    }

    public boolean isAction4Enabled() {
        return "S".equals(utilizaImagemEntrega);
    }

    public void setCheckDeliveryDistance(String value) {
        this.verificaDistanciaEntrega = value;
    }

    public boolean isDistanceCheck() {
        return "S".equals(verificaDistanciaEntrega);
    }

    public void setMaxDeliveryDistance(int value) {
        this.distanciaMaximaEntrega = value;
    }

    public int getDistanceThreshold() {
        return distanciaMaximaEntrega;
    }

    public int getDistanciaPermitidaChegadaCliente() {
        return distanciaMaximaEntrega;
    }

    public void setDistanciaPermitidaChegadaCliente(int value) {
        this.distanciaMaximaEntrega = value;
    }

    public void setUseMap(String value) {
        this.utilizaMapa = value;
    }

    public boolean isMapaEnabled() {
        return "S".equals(utilizaMapa);
    }

    public boolean isAction1Enabled() {
        return "S".equals(utilizaMapa);
    }

    public void setUseNavigation(String value) {
        this.utilizaNavegacao = value;
    }

    public boolean isRotaEnabled() {
        return "S".equals(utilizaNavegacao);
    }

    public boolean isAction2Enabled() {
        return "S".equals(utilizaNavegacao);
    }

    public void setRecordLog(String value) {
        this.gravarLog = value;
    }

    public boolean isRecordLog() {
        return "S".equals(gravarLog);
    }

    public boolean recordsLog() {
        return "S".equals(gravarLog);
    }

    // A text flag despite its name: keeps each macro time at least a minute after the last.
    public boolean isResolveSequence() {
        return "S".equals(tempoMinimoEntreMacros);
    }

    public void setShowRestAlert(String value) {
        this.exibirAlertaDescanso = value;
    }

    public boolean isReminderEnabled() {
        return "S".equals(exibirAlertaDescanso);
    }

    public void setRestAlertTime(int value) {
        this.tempoAlertaDescanso = value;
    }

    public int getBreakMinutes() {
        return tempoAlertaDescanso;
    }

    // Sent to the server as the scenario ("ce").
    public String getScenarioCode() {
        return nomeCenario;
    }

    public void setDataSendTime(int value) {
        this.tempoEnvioDados = value;
    }

    public int getIntervaloSync() {
        return tempoEnvioDados;
    }

    public void setIntervaloSync(int value) {
        this.tempoEnvioDados = value;
    }

    public void setUseIntervalMacros(String value) {
        this.utilizaMacrosIntervalo = value;
    }

    public void setUseOvernightMacros(String value) {
        this.utilizaMacrosPernoite = value;
    }

    public void setGpsRestartTime(int value) {
        this.tempoReinicializacaoGps = value;
    }

    public int getPositionTimeout() {
        return tempoReinicializacaoGps;
    }

    public void setPositionTimeout(int value) {
        this.tempoReinicializacaoGps = value;
    }

    public void setUseBarcodeMenu(String value) {
        this.utilizaMenuCodigoBarras = value;
    }

    public boolean isCodigoBarras() {
        return "S".equals(utilizaMenuCodigoBarras);
    }

    public void setCodigoBarras(String value) {
        this.utilizaMenuCodigoBarras = value;
    }

    public boolean isCodigoBarrasEnabled() {
        return "S".equals(utilizaMenuCodigoBarras);
    }

    public boolean isAction3Enabled() {
        return "S".equals(utilizaMenuCodigoBarras);
    }

    public void setAutoLogSend(String value) {
        this.envioLogAutomatico = value;
    }

    public void setUseDriverName(String value) {
        this.utilizaNomeMotorista = value;
    }

    public boolean usesDriverName() {
        return "S".equals(utilizaNomeMotorista);
    }

    // The start-of-day numeric field and the depot return both read the odometer.
    public void setUseOdometerReading(String value) {
        this.utilizaLeituraOdometro = value;
    }

    public boolean usesOdometerReading() {
        return "S".equals(utilizaLeituraOdometro);
    }

    public boolean usesOdometer() {
        return "S".equals(utilizaLeituraOdometro);
    }

    public void setUseStartDayPlate(String value) {
        this.utilizaPlacaInicioDia = value;
    }

    public boolean isPlateRequired() {
        return "S".equals(utilizaPlacaInicioDia);
    }

    public void setUseStartTripMacro(String value) {
        this.utilizaMacroInicioViagem = value;
    }

    // Restricts the stop list to the next client.
    public void setUseNextClient(String value) {
        this.utilizaProximoCliente = value;
    }

    public boolean usesNextClient() {
        return "S".equals(utilizaProximoCliente);
    }

    public boolean isNextClientUsed() {
        return "S".equals(utilizaProximoCliente);
    }

    public void setRememberStartDayPlate(String value) {
        this.lembrarPlacaInicioDia = value;
    }

    public boolean isPrefillEnabled() {
        return "S".equals(lembrarPlacaInicioDia);
    }

    public void setRequestDeliverySignature(String value) {
        this.solicitarAssinaturaEntrega = value;
    }

    public boolean requestsDeliverySignature() {
        return "S".equals(solicitarAssinaturaEntrega);
    }

    public void setAllowBarcodeCopy(String value) {
        this.permitirCopiaCodigoBarra = value;
    }

    public boolean isCopyEnabled() {
        return "S".equals(permitirCopiaCodigoBarra);
    }

    public void setUseStopPoint(String value) {
        this.utilizaPontoParada = value;
    }

    public boolean isPontosDeParadas() {
        return "S".equals(utilizaPontoParada);
    }

    public void setPontosDeParadas(boolean value) {
        this.utilizaPontoParada = value ? "S" : "N";
    }

    public void setNewMessageNotification(String value) {
        this.notificacaoNovaMensagem = value;
    }

    // "1" asks for the signature at the start of service, "2" at the end.
    public void setSignatureTiming(String value) {
        this.momentoAssinaturaEntrega = value;
    }

    public String getSequenceMode() {
        return momentoAssinaturaEntrega;
    }

    public String getTipoAtendimento() {
        return momentoAssinaturaEntrega;
    }

    public void setTipoAtendimento(String value) {
        this.momentoAssinaturaEntrega = value;
    }

    public void setRequestClientData(String value) {
        this.solicitarDadosClienteEntrega = value;
    }

    public boolean requestsClientData() {
        return "S".equals(solicitarDadosClienteEntrega);
    }

    public void setUseBluetoothTemperature(String value) {
        this.utilizaTemperaturaBlueTooth = value;
    }

    public void setBluetoothTemperatureDevice(String value) {
        this.nomeDispositivoTemperaturaBlueTooth = value;
    }

    public void setTemperatureReadIntervalMinutes(int value) {
        this.intervaloLeituraTemperaturaMinutos = value;
    }

    public void setRequiredDeliveryPhotos(boolean value) {
        this.fotosObrigatoriasEntrega = value ? "S" : "N";
    }

    public boolean isLimitEnabled() {
        return "S".equals(fotosObrigatoriasEntrega);
    }

    public boolean requiresMinimumItems() {
        return "S".equals(fotosObrigatoriasEntrega);
    }

    // Delivery photo slots; getMinItems and getLimitCount add the invoice photos.
    public void setPhotoCount(int value) {
        this.numeroFotos = value;
    }

    public int getTotalSlots() {
        return numeroFotos;
    }

    public int getPhotoLimit() {
        return numeroFotos;
    }

    public void setInvoicePhotoCount(int value) {
        this.numeroFotosDocumentoFiscal = value;
    }

    public int getTotalSecondSlots() {
        return numeroFotosDocumentoFiscal;
    }

    public void setSingleDeliveryOccurrence(boolean value) {
        this.ocorrenciaUnicaEntrega = value ? "S" : "N";
    }

    public boolean isAutoFinishOccurrence() {
        return "S".equals(ocorrenciaUnicaEntrega);
    }

    public void setUseHighQualityDeliveryImage(String value) {
        this.utilizaImagemEntregaAltaQualidade = value;
    }

    public boolean isAltaQualidadeEnabled() {
        return "S".equals(utilizaImagemEntregaAltaQualidade);
    }

    public boolean isAction6Enabled() {
        return "S".equals(utilizaImagemEntregaAltaQualidade);
    }

    public void setUseInvoiceImage(String value) {
        this.utilizaImagemDocumentoFiscal = value;
    }

    public boolean isNotaFiscalEnabled() {
        return "S".equals(utilizaImagemDocumentoFiscal);
    }

    public boolean isAction5Enabled() {
        return "S".equals(utilizaImagemDocumentoFiscal);
    }

    public void setBatteryNotificationLevel(int value) {
        this.nivelBateriaNotificacao = value;
    }

    public int getBatteryNotificationLevel() {
        return nivelBateriaNotificacao;
    }

    public void setArrivalByRadius(boolean value) {
        this.chegadaPorRaio = value ? "S" : "N";
    }

    public boolean isArrivalRadiusEnabled() {
        return "S".equals(chegadaPorRaio);
    }

    public void setDisplacementAlert(boolean value) {
        this.alertaDeslocamento = value ? "S" : "N";
    }

    public void setBarcodeRegex(String value) {
        this.regexCodigoBarra = value;
    }

    public String getCodePattern() {
        return regexCodigoBarra;
    }

    public String getBarcodePattern() {
        return regexCodigoBarra;
    }

    public void setPlateRegex(String value) {
        this.regexPlaca = value;
    }

    public String getPlateFormat() {
        return regexPlaca;
    }

    public String getPlatePattern() {
        return regexPlaca;
    }

    public void setPhotoAfterStart(boolean value) {
        this.fotoAposInicioAtendimento = value ? "S" : "N";
    }

    public boolean isPhotoAfterStart() {
        return "S".equals(fotoAposInicioAtendimento);
    }

    public boolean isStatusCheckEnabled() {
        return "S".equals(fotoAposInicioAtendimento);
    }

    public void setBoxNumberRegex(String value) {
        this.regexNumeroCaixa = value;
    }

    public String getBoxPattern() {
        return regexNumeroCaixa;
    }

    // isCameraBarcodeReading enables the read-code button on the box screen.
    public void setCameraBarcodeReading(boolean value) {
        this.leituraCodigoBarraCamera = value ? "S" : "N";
    }

    public boolean isBarcodeEnabled() {
        return "S".equals(leituraCodigoBarraCamera);
    }

    public boolean isBarcodeMode() {
        return "S".equals(leituraCodigoBarraCamera);
    }

    public boolean isCameraBarcodeReading() {
        return "S".equals(leituraCodigoBarraCamera);
    }

    public void setUseBoxSystem(boolean value) {
        this.utilizaSistemaCaixas = value ? "S" : "N";
    }

    public boolean isCaixaEnabled() {
        return "S".equals(utilizaSistemaCaixas);
    }

    public void setUseDynamicFormsMenu(boolean value) {
        this.utilizaMenuFormulariosDinamicos = value ? "S" : "N";
    }

    public boolean isFlowEnabled() {
        return "S".equals(utilizaMenuFormulariosDinamicos);
    }

    public boolean isProductButtonsEnabled() {
        return "S".equals(utilizaMenuFormulariosDinamicos);
    }

    public void setUseOldPhotoProcess(boolean value) {
        this.utilizaProcessoFotoAntigo = value ? "S" : "N";
    }

    public boolean isSystemCameraEnabled() {
        return "S".equals(utilizaProcessoFotoAntigo);
    }

    public void setImageQuality(int value) {
        this.qualidadeImagem = value;
    }

    public int getJpegQuality() {
        return qualidadeImagem;
    }

    public void setUseClientPhoneCall(boolean value) {
        this.utilizaLigacaoTelefonicaCliente = value ? "S" : "N";
    }

    public boolean isCallEnabled() {
        return "S".equals(utilizaLigacaoTelefonicaCliente);
    }

    public void setClearBarcode(boolean value) {
        this.limparJCodigoBarra = value ? "S" : "N";
    }

    public boolean getClearBarcode() {
        return "S".equals(limparJCodigoBarra);
    }

    public boolean isJPrefixStripped() {
        return "S".equals(limparJCodigoBarra);
    }

    public boolean removesJPrefix() {
        return "S".equals(limparJCodigoBarra);
    }

    public boolean shouldStripJ() {
        return "S".equals(limparJCodigoBarra);
    }

    // showsOnlyNextClient, isOnlyNextClientShown: second stop list filter, beside usesNextClient.
    public void setShowOnlyNextClient(boolean value) {
        this.exibirSomenteUmProximoCliente = value ? "S" : "N";
    }

    public boolean getShowOnlyNextClient() {
        return "S".equals(exibirSomenteUmProximoCliente);
    }

    public boolean showsOnlyNextClient() {
        return "S".equals(exibirSomenteUmProximoCliente);
    }

    public boolean isOnlyNextClientShown() {
        return "S".equals(exibirSomenteUmProximoCliente);
    }

    public void setAllowViewSectorBarcodes(boolean value) {
        this.permitirVerCodigosBarrasSetores = value ? "S" : "N";
    }

    public boolean getAllowViewSectorBarcodes() {
        return "S".equals(permitirVerCodigosBarrasSetores);
    }

    public boolean isItemDetailsEnabled() {
        return "S".equals(permitirVerCodigosBarrasSetores);
    }

    public boolean isItemClickEnabled() {
        return "S".equals(permitirVerCodigosBarrasSetores);
    }

    // When on, photo buttons stay enabled before the required photos are taken.
    public boolean isOverflowAllowed() {
        return "S".equals(fotosObrigatoriasEntregaQualquerMomento);
    }

    public boolean allowsFewerItems() {
        return "S".equals(fotosObrigatoriasEntregaQualquerMomento);
    }

    public void setListStartTripAttendance(boolean value) {
        this.listarAtendimentosInicioViagem = value ? "S" : "N";
    }

    public boolean getListStartTripAttendance() {
        return "S".equals(listarAtendimentosInicioViagem);
    }

    public boolean isDeliveryListEnabled() {
        return "S".equals(listarAtendimentosInicioViagem);
    }

    public void setRequestMfaLoginCode(boolean value) {
        this.solicitarCodigoLoginMFARota = value ? "S" : "N";
    }

    public boolean getRequestMfaLoginCode() {
        return "S".equals(solicitarCodigoLoginMFARota);
    }

    public void setShowRememberLogin(boolean value) {
        this.exibirLembrarLogin = value ? "S" : "N";
    }

    public boolean getShowRememberLogin() {
        return "S".equals(exibirLembrarLogin);
    }

    public boolean isRememberMeEnabled() {
        return "S".equals(exibirLembrarLogin);
    }

    public void setRouteNameRegex(String value) {
        this.regexNomeRota = value;
    }

    public String getRouteNameFormat() {
        return regexNomeRota;
    }

    public void setUseNewBarcodeReader(boolean value) {
        this.utilizaNovoLeitorBarcode = value ? "S" : "N";
    }

    public boolean getUseNewBarcodeReader() {
        return "S".equals(utilizaNovoLeitorBarcode);
    }

    public boolean useOwnBarcodeReader() {
        return "S".equals(utilizaNovoLeitorBarcode);
    }

    public void setUseNewMobileCamera(boolean value) {
        this.utilizaNovaCamera = value ? "S" : "N";
    }

    public boolean getUseNewMobileCamera() {
        return "S".equals(utilizaNovaCamera);
    }

    public boolean isCameraXEnabled() {
        return "S".equals(utilizaNovaCamera);
    }

    public void setUseStartDayReader(boolean value) {
        this.utilizaLeitorInicioDia = value ? "S" : "N";
    }

    public boolean getUseStartDayReader() {
        return "S".equals(utilizaLeitorInicioDia);
    }

    public boolean isBarcodeNovoEnabled() {
        return "S".equals(utilizaLeitorInicioDia);
    }

    // The column stores the opposite of the location switch.
    public void setNoCoordinates(boolean value) {
        this.naoColetarCoordenadas = value ? "S" : "N";
    }

    public boolean isLocationEnabled() {
        return !"S".equals(naoColetarCoordenadas);
    }

    public void setLocationEnabled(boolean value) {
        this.naoColetarCoordenadas = value ? "N" : "S";
    }

    public void setSplitImageSending(boolean value) {
        this.envioImagensParticionado = value ? "S" : "N";
    }

    public boolean isSplitImageSending() {
        return "S".equals(envioImagensParticionado);
    }

    public void setUseDeliveryOccurrence(boolean value) {
        this.utilizaOcorrenciaEntrega = value ? "S" : "N";
    }

    public void setUseSimpleBarcodeList(boolean value) {
        this.utilizaListaCodigoBarraSimples = value ? "S" : "N";
    }

    public boolean isSimpleMode() {
        return "S".equals(utilizaListaCodigoBarraSimples);
    }

    public void setUseDeliveryVideo(boolean value) {
        this.utilizaVideoEntrega = value ? "S" : "N";
    }

    public boolean isVideoEnabled() {
        return "S".equals(utilizaVideoEntrega);
    }

    // A required helper means the helper login screen is shown.
    public void setRequiredHelper(boolean value) {
        this.ajudanteObrigatorio = value ? "S" : "N";
    }

    public boolean isHelperRequired() {
        return "S".equals(ajudanteObrigatorio);
    }

    public boolean requiresHelper() {
        return "S".equals(ajudanteObrigatorio);
    }

    public void setRequiredDeliveryVideos(boolean value) {
        this.videosObrigatoriosEntrega = value ? "S" : "N";
    }

    public boolean areDeliveryVideosRequired() {
        return "S".equals(videosObrigatoriosEntrega);
    }

    public boolean requiresDeliveryVideos() {
        return "S".equals(videosObrigatoriosEntrega);
    }

    public void setVideoCount(int value) {
        this.numeroVideos = value;
    }

    public int getVideoCount() {
        return numeroVideos;
    }

    // Options with no column. Text flags hold "S"/"N"; the rest are plain values.

    public boolean isTelefoneObrigatorio() {
        return "S".equals(telefoneObrigatorio);
    }

    public void setTelefoneObrigatorio(String value) {
        this.telefoneObrigatorio = value;
    }

    public boolean isClienteObrigatorio() {
        return "S".equals(clienteObrigatorio);
    }

    public void setClienteObrigatorio(String value) {
        this.clienteObrigatorio = value;
    }

    public boolean isTelefoneSempreVisivel() {
        return "S".equals(telefoneSempreVisivel);
    }

    public void setTelefoneSempreVisivel(String value) {
        this.telefoneSempreVisivel = value;
    }

    public boolean isTouching() {
        return "S".equals(touching);
    }

    public void setTouching(String value) {
        this.touching = value;
    }

    public boolean isBloquearCadastroCliente() {
        return "S".equals(bloquearCadastroCliente);
    }

    public void setBloquearCadastroCliente(String value) {
        this.bloquearCadastroCliente = value;
    }

    public boolean isAlterarSequenciaEntrega() {
        return "S".equals(alterarSequenciaEntrega);
    }

    public void setAlterarSequenciaEntrega(String value) {
        this.alterarSequenciaEntrega = value;
    }

    public boolean isInformarUltimoAtendimento() {
        return "S".equals(informarUltimoAtendimento);
    }

    public void setInformarUltimoAtendimento(String value) {
        this.informarUltimoAtendimento = value;
    }

    public boolean isOcultarBaixarPedidoColetaPosicaoIndicada() {
        return "S".equals(ocultarBaixarPedidoColetaPosicaoIndicada);
    }

    public void setOcultarBaixarPedidoColetaPosicaoIndicada(String value) {
        this.ocultarBaixarPedidoColetaPosicaoIndicada = value;
    }

    public boolean isInformarPrimeiroAtendimento() {
        return "S".equals(informarPrimeiroAtendimento);
    }

    public void setInformarPrimeiroAtendimento(String value) {
        this.informarPrimeiroAtendimento = value;
    }

    public boolean isInformarTipoEmbalagem() {
        return "S".equals(informarTipoEmbalagem);
    }

    public void setInformarTipoEmbalagem(String value) {
        this.informarTipoEmbalagem = value;
    }

    public boolean isOcultarApenasUltimosAtendimentos() {
        return "S".equals(ocultarApenasUltimosAtendimentos);
    }

    public void setOcultarApenasUltimosAtendimentos(String value) {
        this.ocultarApenasUltimosAtendimentos = value;
    }

    public boolean isModoRedeRestrita() {
        return "S".equals(modoRedeRestrita);
    }

    public void setModoRedeRestrita(String value) {
        this.modoRedeRestrita = value;
    }

    public boolean isAceitarCertificadosInvalidos() {
        return "S".equals(aceitarCertificadosInvalidos);
    }

    public void setAceitarCertificadosInvalidos(String value) {
        this.aceitarCertificadosInvalidos = value;
    }

    public boolean isLiberarModoUso2() {
        return "S".equals(liberarModoUso2);
    }

    public void setLiberarModoUso2(String value) {
        this.liberarModoUso2 = value;
    }

    public boolean isIniciarRotaInicio() {
        return "S".equals(iniciarRotaInicio);
    }

    public void setIniciarRotaInicio(String value) {
        this.iniciarRotaInicio = value;
    }

    public boolean isNotificarInicioRota() {
        return "S".equals(notificarInicioRota);
    }

    public void setNotificarInicioRota(String value) {
        this.notificarInicioRota = value;
    }

    public boolean isAtualizarGpsBaixoNivel() {
        return "S".equals(atualizarGpsBaixoNivel);
    }

    public void setAtualizarGpsBaixoNivel(String value) {
        this.atualizarGpsBaixoNivel = value;
    }

    public boolean isPermitirExclusaoPontoParada() {
        return "S".equals(permitirExclusaoPontoParada);
    }

    public void setPermitirExclusaoPontoParada(String value) {
        this.permitirExclusaoPontoParada = value;
    }

    public boolean isExibirPontoPartida() {
        return "S".equals(exibirPontoPartida);
    }

    public void setExibirPontoPartida(String value) {
        this.exibirPontoPartida = value;
    }

    public boolean isOtimizarRotaManualmente() {
        return "S".equals(otimizarRotaManualmente);
    }

    public void setOtimizarRotaManualmente(String value) {
        this.otimizarRotaManualmente = value;
    }

    public boolean isCentralizarMapa() {
        return "S".equals(centralizarMapa);
    }

    public void setCentralizarMapa(String value) {
        this.centralizarMapa = value;
    }

    public boolean isLayers() {
        return "S".equals(layers);
    }

    public void setLayers(String value) {
        this.layers = value;
    }

    public boolean isLocalizarMenosKm() {
        return "S".equals(localizarMenosKm);
    }

    public void setLocalizarMenosKm(String value) {
        this.localizarMenosKm = value;
    }

    public boolean isHabilitarMenuPersonalizado() {
        return "S".equals(habilitarMenuPersonalizado);
    }

    public void setHabilitarMenuPersonalizado(String value) {
        this.habilitarMenuPersonalizado = value;
    }

    public boolean isAlterarSequenciaEntregaChegouCliente() {
        return alterarSequenciaEntregaChegouCliente;
    }

    public void setAlterarSequenciaEntregaChegouCliente(boolean value) {
        this.alterarSequenciaEntregaChegouCliente = value;
    }

    public boolean isOcultarUltimosAtendimentos() {
        return ocultarUltimosAtendimentos;
    }

    public void setOcultarUltimosAtendimentos(boolean value) {
        this.ocultarUltimosAtendimentos = value;
    }

    public boolean isOcultarProximosAtendimentos() {
        return ocultarProximosAtendimentos;
    }

    public void setOcultarProximosAtendimentos(boolean value) {
        this.ocultarProximosAtendimentos = value;
    }

    public boolean isInicioFimAtendimento() {
        return inicioFimAtendimento;
    }

    public void setInicioFimAtendimento(boolean value) {
        this.inicioFimAtendimento = value;
    }

    public boolean isAtrasoZonaExcluida() {
        return atrasoZonaExcluida;
    }

    public void setAtrasoZonaExcluida(boolean value) {
        this.atrasoZonaExcluida = value;
    }

    public boolean isReforcarAtrasoZonaExcluida() {
        return reforcarAtrasoZonaExcluida;
    }

    public void setReforcarAtrasoZonaExcluida(boolean value) {
        this.reforcarAtrasoZonaExcluida = value;
    }

    public boolean isInformarHorarioInicioFimRotaPadrao() {
        return informarHorarioInicioFimRotaPadrao;
    }

    public void setInformarHorarioInicioFimRotaPadrao(boolean value) {
        this.informarHorarioInicioFimRotaPadrao = value;
    }

    public boolean isBloquearExclusaoAtraso() {
        return bloquearExclusaoAtraso;
    }

    public void setBloquearExclusaoAtraso(boolean value) {
        this.bloquearExclusaoAtraso = value;
    }

    public boolean isOcultarAtendimentosRealizados() {
        return ocultarAtendimentosRealizados;
    }

    public void setOcultarAtendimentosRealizados(boolean value) {
        this.ocultarAtendimentosRealizados = value;
    }

    public boolean isFinalizarForaRota() {
        return finalizarForaRota;
    }

    public void setFinalizarForaRota(boolean value) {
        this.finalizarForaRota = value;
    }

    public boolean isObrigarInformarMotivo() {
        return obrigarInformarMotivo;
    }

    public void setObrigarInformarMotivo(boolean value) {
        this.obrigarInformarMotivo = value;
    }

    public boolean isRedigitarCodigoCliente() {
        return redigitarCodigoCliente;
    }

    public void setRedigitarCodigoCliente(boolean value) {
        this.redigitarCodigoCliente = value;
    }

    public boolean isValidarOrdemColetas() {
        return validarOrdemColetas;
    }

    public void setValidarOrdemColetas(boolean value) {
        this.validarOrdemColetas = value;
    }

    public boolean isForcarFinalizarRotaView() {
        return forcarFinalizarRotaView;
    }

    public void setForcarFinalizarRotaView(boolean value) {
        this.forcarFinalizarRotaView = value;
    }

    public boolean isPermitirFinalizarRotaOffline() {
        return permitirFinalizarRotaOffline;
    }

    public void setPermitirFinalizarRotaOffline(boolean value) {
        this.permitirFinalizarRotaOffline = value;
    }

    public boolean isPermitirOrdenacaoMultiplosPedidos() {
        return permitirOrdenacaoMultiplosPedidos;
    }

    public void setPermitirOrdenacaoMultiplosPedidos(boolean value) {
        this.permitirOrdenacaoMultiplosPedidos = value;
    }

    public boolean isIniciarFluxoPonderada() {
        return iniciarFluxoPonderada;
    }

    public void setIniciarFluxoPonderada(boolean value) {
        this.iniciarFluxoPonderada = value;
    }

    public boolean isOcultarItemDriver() {
        return ocultarItemDriver;
    }

    public void setOcultarItemDriver(boolean value) {
        this.ocultarItemDriver = value;
    }

    public boolean isAtualizarMenuFrequentemente() {
        return atualizarMenuFrequentemente;
    }

    public void setAtualizarMenuFrequentemente(boolean value) {
        this.atualizarMenuFrequentemente = value;
    }

    public boolean isPedirOtimizarEnderecos() {
        return pedirOtimizarEnderecos;
    }

    public void setPedirOtimizarEnderecos(boolean value) {
        this.pedirOtimizarEnderecos = value;
    }

    public boolean isConfigurarOpenstreetGoogle() {
        return configurarOpenstreetGoogle;
    }

    public void setConfigurarOpenstreetGoogle(boolean value) {
        this.configurarOpenstreetGoogle = value;
    }

    public boolean isTiposExpedicoesCombos() {
        return tiposExpedicoesCombos;
    }

    public void setTiposExpedicoesCombos(boolean value) {
        this.tiposExpedicoesCombos = value;
    }

    public boolean isObrigarIncluirFotoIndicarEncontraCliente() {
        return obrigarIncluirFotoIndicarEncontraCliente;
    }

    public void setObrigarIncluirFotoIndicarEncontraCliente(boolean value) {
        this.obrigarIncluirFotoIndicarEncontraCliente = value;
    }

    public boolean isHabilitarAvaliacao() {
        return habilitarAvaliacao;
    }

    public void setHabilitarAvaliacao(boolean value) {
        this.habilitarAvaliacao = value;
    }

    public boolean isOcultarBotaoControleCarregarPontos() {
        return ocultarBotaoControleCarregarPontos;
    }

    public void setOcultarBotaoControleCarregarPontos(boolean value) {
        this.ocultarBotaoControleCarregarPontos = value;
    }

    // Read-only options: nothing sets them, so they keep their false default.

    public boolean isSaleConfirmRequired() {
        return saleConfirmRequired;
    }

    public boolean requiresSaleConfirmation() {
        return saleConfirmRequired;
    }

    public boolean isReceiptTextMode() {
        return receiptTextMode;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isPendenciesEnabled() {
        return pendenciesEnabled;
    }

    public boolean isExportEnabled() {
        return exportEnabled;
    }

    public boolean isMetricsEnabled() {
        return metricsEnabled;
    }

    public boolean isQuickConfigEnabled() {
        return quickConfigEnabled;
    }

    public boolean isExtraExportEnabled() {
        return extraExportEnabled;
    }

    public boolean isClearDataEnabled() {
        return clearDataEnabled;
    }

    public boolean isQueryResultsEnabled() {
        return queryResultsEnabled;
    }

    public boolean isAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    public boolean isSimplified() {
        return simplified;
    }

    public boolean isPlateMode() {
        return plateMode;
    }

    public boolean isCodigoBarrasDescricao() {
        return codigoBarrasDescricao;
    }

    public int getModeloGrupos() {
        return modeloGrupos;
    }

    public void setModeloGrupos(int value) {
        this.modeloGrupos = value;
    }

    public int getQtdAtendimentos() {
        return qtdAtendimentos;
    }

    public void setQtdAtendimentos(int value) {
        this.qtdAtendimentos = value;
    }

    public int getQtdPeriodoAtendimento() {
        return qtdPeriodoAtendimento;
    }

    public void setQtdPeriodoAtendimento(int value) {
        this.qtdPeriodoAtendimento = value;
    }

    public int getAtrasoPermitido() {
        return atrasoPermitido;
    }

    public void setAtrasoPermitido(int value) {
        this.atrasoPermitido = value;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int value) {
        this.timeOut = value;
    }

    public int getRadiusPontoPartida() {
        return radiusPontoPartida;
    }

    public void setRadiusPontoPartida(int value) {
        this.radiusPontoPartida = value;
    }

    public int getRadiusClientes() {
        return radiusClientes;
    }

    public void setRadiusClientes(int value) {
        this.radiusClientes = value;
    }

    public int getDistanciaLocalizarMenosKm() {
        return distanciaLocalizarMenosKm;
    }

    public void setDistanciaLocalizarMenosKm(int value) {
        this.distanciaLocalizarMenosKm = value;
    }

    public String getUrlBuscaCep() {
        return urlBuscaCep;
    }

    public void setUrlBuscaCep(String value) {
        this.urlBuscaCep = value;
    }

    public String getUrlBuscaEndereco() {
        return urlBuscaEndereco;
    }

    public void setUrlBuscaEndereco(String value) {
        this.urlBuscaEndereco = value;
    }

    public String getLinksHelp() {
        return linksHelp;
    }

    public void setLinksHelp(String value) {
        this.linksHelp = value;
    }

    public String getLinkReclamacao() {
        return linkReclamacao;
    }

    public void setLinkReclamacao(String value) {
        this.linkReclamacao = value;
    }

    // Both names set the same last login, kept in memory only; callers blank it on reset.
    public void setLastLogin(String value) {
        this.ultimoLogin = value;
    }

    public void setLastUser(String value) {
        this.ultimoLogin = value;
    }

    // The unlock code is what getCodigo reports; it is kept in memory only.
    public void setUnlockCode(String value) {
        this.codigo = value;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Required photos in all: delivery photos plus invoice photos.
     */
    public int getMinItems() {
        return numeroFotos + numeroFotosDocumentoFiscal;
    }

    public int getLimitCount() {
        return numeroFotos + numeroFotosDocumentoFiscal;
    }

    /**
     * Makes this record the current one.
     */
    public void commit() {
        setCurrent(this);
    }

    /**
     * Reads the "-" form written by toString: sort key, positioning time and distance, the four
     * macro and menu flags, start and end day distances, time between macros, then the maps key.
     * The key comes last so a "-" inside it is kept; a missing key reads as "". A short or
     * non-numeric list throws.
     */
    public void loadFromArgs(String[] args) {
        setOrdenacaoListaEntregas(args[0]);
        setTempoPosicionamento(Integer.parseInt(args[1].trim()));
        setDistanciaPosicionamento(Integer.parseInt(args[2].trim()));
        setUtilizaMacroInicioAtendimento(args[3]);
        setUtilizaMacrosAlmoco(args[4]);
        setUtilizaMacrosFinalizacao(args[5]);
        setUtilizaMenuEmergencia(args[6]);
        setDistanciaInicioDiaAuto(Integer.parseInt(args[7].trim()));
        setDistanciaFimDiaAuto(Integer.parseInt(args[8].trim()));
        setTempoEntreMacros(Integer.parseInt(args[9].trim()));
        setChaveMapaGoogleMaps(args.length > 10 ? String.join("-", Arrays.copyOfRange(args, 10, args.length)) : "");
    }

    /**
     * The "-" form read by loadFromArgs, for example "SequenciaEntrega-0-0-N-N-N-N-0-0-0-".
     */
    @Override
    public String toString() {
        return getOrdenacaoListaEntregas()
            + "-" + getTempoPosicionamento()
            + "-" + getDistanciaPosicionamento()
            + "-" + getUtilizaMacroInicioAtendimento()
            + "-" + getUtilizaMacrosAlmoco()
            + "-" + getUtilizaMacrosFinalizacao()
            + "-" + getUtilizaMenuEmergencia()
            + "-" + getDistanciaInicioDiaAuto()
            + "-" + getDistanciaFimDiaAuto()
            + "-" + getTempoEntreMacros()
            + "-" + getChaveMapaGoogleMaps();
    }

    /**
     * The JSON settings payload, with the keys and value types the settings parser reads: flags
     * as booleans, numbers as ints, the rest as text.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("OrdenacaoListaEntregas", getOrdenacaoListaEntregas());
            json.put("TempoPosicionamento", getTempoPosicionamento());
            json.put("DistanciaPosicionamento", getDistanciaPosicionamento());
            json.put("UtilizaMacroInicioAtendimento", "S".equals(getUtilizaMacroInicioAtendimento()));
            json.put("UtilizaMacrosAlmoco", "S".equals(getUtilizaMacrosAlmoco()));
            json.put("DistanciaInicioDiaAuto", getDistanciaInicioDiaAuto());
            json.put("DistanciaFimDiaAuto", getDistanciaFimDiaAuto());
            json.put("TempoEntreMacros", getTempoEntreMacros());
            json.put("ChaveMapaGoogleMaps", getChaveMapaGoogleMaps());
            json.put("Idioma", getIdioma());
            json.put("UtilizaImagemEntrega", "S".equals(getUtilizaImagemEntrega()));
            json.put("VerificaDistanciaEntrega", "S".equals(getVerificaDistanciaEntrega()));
            json.put("DistanciaMaximaEntrega", getDistanciaMaximaEntrega());
            json.put("UtilizaMapa", "S".equals(getUtilizaMapa()));
            json.put("UtilizaNavegacao", "S".equals(getUtilizaNavegacao()));
            json.put("GravarLog", "S".equals(getGravarLog()));
            json.put("ExibirAlertaDescanso", "S".equals(getExibirAlertaDescanso()));
            json.put("TempoAlertaDescanso", getTempoAlertaDescanso());
            json.put("TempoEnvioDados", getTempoEnvioDados());
            json.put("UtilizaMacrosIntervalo", "S".equals(getUtilizaMacrosIntervalo()));
            json.put("UtilizaMacrosPernoite", "S".equals(getUtilizaMacrosPernoite()));
            json.put("TempoReinicializacaoGps", getTempoReinicializacaoGps());
            json.put("UtilizaMenuCodigoBarras", "S".equals(getUtilizaMenuCodigoBarras()));
            json.put("EnvioLogAutomatico", "S".equals(getEnvioLogAutomatico()));
            json.put("UtilizaNomeMotorista", "S".equals(getUtilizaNomeMotorista()));
            json.put("UtilizaLeituraOdometro", "S".equals(getUtilizaLeituraOdometro()));
            json.put("UtilizaPlacaInicioDia", "S".equals(getUtilizaPlacaInicioDia()));
            json.put("UtilizaMacroInicioViagem", "S".equals(getUtilizaMacroInicioViagem()));
            json.put("UtilizaProximoCliente", "S".equals(getUtilizaProximoCliente()));
            json.put("LembrarPlacaInicioDia", "S".equals(getLembrarPlacaInicioDia()));
            json.put("SolicitarAssinaturaEntrega", "S".equals(getSolicitarAssinaturaEntrega()));
            json.put("PermitirCopiaCodigoBarra", "S".equals(getPermitirCopiaCodigoBarra()));
            json.put("UtilizaPontoParada", "S".equals(getUtilizaPontoParada()));
            json.put("NotificacaoNovaMensagem", "S".equals(getNotificacaoNovaMensagem()));
            json.put("MomentoAssinaturaEntrega", getMomentoAssinaturaEntrega());
            json.put("SolicitarDadosClienteEntrega", "S".equals(getSolicitarDadosClienteEntrega()));
            json.put("UtilizaTemperaturaBlueTooth", "S".equals(getUtilizaTemperaturaBlueTooth()));
            json.put("NomeDispositivoTemperaturaBlueTooth", getNomeDispositivoTemperaturaBlueTooth());
            json.put("IntervaloLeituraTemperaturaMinutos", getIntervaloLeituraTemperaturaMinutos());
            json.put("FotosObrigatoriasEntrega", "S".equals(getFotosObrigatoriasEntrega()));
            json.put("NumeroFotos", getNumeroFotos());
            json.put("NumeroFotosDocumentoFiscal", getNumeroFotosDocumentoFiscal());
            json.put("OcorrenciaUnicaEntrega", "S".equals(getOcorrenciaUnicaEntrega()));
            json.put("UtilizaImagemEntregaAltaQualidade", "S".equals(getUtilizaImagemEntregaAltaQualidade()));
            json.put("UtilizaImagemDocumentoFiscal", "S".equals(getUtilizaImagemDocumentoFiscal()));
            json.put("NivelBateriaNotificacao", getNivelBateriaNotificacao());
            json.put("ChegadaPorRaio", "S".equals(getChegadaPorRaio()));
            json.put("AlertaDeslocamento", "S".equals(getAlertaDeslocamento()));
            json.put("RegexCodigoBarra", getRegexCodigoBarra());
            json.put("RegexPlaca", getRegexPlaca());
            json.put("FotoAposInicioAtendimento", "S".equals(getFotoAposInicioAtendimento()));
            json.put("RegexNumeroCaixa", getRegexNumeroCaixa());
            json.put("LeituraCodigoBarraCamera", "S".equals(getLeituraCodigoBarraCamera()));
            json.put("UtilizaSistemaCaixas", "S".equals(getUtilizaSistemaCaixas()));
            json.put("UtilizaMenuFormulariosDinamicos", "S".equals(getUtilizaMenuFormulariosDinamicos()));
            json.put("UtilizaProcessoFotoAntigo", "S".equals(getUtilizaProcessoFotoAntigo()));
            json.put("QualidadeImagem", getQualidadeImagem());
            json.put("UtilizaLigacaoTelefonicaCliente", "S".equals(getUtilizaLigacaoTelefonicaCliente()));
            json.put("LimparJCodigoBarra", "S".equals(getLimparJCodigoBarra()));
            json.put("ExibirSomenteUmProximoCliente", "S".equals(getExibirSomenteUmProximoCliente()));
            json.put("PermitirVerCodigosBarrasSetores", "S".equals(getPermitirVerCodigosBarrasSetores()));
            // The payload spells this key without the plural "s" of the column.
            json.put("ListarAtendimentoInicioViagem", "S".equals(getListarAtendimentosInicioViagem()));
            json.put("SolicitarCodigoLoginMFARota", "S".equals(getSolicitarCodigoLoginMFARota()));
            json.put("ExibirLembrarLogin", "S".equals(getExibirLembrarLogin()));
            json.put("RegexNomeRota", getRegexNomeRota());
            json.put("UtilizaNovoLeitorBarcode", "S".equals(getUtilizaNovoLeitorBarcode()));
            json.put("UtilizaNovaCameraMobileMAXXI", "S".equals(getUtilizaNovaCamera()));
            json.put("UtilizaLeitorInicioDia", "S".equals(getUtilizaLeitorInicioDia()));
            json.put("NaoColetarCoordenadas", "S".equals(getNaoColetarCoordenadas()));
            json.put("EnvioImagensParticionado", "S".equals(getEnvioImagensParticionado()));
            json.put("UtilizaOcorrenciaEntrega", "S".equals(getUtilizaOcorrenciaEntrega()));
            json.put("UtilizaListaCodigoBarraSimples", "S".equals(getUtilizaListaCodigoBarraSimples()));
            json.put("UtilizaVideoEntrega", "S".equals(getUtilizaVideoEntrega()));
            json.put("AjudanteObrigatorio", "S".equals(getAjudanteObrigatorio()));
            json.put("VideosObrigatoriosEntrega", "S".equals(getVideosObrigatoriosEntrega()));
            json.put("NumeroVideos", getNumeroVideos());
        } catch (JSONException e) {
            // put only fails on non-finite numbers, which these fields cannot hold.
        }
        return json.toString();
    }
}
