/*
 * Builds and migrates the schema of the local SQLite database file named routing, in place and
 * without version-numbered steps. onCreate calls one builder per table. Each builder issues CREATE
 * TABLE IF NOT EXISTS with the table's first set of columns, then calls addColumnIfMissing for
 * every column added later. addColumnIfMissing probes for the column, adds it when the probe
 * fails, and backfills the rows already present. Because every statement is conditional, onCreate
 * can run again on a populated file: onUpgrade and createAllTables both rely on that to bring an
 * old file up to the current shape. vacuumDatabase compacts the same file on request.
 */
package app.routing;

import app.util.CommonUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose schema lives entirely in the table builders below. There is no per-version
 * migration code, so adding a column means appending one more addColumnIfMissing call to the right
 * builder rather than writing an upgrade step.
 */
public class RoutingDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The helper opens the file lazily, on the first getReadableDatabase or getWritableDatabase
     * call. The framework then calls onCreate when the file's stored version is 0 and onUpgrade
     * when it is lower than the version given here. Raising the number is therefore what sends
     * existing installs through onUpgrade.
     */
    public RoutingDatabaseHelper(Context context)
    {
        // Uses the same file name, routing, that createAllTables and vacuumDatabase open directly,
        // so all three paths work on one database file. The null factory gives default cursors,
        // and 1 is the schema version the helper stamps after onCreate.
        super(context, "routing", null, 1);
    }

    /**
     * When the framework invokes onCreate or onUpgrade, it wraps the call in a transaction, so a
     * failure in any builder rolls back the whole sequence. No table declares a foreign key, so
     * the order of the calls below only groups them and can be changed freely. Each builder must
     * still create its own table before adding columns to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Every builder is idempotent: a table that already exists keeps its rows, and only the
        // columns it lacks are added and backfilled. That makes this whole sequence the migration
        // path for older files as well as the first-run path.
        createRotaTable(db);
        createEntregaTable(db);
        createMacroTable(db);
        createMensagemTable(db);
        createMacroFilaTable(db);
        createPosicionamentoFilaTable(db);
        createMensagemFilaTable(db);
        // Configuracao receives the largest set of added columns. Its backfilled values become the
        // settings read from rows that existed before each column was introduced.
        createConfiguracaoTable(db);
        createTipoOcorrenciaTable(db);
        createPosicionamentoTable(db);
        createImagemEntregaTable(db);
        createMenuCustomizadoTable(db);
        createEntregaCodigoBarraTable(db);
        createOdometroFilaTable(db);
        createSenhaFormularioTable(db);
        createProximoClienteTable(db);
        createStatusAparelhoTable(db);
        createCustoRotaTable(db);
        createCustoRotaFilaTable(db);
        createTipoCustoRotaTable(db);
        createDadosEntregaFilaTable(db);
        createTemperaturaFilaTable(db);
        createRouteRecorderTable(db);
        createFormularioDinamicoTable(db);
        createFormularioDinamicoCampoTable(db);
        createFormularioDinamicoFilaTable(db);
        createFormularioDinamicoItemTable(db);
        // The tables built from here down are created with all their columns at once, except
        // ResumoCodigoBarraPendente, EntregaSaidaCaixa, LoginUsuario, RotaPedagio, ChegadaRaio and
        // Pedido, which also add columns later.
        createRotaGCMFilaTable(db);
        createOcorrenciaRotaFilaTable(db);
        createUltimaLeituraTemperaturaTable(db);
        createLoginUsuarioTable(db);
        createRotaPedagioTable(db);
        createChegadaRaioTable(db);
        createLogoutFilaTable(db);
        createEntregaSaidaCaixaTable(db);
        createLoginAjudanteTable(db);
        createFormularioDinamicoPendenteTable(db);
        createResumoCodigoBarraPendenteTable(db);
        createLoginMFATable(db);
        createOcorrenciaEntregaFilaTable(db);
        createNovaRotaTable(db);
        createNovaVersaoMobileMAXXIFilaTable(db);
        createParticionamentoImagensTable(db);
        createPedidoTable(db);
        createVideoEntregaTable(db);
        createParticionamentoVideosTable(db);
        createMudancaHorarioTable(db);
        createHorarioPausaEnvioDadosTable(db);
        // OcorrenciaRota is the last builder; a new table's builder call is appended after it, and
        // the order carries no meaning.
        createOcorrenciaRotaTable(db);
    }

    /**
     * Creates the Rota table and migrates it through its added columns. CHAR columns get TEXT
     * affinity in SQLite, so Classe and Conjunto hold ordinary text.
     */
    private void createRotaTable(SQLiteDatabase db)
    {
        // Every base column is NOT NULL with no default, so an insert that omits any of them, for
        // example CodigoCenario, fails with a constraint error. AUTOINCREMENT keeps _id values
        // strictly increasing and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS Rota ("
            + "_id 			     INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "IdVeiculo           TEXT NOT NULL,"
            + "IdRastreador        TEXT NOT NULL,"
            + "Data                TEXT NOT NULL,"
            + "Classe              CHAR NOT NULL,"
            + "Conjunto            CHAR NOT NULL,"
            + "Deposito            TEXT NOT NULL,"
            + "DepositoLatitude    TEXT NOT NULL,"
            + "DepositoLongitude   TEXT NOT NULL,"
            + "Cenario             TEXT NOT NULL,"
            + "CodigoCenario	     TEXT NOT NULL"
            + ")");

        // Worked example: String.valueOf(0) is concatenated into the script, giving UPDATE Rota
        // SET UltimoCodigoMensagemRecebida = 0. The UPDATE touches only rows present at migration
        // time. On a freshly created table it changes nothing, and later inserts that omit this
        // nullable column store NULL, not 0.
        addColumnIfMissing(db, "Rota", "UltimoCodigoMensagemRecebida", "ALTER TABLE Rota ADD COLUMN UltimoCodigoMensagemRecebida INT NULL", "UPDATE Rota SET UltimoCodigoMensagemRecebida = " + String.valueOf(0));
        // New text flags are backfilled with 'N', so rows written before the column existed read
        // as the flag being off rather than as NULL.
        addColumnIfMissing(db, "Rota", "VerificarNovasMensagens", "ALTER TABLE Rota ADD COLUMN VerificarNovasMensagens TEXT NULL", "UPDATE Rota SET VerificarNovasMensagens = 'N'");
        addColumnIfMissing(db, "Rota", "CodigoRota", "ALTER TABLE Rota ADD COLUMN CodigoRota INT NULL", "UPDATE Rota SET CodigoRota = 0");
        addColumnIfMissing(db, "Rota", "CodigoProcessamento", "ALTER TABLE Rota ADD COLUMN CodigoProcessamento INT NULL", "UPDATE Rota SET CodigoProcessamento = 0");
        addColumnIfMissing(db, "Rota", "NomeMotorista", "ALTER TABLE Rota ADD COLUMN NomeMotorista TEXT NULL", "UPDATE Rota SET NomeMotorista = ''");
        // OdometroInicial and the three Minutos columns below follow the same pattern: INT columns
        // backfilled with the literal 0, so old rows hold zero instead of NULL.
        addColumnIfMissing(db, "Rota", "OdometroInicial", "ALTER TABLE Rota ADD COLUMN OdometroInicial INT NULL", "UPDATE Rota SET OdometroInicial = " + String.valueOf(0));
        addColumnIfMissing(db, "Rota", "NomeAjudante1", "ALTER TABLE Rota ADD COLUMN NomeAjudante1 TEXT NULL", "UPDATE Rota SET NomeAjudante1 = ''");
        addColumnIfMissing(db, "Rota", "NomeAjudante2", "ALTER TABLE Rota ADD COLUMN NomeAjudante2 TEXT NULL", "UPDATE Rota SET NomeAjudante2 = ''");
        addColumnIfMissing(db, "Rota", "Placa", "ALTER TABLE Rota ADD COLUMN Placa TEXT NULL", "UPDATE Rota SET Placa = ''");
        // InicioLeituraTemperatura and FimLeituraTemperatura are added as a pair and both
        // backfilled with 'N', so old rows show neither reading as started nor finished.
        addColumnIfMissing(db, "Rota", "InicioLeituraTemperatura", "ALTER TABLE Rota ADD COLUMN InicioLeituraTemperatura TEXT NULL", "UPDATE Rota SET InicioLeituraTemperatura = 'N'");
        addColumnIfMissing(db, "Rota", "FimLeituraTemperatura", "ALTER TABLE Rota ADD COLUMN FimLeituraTemperatura TEXT NULL", "UPDATE Rota SET FimLeituraTemperatura = 'N'");
        // The three DepositoRetorno columns are backfilled with empty text, unlike the base
        // Deposito columns, which are NOT NULL and always filled by inserts.
        addColumnIfMissing(db, "Rota", "DepositoRetorno", "ALTER TABLE Rota ADD COLUMN DepositoRetorno TEXT NULL", "UPDATE Rota SET DepositoRetorno = ''");
        addColumnIfMissing(db, "Rota", "DepositoRetornoLatitude", "ALTER TABLE Rota ADD COLUMN DepositoRetornoLatitude TEXT NULL", "UPDATE Rota SET DepositoRetornoLatitude = ''");
        addColumnIfMissing(db, "Rota", "DepositoRetornoLongitude", "ALTER TABLE Rota ADD COLUMN DepositoRetornoLongitude TEXT NULL", "UPDATE Rota SET DepositoRetornoLongitude = ''");
        addColumnIfMissing(db, "Rota", "MinutosMinimoAlmoco", "ALTER TABLE Rota ADD COLUMN MinutosMinimoAlmoco INT NULL", "UPDATE Rota SET MinutosMinimoAlmoco = " + String.valueOf(0));
        addColumnIfMissing(db, "Rota", "MinutosMinimoDescanso", "ALTER TABLE Rota ADD COLUMN MinutosMinimoDescanso INT NULL", "UPDATE Rota SET MinutosMinimoDescanso = " + String.valueOf(0));
        addColumnIfMissing(db, "Rota", "MinutosMinimoPernoite", "ALTER TABLE Rota ADD COLUMN MinutosMinimoPernoite INT NULL", "UPDATE Rota SET MinutosMinimoPernoite = " + String.valueOf(0));
        // CodigoEmpresa is declared INT but backfilled with the quoted text '0'. Under SQLite
        // integer affinity that text is converted on storage, so existing rows end up with the
        // integer 0, the same result as the unquoted form used for CodigoRota.
        addColumnIfMissing(db, "Rota", "CodigoEmpresa", "ALTER TABLE Rota ADD COLUMN CodigoEmpresa INT NULL", "UPDATE Rota SET CodigoEmpresa = '" + String.valueOf(0) + "'");
        addColumnIfMissing(db, "Rota", "NomeRota", "ALTER TABLE Rota ADD COLUMN NomeRota TEXT NULL", "UPDATE Rota SET NomeRota = ''");
        // The last column added to Rota. New Rota columns are appended after this line, each with
        // its own probe, ALTER and backfill.
        addColumnIfMissing(db, "Rota", "CodigoExternoRota", "ALTER TABLE Rota ADD COLUMN CodigoExternoRota TEXT NULL", "UPDATE Rota SET CodigoExternoRota = ''");
    }

    /**
     * Creates the Entrega table, one row per stop of the route, and migrates it through its added
     * columns.
     */
    private void createEntregaTable(SQLiteDatabase db)
    {
        // Latitude and Longitude are TEXT here, so comparisons and ordering on them are textual
        // unless a query casts them. Devolucao is CHAR, which is TEXT affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS Entrega ("
            + "_id               INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "CodigoCliente     TEXT NOT NULL,"
            + "NomeCliente       TEXT NOT NULL,"
            + "Endereco          TEXT NOT NULL,"
            + "Bairro            TEXT NOT NULL,"
            + "CEP               TEXT NOT NULL,"
            + "Contato           TEXT NOT NULL,"
            + "Cidade            TEXT NOT NULL,"
            + "Estado            TEXT NOT NULL,"
            + "TipoCliente       TEXT NOT NULL,"
            + "Latitude          TEXT NOT NULL,"
            + "Longitude         TEXT NOT NULL,"
            + "IdProduto         TEXT NOT NULL,"
            + "IdPedido          TEXT NOT NULL,"
            + "Tamanho           TEXT NOT NULL,"
            + "Conjunto          CHAR NOT NULL,"
            + "Classe            CHAR NOT NULL,"
            + "Data              TEXT NOT NULL,"
            + "VolumeVendas      TEXT NOT NULL,"
            + "Comentarios       TEXT NOT NULL,"
            + "IdMacro           INTEGER NOT NULL,"
            + "DataHoraMacro	   TEXT NOT NULL,"
            + "Devolucao         CHAR NOT NULL,"
            + "SequenciaEntrega  INTEGER NOT NULL"
            + ")");

        // CodigoEntrega is TEXT, so the backfilled '0' stays the text 0, and matching against it
        // must also use text.
        addColumnIfMissing(db, "Entrega", "CodigoEntrega", "ALTER TABLE Entrega ADD COLUMN CodigoEntrega TEXT NULL", "UPDATE Entrega SET CodigoEntrega = '0'");
        // The Possui flags added here and below all backfill 'N', so rows created before each flag
        // existed read as not having that item.
        addColumnIfMissing(db, "Entrega", "PossuiImagemDevolucao", "ALTER TABLE Entrega ADD COLUMN PossuiImagemDevolucao TEXT NULL", "UPDATE Entrega SET PossuiImagemDevolucao = 'N'");
        addColumnIfMissing(db, "Entrega", "PossuiQtdeEntrega", "ALTER TABLE Entrega ADD COLUMN PossuiQtdeEntrega TEXT NULL", "UPDATE Entrega SET PossuiQtdeEntrega = 'N'");
        addColumnIfMissing(db, "Entrega", "SenhaEntrega", "ALTER TABLE Entrega ADD COLUMN SenhaEntrega TEXT NULL", "UPDATE Entrega SET SenhaEntrega = ''");
        addColumnIfMissing(db, "Entrega", "ComentariosOcorrencia", "ALTER TABLE Entrega ADD COLUMN ComentariosOcorrencia TEXT NULL", "UPDATE Entrega SET ComentariosOcorrencia = ''");
        addColumnIfMissing(db, "Entrega", "PossuiCodigoBarras", "ALTER TABLE Entrega ADD COLUMN PossuiCodigoBarras TEXT NULL", "UPDATE Entrega SET PossuiCodigoBarras = 'N'");
        addColumnIfMissing(db, "Entrega", "PossuiSenhaCodigoBarras", "ALTER TABLE Entrega ADD COLUMN PossuiSenhaCodigoBarras TEXT NULL", "UPDATE Entrega SET PossuiSenhaCodigoBarras = 'N'");
        addColumnIfMissing(db, "Entrega", "IdTipoOcorrencia", "ALTER TABLE Entrega ADD COLUMN IdTipoOcorrencia TEXT NULL", "UPDATE Entrega SET IdTipoOcorrencia = ''");
        addColumnIfMissing(db, "Entrega", "PossuiAssinatura", "ALTER TABLE Entrega ADD COLUMN PossuiAssinatura TEXT NULL", "UPDATE Entrega SET PossuiAssinatura = 'N'");
        // The quantities are TEXT, so existing rows get the text '0'. Compared as text, '10' sorts
        // before '9'; numeric ordering or arithmetic on these columns needs a CAST.
        addColumnIfMissing(db, "Entrega", "QuantidadeRetirada", "ALTER TABLE Entrega ADD COLUMN QuantidadeRetirada TEXT NULL", "UPDATE Entrega SET QuantidadeRetirada = '0'");
        addColumnIfMissing(db, "Entrega", "QuantidadeEntregue", "ALTER TABLE Entrega ADD COLUMN QuantidadeEntregue TEXT NULL", "UPDATE Entrega SET QuantidadeEntregue = '0'");
        addColumnIfMissing(db, "Entrega", "PossuiImagemEntrega", "ALTER TABLE Entrega ADD COLUMN PossuiImagemEntrega TEXT NULL", "UPDATE Entrega SET PossuiImagemEntrega = 'N'");
        // ChaveInicioAtendimento is backfilled empty, and its companion ChaveInicioAtendimentoLida
        // with 'N', so old rows carry no key and count as not read.
        addColumnIfMissing(db, "Entrega", "ChaveInicioAtendimento", "ALTER TABLE Entrega ADD COLUMN ChaveInicioAtendimento TEXT NULL", "UPDATE Entrega SET ChaveInicioAtendimento = ''");
        addColumnIfMissing(db, "Entrega", "ChaveInicioAtendimentoLida", "ALTER TABLE Entrega ADD COLUMN ChaveInicioAtendimentoLida TEXT NULL", "UPDATE Entrega SET ChaveInicioAtendimentoLida = 'N'");
        addColumnIfMissing(db, "Entrega", "PossuiDadosEntregaCliente", "ALTER TABLE Entrega ADD COLUMN PossuiDadosEntregaCliente TEXT NULL", "UPDATE Entrega SET PossuiDadosEntregaCliente = 'N'");
        addColumnIfMissing(db, "Entrega", "DataHoraChegadaPlanejada", "ALTER TABLE Entrega ADD COLUMN DataHoraChegadaPlanejada TEXT NULL", "UPDATE Entrega SET DataHoraChegadaPlanejada = ''");
        // JAInicial1, JAFinal1, JAInicial2 and JAFinal2 are added as four separate nullable text
        // columns, each backfilled with empty text.
        addColumnIfMissing(db, "Entrega", "JAInicial1", "ALTER TABLE Entrega ADD COLUMN JAInicial1 TEXT NULL", "UPDATE Entrega SET JAInicial1 = ''");
        addColumnIfMissing(db, "Entrega", "JAFinal1", "ALTER TABLE Entrega ADD COLUMN JAFinal1 TEXT NULL", "UPDATE Entrega SET JAFinal1 = ''");
        addColumnIfMissing(db, "Entrega", "JAInicial2", "ALTER TABLE Entrega ADD COLUMN JAInicial2 TEXT NULL", "UPDATE Entrega SET JAInicial2 = ''");
        addColumnIfMissing(db, "Entrega", "JAFinal2", "ALTER TABLE Entrega ADD COLUMN JAFinal2 TEXT NULL", "UPDATE Entrega SET JAFinal2 = ''");
        // Peso and Volume are TEXT backfilled with '0', the same text-versus-number caveat as the
        // quantity columns above.
        addColumnIfMissing(db, "Entrega", "Peso", "ALTER TABLE Entrega ADD COLUMN Peso TEXT NULL", "UPDATE Entrega SET Peso = '0'");
        addColumnIfMissing(db, "Entrega", "Volume", "ALTER TABLE Entrega ADD COLUMN Volume TEXT NULL", "UPDATE Entrega SET Volume = '0'");
        addColumnIfMissing(db, "Entrega", "NumerosPedidos", "ALTER TABLE Entrega ADD COLUMN NumerosPedidos TEXT NULL", "UPDATE Entrega SET NumerosPedidos = ''");
        addColumnIfMissing(db, "Entrega", "Telefone", "ALTER TABLE Entrega ADD COLUMN Telefone TEXT NULL", "UPDATE Entrega SET Telefone = ''");
        addColumnIfMissing(db, "Entrega", "InstrucoesEntrega", "ALTER TABLE Entrega ADD COLUMN InstrucoesEntrega TEXT NULL", "UPDATE Entrega SET InstrucoesEntrega = ''");
        // TipoEntrega and NomeTipoEntrega are migrated together: old rows get the pair 0 and
        // 'Entrega', so the numeric type and its label stay consistent for them.
        addColumnIfMissing(db, "Entrega", "TipoEntrega", "ALTER TABLE Entrega ADD COLUMN TipoEntrega INT NULL", "UPDATE Entrega SET TipoEntrega = " + String.valueOf(0));
        addColumnIfMissing(db, "Entrega", "NomeTipoEntrega", "ALTER TABLE Entrega ADD COLUMN NomeTipoEntrega TEXT NULL", "UPDATE Entrega SET NomeTipoEntrega = 'Entrega'");
        addColumnIfMissing(db, "Entrega", "DataHoraMacroChegada", "ALTER TABLE Entrega ADD COLUMN DataHoraMacroChegada TEXT NULL", "UPDATE Entrega SET DataHoraMacroChegada = ''");
        addColumnIfMissing(db, "Entrega", "DataHoraLimiteEntrega", "ALTER TABLE Entrega ADD COLUMN DataHoraLimiteEntrega TEXT NULL", "UPDATE Entrega SET DataHoraLimiteEntrega = ''");
        // The last column added to Entrega, backfilled with empty text.
        addColumnIfMissing(db, "Entrega", "Bandeira", "ALTER TABLE Entrega ADD COLUMN Bandeira TEXT NULL", "UPDATE Entrega SET Bandeira = ''");
    }

    /**
     * Creates the Macro table. Each event has a CHAR flag and one or two DataHora text columns,
     * all NOT NULL in the base definition.
     */
    private void createMacroTable(SQLiteDatabase db)
    {
        // Inserts must supply every flag and timestamp column, even for events that have not
        // happened, since none of these columns has a default.
        db.execSQL("CREATE TABLE IF NOT EXISTS Macro ("
            + "_id                       INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Importacao                CHAR    NOT NULL,"
            + "DataHoraImportacao        TEXT    NOT NULL,"
            + "InicioDia                 CHAR    NOT NULL,"
            + "DataHoraInicioDia         TEXT    NOT NULL,"
            + "Almoco                    CHAR    NOT NULL,"
            + "DataHoraSaidaAlmoco       TEXT    NOT NULL,"
            + "DataHoraRetornoAlmoco     TEXT    NOT NULL,"
            + "FimDia                    CHAR    NOT NULL,"
            + "DataHoraFimDia            TEXT    NOT NULL,"
            + "RetornoDeposito           CHAR    NOT NULL,"
            + "DataHoraRetornoDeposito   TEXT    NOT NULL"
            + ")");

        // Intervalo and its two timestamps below are backfilled with 'N' and empty text, so old
        // rows read as no break taken. Pernoite follows the same three-column pattern.
        addColumnIfMissing(db, "Macro", "Intervalo", "ALTER TABLE Macro ADD COLUMN Intervalo CHAR NULL", "UPDATE Macro SET Intervalo = 'N'");
        addColumnIfMissing(db, "Macro", "DataHoraSaidaIntervalo", "ALTER TABLE Macro ADD COLUMN DataHoraSaidaIntervalo TEXT NULL",  "UPDATE Macro SET DataHoraSaidaIntervalo = ''");
        addColumnIfMissing(db, "Macro", "DataHoraRetornoIntervalo", "ALTER TABLE Macro ADD COLUMN DataHoraRetornoIntervalo TEXT NULL",  "UPDATE Macro SET DataHoraRetornoIntervalo = ''");
        addColumnIfMissing(db, "Macro", "Pernoite", "ALTER TABLE Macro ADD COLUMN Pernoite CHAR NULL", "UPDATE Macro SET Pernoite = 'N'");
        addColumnIfMissing(db, "Macro", "DataHoraSaidaPernoite", "ALTER TABLE Macro ADD COLUMN DataHoraSaidaPernoite TEXT NULL",  "UPDATE Macro SET DataHoraSaidaPernoite = ''");
        addColumnIfMissing(db, "Macro", "DataHoraRetornoPernoite", "ALTER TABLE Macro ADD COLUMN DataHoraRetornoPernoite TEXT NULL",  "UPDATE Macro SET DataHoraRetornoPernoite = ''");
        // The two DataHoraUltimaAtualizacao columns are backfilled with empty text, so old rows
        // carry no last-update time.
        addColumnIfMissing(db, "Macro", "DataHoraUltimaAtualizacaoConfiguracao", "ALTER TABLE Macro ADD COLUMN DataHoraUltimaAtualizacaoConfiguracao TEXT NULL",  "UPDATE Macro SET DataHoraUltimaAtualizacaoConfiguracao = ''");
        addColumnIfMissing(db, "Macro", "DataHoraUltimaAtualizacaoItensEnvenenados", "ALTER TABLE Macro ADD COLUMN DataHoraUltimaAtualizacaoItensEnvenenados TEXT NULL",  "UPDATE Macro SET DataHoraUltimaAtualizacaoItensEnvenenados = ''");
        // RotaCarregada and DataHoraRotaCarregada form another flag-and-timestamp pair, backfilled
        // with 'N' and empty text.
        addColumnIfMissing(db, "Macro", "RotaCarregada", "ALTER TABLE Macro ADD COLUMN RotaCarregada CHAR NULL", "UPDATE Macro SET RotaCarregada = 'N'");
        addColumnIfMissing(db, "Macro", "DataHoraRotaCarregada", "ALTER TABLE Macro ADD COLUMN DataHoraRotaCarregada TEXT NULL",  "UPDATE Macro SET DataHoraRotaCarregada = ''");
    }

    /**
     * Creates the Mensagem table, which holds each message's code, text and type, plus columns
     * added later.
     */
    private void createMensagemTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS Mensagem ("
            + "_id                       INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoMensagem            INTEGER NOT NULL,"
            + "TextoMensagem         	   TEXT    NOT NULL,"
            + "Tipo					   TEXT	   NOT NULL"
            + ")");

        // CommonUtils.currentTimestamp() is evaluated once, when the migration script is built.
        // Every row already present receives that same migration-time value, not the time its own
        // message arrived.
        addColumnIfMissing(db, "Mensagem", "DataHoraMensagem", "ALTER TABLE Mensagem ADD COLUMN DataHoraMensagem TEXT NULL", "UPDATE Mensagem SET DataHoraMensagem = '" + CommonUtils.currentTimestamp() + "'");
        // NomeUsuario, IdCliente and NomeCliente are backfilled with empty text, so old messages
        // have no sender or client.
        addColumnIfMissing(db, "Mensagem", "NomeUsuario", "ALTER TABLE Mensagem ADD COLUMN NomeUsuario TEXT NULL", "UPDATE Mensagem SET NomeUsuario = ''");
        addColumnIfMissing(db, "Mensagem", "IdCliente", "ALTER TABLE Mensagem ADD COLUMN IdCliente TEXT NULL", "UPDATE Mensagem SET IdCliente = ''");
        addColumnIfMissing(db, "Mensagem", "NomeCliente", "ALTER TABLE Mensagem ADD COLUMN NomeCliente TEXT NULL", "UPDATE Mensagem SET NomeCliente = ''");
    }

    /**
     * Creates the MacroFila queue. Its base columns copy route identity (IdRastreador, Data,
     * Classe, Conjunto, CodigoCenario) plus the event, the position and its accuracy, all NOT
     * NULL.
     */
    private void createMacroFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS MacroFila ("
            + "_id                       INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdRastreador      		   TEXT    NOT NULL,"
            + "Data              		   TEXT    NOT NULL,"
            + "Classe            		   CHAR    NOT NULL,"
            + "Conjunto          		   CHAR    NOT NULL,"
            + "CodigoCenario         	   TEXT    NOT NULL,"
            + "IdEntrega				   INTEGER NOT NULL,"
            + "CodigoCliente			   TEXT	   NOT NULL,"
            + "IdMacro            	   	   INTEGER NOT NULL,"
            + "DataHoraMacro         	   TEXT    NOT NULL,"
            + "Latitude				   TEXT	   NOT NULL,"
            + "Longitude				   TEXT	   NOT NULL,"
            + "Acuracidade			   TEXT    NOT NULL,"
            + "Complemento			   TEXT    NOT NULL"
            + ")");

        // Adds the retry counter as a nullable INT backfilled with 0. Rows inserted later without
        // it hold NULL rather than 0, unlike the newer queue tables that declare the counter NOT
        // NULL.
        addColumnIfMissing(db, "MacroFila", "NumeroTentativasProcessamento", "ALTER TABLE MacroFila ADD COLUMN NumeroTentativasProcessamento INT NULL", "UPDATE MacroFila SET NumeroTentativasProcessamento = " + String.valueOf(0));
        // ItemEnvenenado is backfilled with 'N' for rows already queued when the column was added.
        addColumnIfMissing(db, "MacroFila", "ItemEnvenenado", "ALTER TABLE MacroFila ADD COLUMN ItemEnvenenado TEXT NULL", "UPDATE MacroFila SET ItemEnvenenado = 'N'");
        addColumnIfMissing(db, "MacroFila", "ComentariosOcorrencia", "ALTER TABLE MacroFila ADD COLUMN ComentariosOcorrencia TEXT NULL", "UPDATE MacroFila SET ComentariosOcorrencia = ''");
        addColumnIfMissing(db, "MacroFila", "CodigosBarra", "ALTER TABLE MacroFila ADD COLUMN CodigosBarra TEXT NULL", "UPDATE MacroFila SET CodigosBarra = ''");
        addColumnIfMissing(db, "MacroFila", "CodigoRota", "ALTER TABLE MacroFila ADD COLUMN CodigoRota INT NULL", "UPDATE MacroFila SET CodigoRota = 0");
        // TipoDevolucao is backfilled with 'T' while the related quantity and unit columns below
        // get empty text, so old rows carry the type T with no quantity.
        addColumnIfMissing(db, "MacroFila", "TipoDevolucao", "ALTER TABLE MacroFila ADD COLUMN TipoDevolucao TEXT NULL", "UPDATE MacroFila SET TipoDevolucao = 'T'");
        addColumnIfMissing(db, "MacroFila", "QuantidadeDevolucao", "ALTER TABLE MacroFila ADD COLUMN QuantidadeDevolucao TEXT NULL", "UPDATE MacroFila SET QuantidadeDevolucao = ''");
        addColumnIfMissing(db, "MacroFila", "UnidadeDevolucao", "ALTER TABLE MacroFila ADD COLUMN UnidadeDevolucao TEXT NULL", "UPDATE MacroFila SET UnidadeDevolucao = ''");
        addColumnIfMissing(db, "MacroFila", "NovosCodigosBarra", "ALTER TABLE MacroFila ADD COLUMN NovosCodigosBarra TEXT NULL", "UPDATE MacroFila SET NovosCodigosBarra = ''");
        addColumnIfMissing(db, "MacroFila", "CodigoEntrega", "ALTER TABLE MacroFila ADD COLUMN CodigoEntrega TEXT NULL", "UPDATE MacroFila SET CodigoEntrega = ''");
        addColumnIfMissing(db, "MacroFila", "QuantidadeCodigosBarraEntrega", "ALTER TABLE MacroFila ADD COLUMN QuantidadeCodigosBarraEntrega TEXT NULL", "UPDATE MacroFila SET QuantidadeCodigosBarraEntrega = ''");
        // PedidosDevolvidos, the last column added to MacroFila, is backfilled with empty text.
        addColumnIfMissing(db, "MacroFila", "PedidosDevolvidos", "ALTER TABLE MacroFila ADD COLUMN PedidosDevolvidos TEXT NULL", "UPDATE MacroFila SET PedidosDevolvidos = ''");
    }

    /**
     * Creates the PosicionamentoFila queue of position fixes. Provider, Acuracidade and Velocidade
     * are stored as TEXT, so numeric use needs a cast.
     */
    private void createPosicionamentoFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS PosicionamentoFila ("
            + "_id                       	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdRastreador      			TEXT NOT NULL,"
            + "Data              			TEXT NOT NULL,"
            + "Classe            			CHAR NOT NULL,"
            + "Conjunto          			CHAR NOT NULL,"
            + "CodigoCenario         	    TEXT NOT NULL,"
            + "DataHoraPosicionamento    	TEXT NOT NULL,"
            + "Latitude				   		TEXT NOT NULL,"
            + "Longitude				   	TEXT NOT NULL,"
            + "Provider				   		TEXT NOT NULL,"
            + "Acuracidade					TEXT NOT NULL,"
            + "Velocidade						TEXT NOT NULL"
            + ")");

        // The same retry counter, ItemEnvenenado flag and CodigoRota columns are added to
        // MacroFila and MensagemFila with the same backfill values.
        addColumnIfMissing(db, "PosicionamentoFila", "NumeroTentativasProcessamento", "ALTER TABLE PosicionamentoFila ADD COLUMN NumeroTentativasProcessamento INT NULL", "UPDATE PosicionamentoFila SET NumeroTentativasProcessamento = " + String.valueOf(0));
        addColumnIfMissing(db, "PosicionamentoFila", "ItemEnvenenado", "ALTER TABLE PosicionamentoFila ADD COLUMN ItemEnvenenado TEXT NULL", "UPDATE PosicionamentoFila SET ItemEnvenenado = 'N'");
        addColumnIfMissing(db, "PosicionamentoFila", "CodigoRota", "ALTER TABLE PosicionamentoFila ADD COLUMN CodigoRota INT NULL", "UPDATE PosicionamentoFila SET CodigoRota = 0");
    }

    /**
     * Creates the MensagemFila queue. It shares the route identity columns with the other early
     * queues and adds the message time and text.
     */
    private void createMensagemFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS MensagemFila ("
            + "_id                       INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdRastreador      		   TEXT NOT NULL,"
            + "Data              		   TEXT NOT NULL,"
            + "Classe            		   CHAR NOT NULL,"
            + "Conjunto          		   CHAR NOT NULL,"
            + "CodigoCenario         	   TEXT NOT NULL,"
            + "DataHoraMensagem          TEXT NOT NULL,"
            + "TextoMensagem         	   TEXT NOT NULL"
            + ")");

        addColumnIfMissing(db, "MensagemFila", "NumeroTentativasProcessamento", "ALTER TABLE MensagemFila ADD COLUMN NumeroTentativasProcessamento INT NULL", "UPDATE MensagemFila SET NumeroTentativasProcessamento = " + String.valueOf(0));
        addColumnIfMissing(db, "MensagemFila", "ItemEnvenenado", "ALTER TABLE MensagemFila ADD COLUMN ItemEnvenenado TEXT NULL", "UPDATE MensagemFila SET ItemEnvenenado = 'N'");
        addColumnIfMissing(db, "MensagemFila", "CodigoRota", "ALTER TABLE MensagemFila ADD COLUMN CodigoRota INT NULL", "UPDATE MensagemFila SET CodigoRota = 0");
        // IdCliente and NomeCliente are backfilled with empty text, matching the columns added to
        // Mensagem.
        addColumnIfMissing(db, "MensagemFila", "IdCliente", "ALTER TABLE MensagemFila ADD COLUMN IdCliente TEXT NULL", "UPDATE MensagemFila SET IdCliente = ''");
        addColumnIfMissing(db, "MensagemFila", "NomeCliente", "ALTER TABLE MensagemFila ADD COLUMN NomeCliente TEXT NULL", "UPDATE MensagemFila SET NomeCliente = ''");
    }

    /**
     * Creates the single-table store of settings and migrates it. Each added column's backfill
     * value acts as the default for the settings rows present at migration time.
     */
    private void createConfiguracaoTable(SQLiteDatabase db)
    {
        // The base settings are all NOT NULL, so a settings row can only be inserted with every
        // one of them supplied, including UrlBaseServico and ChaveMapaGoogleMaps.
        db.execSQL("CREATE TABLE IF NOT EXISTS Configuracao ("
            + "_id                       	 		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "UrlBaseServico         	    		TEXT NOT NULL,"
            + "OrdenacaoListaEntregas     			TEXT NOT NULL,"
            + "TempoPosicionamento        			INTEGER NOT NULL,"
            + "DistanciaPosicionamento   			INTEGER NOT NULL,"
            + "UtilizaMacroInicioAtendimento		TEXT NOT NULL,"
            + "UtilizaMacrosAlmoco	 				TEXT NOT NULL,"
            + "UtilizaMacrosFinalizacao  			TEXT NOT NULL,"
            + "UtilizaMenuEmergencia     			TEXT NOT NULL,"
            + "DistanciaInicioDiaAuto    			INTEGER NOT NULL,"
            + "DistanciaFimDiaAuto       			INTEGER NOT NULL,"
            + "TempoEntreMacros           			INTEGER NOT NULL,"
            + "ChaveMapaGoogleMaps	 				TEXT NOT NULL"
            + ")");

        // Flags use 'S' for on and 'N' for off. ChegadaAutomatica starts off, and its companion
        // distance below is backfilled with 300.
        addColumnIfMissing(db, "Configuracao", "ChegadaAutomatica", "ALTER TABLE Configuracao ADD COLUMN ChegadaAutomatica TEXT NULL", "UPDATE Configuracao SET ChegadaAutomatica = 'N'");
        addColumnIfMissing(db, "Configuracao", "DistanciaChegadaAutomatica", "ALTER TABLE Configuracao ADD COLUMN DistanciaChegadaAutomatica INTEGER NULL", "UPDATE Configuracao SET DistanciaChegadaAutomatica = " + String.valueOf(300));
        addColumnIfMissing(db, "Configuracao", "Idioma", "ALTER TABLE Configuracao ADD COLUMN Idioma TEXT NULL", "UPDATE Configuracao SET Idioma = 'pt'");
        addColumnIfMissing(db, "Configuracao", "UtilizaImagemEntrega", "ALTER TABLE Configuracao ADD COLUMN UtilizaImagemEntrega TEXT NULL", "UPDATE Configuracao SET UtilizaImagemEntrega = 'S'");
        addColumnIfMissing(db, "Configuracao", "VerificaDistanciaEntrega", "ALTER TABLE Configuracao ADD COLUMN VerificaDistanciaEntrega TEXT NULL", "UPDATE Configuracao SET VerificaDistanciaEntrega = 'N'");
        // DistanciaMaximaEntrega gets 300, the same value as DistanciaChegadaAutomatica, while
        // VerificaDistanciaEntrega starts at 'N'.
        addColumnIfMissing(db, "Configuracao", "DistanciaMaximaEntrega", "ALTER TABLE Configuracao ADD COLUMN DistanciaMaximaEntrega INTEGER NULL", "UPDATE Configuracao SET DistanciaMaximaEntrega = " + String.valueOf(300));
        addColumnIfMissing(db, "Configuracao", "UtilizaMapa", "ALTER TABLE Configuracao ADD COLUMN UtilizaMapa TEXT NULL", "UPDATE Configuracao SET UtilizaMapa = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaNavegacao", "ALTER TABLE Configuracao ADD COLUMN UtilizaNavegacao TEXT NULL", "UPDATE Configuracao SET UtilizaNavegacao = 'S'");
        addColumnIfMissing(db, "Configuracao", "GravarLog", "ALTER TABLE Configuracao ADD COLUMN GravarLog TEXT NULL", "UPDATE Configuracao SET GravarLog = 'N'");
        // Despite the Tempo name, this column is TEXT and backfilled with the flag value 'N', not
        // with a number.
        addColumnIfMissing(db, "Configuracao", "TempoMinimoEntreMacros", "ALTER TABLE Configuracao ADD COLUMN TempoMinimoEntreMacros TEXT NULL", "UPDATE Configuracao SET TempoMinimoEntreMacros = 'N'");
        // UtilizaQuantidadeEntrega is backfilled with empty text, unlike the neighbouring flags
        // that get 'N' or 'S'.
        addColumnIfMissing(db, "Configuracao", "UtilizaQuantidadeEntrega", "ALTER TABLE Configuracao ADD COLUMN UtilizaQuantidadeEntrega TEXT NULL", "UPDATE Configuracao SET UtilizaQuantidadeEntrega = ''");
        addColumnIfMissing(db, "Configuracao", "NomeQuantidade", "ALTER TABLE Configuracao ADD COLUMN NomeQuantidade TEXT NULL", "UPDATE Configuracao SET NomeQuantidade = ''");
        addColumnIfMissing(db, "Configuracao", "ExibirAlertaDescanso", "ALTER TABLE Configuracao ADD COLUMN ExibirAlertaDescanso TEXT NULL", "UPDATE Configuracao SET ExibirAlertaDescanso = 'N'");
        // TempoAlertaDescanso is an INT backfilled with 240, while the flag that enables the
        // alert, ExibirAlertaDescanso, starts at 'N'.
        addColumnIfMissing(db, "Configuracao", "TempoAlertaDescanso", "ALTER TABLE Configuracao ADD COLUMN TempoAlertaDescanso INT NULL", "UPDATE Configuracao SET TempoAlertaDescanso = " + String.valueOf(240));
        addColumnIfMissing(db, "Configuracao", "NomeCenario", "ALTER TABLE Configuracao ADD COLUMN NomeCenario TEXT NULL", "UPDATE Configuracao SET NomeCenario = ''");
        // TempoEnvioDados is backfilled with the integer 30000, built from String.valueOf(30000)
        // as an unquoted literal.
        addColumnIfMissing(db, "Configuracao", "TempoEnvioDados", "ALTER TABLE Configuracao ADD COLUMN TempoEnvioDados INT NULL", "UPDATE Configuracao SET TempoEnvioDados = " + String.valueOf(30000));
        addColumnIfMissing(db, "Configuracao", "UtilizaMacrosIntervalo", "ALTER TABLE Configuracao ADD COLUMN UtilizaMacrosIntervalo TEXT NULL", "UPDATE Configuracao SET UtilizaMacrosIntervalo = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaMacrosPernoite", "ALTER TABLE Configuracao ADD COLUMN UtilizaMacrosPernoite TEXT NULL", "UPDATE Configuracao SET UtilizaMacrosPernoite = 'N'");
        // TempoReinicializacaoGps is backfilled with 30.
        addColumnIfMissing(db, "Configuracao", "TempoReinicializacaoGps", "ALTER TABLE Configuracao ADD COLUMN TempoReinicializacaoGps INT NULL", "UPDATE Configuracao SET TempoReinicializacaoGps = " + String.valueOf(30));
        addColumnIfMissing(db, "Configuracao", "UtilizaMenuCodigoBarras", "ALTER TABLE Configuracao ADD COLUMN UtilizaMenuCodigoBarras TEXT NULL", "UPDATE Configuracao SET UtilizaMenuCodigoBarras = 'N'");
        addColumnIfMissing(db, "Configuracao", "EnvioLogAutomatico", "ALTER TABLE Configuracao ADD COLUMN EnvioLogAutomatico TEXT NULL", "UPDATE Configuracao SET EnvioLogAutomatico = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaNomeMotorista", "ALTER TABLE Configuracao ADD COLUMN UtilizaNomeMotorista TEXT NULL", "UPDATE Configuracao SET UtilizaNomeMotorista = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaLeituraOdometro", "ALTER TABLE Configuracao ADD COLUMN UtilizaLeituraOdometro TEXT NULL", "UPDATE Configuracao SET UtilizaLeituraOdometro = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaPlacaInicioDia", "ALTER TABLE Configuracao ADD COLUMN UtilizaPlacaInicioDia TEXT NULL", "UPDATE Configuracao SET UtilizaPlacaInicioDia = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaMacroInicioViagem", "ALTER TABLE Configuracao ADD COLUMN UtilizaMacroInicioViagem TEXT NULL", "UPDATE Configuracao SET UtilizaMacroInicioViagem = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaProximoCliente", "ALTER TABLE Configuracao ADD COLUMN UtilizaProximoCliente TEXT NULL", "UPDATE Configuracao SET UtilizaProximoCliente = 'N'");
        // A few settings start on ('S') rather than off, for example LembrarPlacaInicioDia here
        // and PermitirCopiaCodigoBarra below.
        addColumnIfMissing(db, "Configuracao", "LembrarPlacaInicioDia", "ALTER TABLE Configuracao ADD COLUMN LembrarPlacaInicioDia TEXT NULL", "UPDATE Configuracao SET LembrarPlacaInicioDia = 'S'");
        addColumnIfMissing(db, "Configuracao", "SolicitarAssinaturaEntrega", "ALTER TABLE Configuracao ADD COLUMN SolicitarAssinaturaEntrega TEXT NULL", "UPDATE Configuracao SET SolicitarAssinaturaEntrega = 'N'");
        addColumnIfMissing(db, "Configuracao", "PermitirCopiaCodigoBarra", "ALTER TABLE Configuracao ADD COLUMN PermitirCopiaCodigoBarra TEXT NULL", "UPDATE Configuracao SET PermitirCopiaCodigoBarra = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaPontoParada", "ALTER TABLE Configuracao ADD COLUMN UtilizaPontoParada TEXT NULL", "UPDATE Configuracao SET UtilizaPontoParada = 'N'");
        addColumnIfMissing(db, "Configuracao", "NotificacaoNovaMensagem", "ALTER TABLE Configuracao ADD COLUMN NotificacaoNovaMensagem TEXT NULL", "UPDATE Configuracao SET NotificacaoNovaMensagem = 'S'");
        // MomentoAssinaturaEntrega is TEXT backfilled with the quoted '1', so it stays the text 1,
        // not an integer.
        addColumnIfMissing(db, "Configuracao", "MomentoAssinaturaEntrega", "ALTER TABLE Configuracao ADD COLUMN MomentoAssinaturaEntrega TEXT NULL", "UPDATE Configuracao SET MomentoAssinaturaEntrega = '1'");
        addColumnIfMissing(db, "Configuracao", "SolicitarDadosClienteEntrega", "ALTER TABLE Configuracao ADD COLUMN SolicitarDadosClienteEntrega TEXT NULL", "UPDATE Configuracao SET SolicitarDadosClienteEntrega = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaTemperaturaBlueTooth", "ALTER TABLE Configuracao ADD COLUMN UtilizaTemperaturaBlueTooth TEXT NULL", "UPDATE Configuracao SET UtilizaTemperaturaBlueTooth = 'N'");
        addColumnIfMissing(db, "Configuracao", "NomeDispositivoTemperaturaBlueTooth", "ALTER TABLE Configuracao ADD COLUMN NomeDispositivoTemperaturaBlueTooth TEXT NULL", "UPDATE Configuracao SET NomeDispositivoTemperaturaBlueTooth = ''");
        // IntervaloLeituraTemperaturaMinutos is backfilled with 5, while
        // UtilizaTemperaturaBlueTooth starts at 'N'.
        addColumnIfMissing(db, "Configuracao", "IntervaloLeituraTemperaturaMinutos", "ALTER TABLE Configuracao ADD COLUMN IntervaloLeituraTemperaturaMinutos INT NULL", "UPDATE Configuracao SET IntervaloLeituraTemperaturaMinutos = " + String.valueOf(5));
        addColumnIfMissing(db, "Configuracao", "FotosObrigatoriasEntrega", "ALTER TABLE Configuracao ADD COLUMN FotosObrigatoriasEntrega TEXT NULL", "UPDATE Configuracao SET FotosObrigatoriasEntrega = 'N'");
        // NumeroFotos and NumeroFotosDocumentoFiscal start at 0, next to FotosObrigatoriasEntrega
        // at 'N'.
        addColumnIfMissing(db, "Configuracao", "NumeroFotos", "ALTER TABLE Configuracao ADD COLUMN NumeroFotos INT NULL", "UPDATE Configuracao SET NumeroFotos = " + String.valueOf(0));
        addColumnIfMissing(db, "Configuracao", "NumeroFotosDocumentoFiscal", "ALTER TABLE Configuracao ADD COLUMN NumeroFotosDocumentoFiscal INT NULL", "UPDATE Configuracao SET NumeroFotosDocumentoFiscal = " + String.valueOf(0));
        addColumnIfMissing(db, "Configuracao", "OcorrenciaUnicaEntrega", "ALTER TABLE Configuracao ADD COLUMN OcorrenciaUnicaEntrega TEXT NULL", "UPDATE Configuracao SET OcorrenciaUnicaEntrega = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaImagemEntregaAltaQualidade", "ALTER TABLE Configuracao ADD COLUMN UtilizaImagemEntregaAltaQualidade TEXT NULL", "UPDATE Configuracao SET UtilizaImagemEntregaAltaQualidade = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaImagemDocumentoFiscal", "ALTER TABLE Configuracao ADD COLUMN UtilizaImagemDocumentoFiscal TEXT NULL", "UPDATE Configuracao SET UtilizaImagemDocumentoFiscal = 'S'");
        // NivelBateriaNotificacao is backfilled with 20.
        addColumnIfMissing(db, "Configuracao", "NivelBateriaNotificacao", "ALTER TABLE Configuracao ADD COLUMN NivelBateriaNotificacao INT NULL", "UPDATE Configuracao SET NivelBateriaNotificacao = " + String.valueOf(20));
        addColumnIfMissing(db, "Configuracao", "ChegadaPorRaio", "ALTER TABLE Configuracao ADD COLUMN ChegadaPorRaio TEXT NULL", "UPDATE Configuracao SET ChegadaPorRaio = 'N'");
        addColumnIfMissing(db, "Configuracao", "AlertaDeslocamento", "ALTER TABLE Configuracao ADD COLUMN AlertaDeslocamento TEXT NULL", "UPDATE Configuracao SET AlertaDeslocamento = 'N'");
        addColumnIfMissing(db, "Configuracao", "RegexCodigoBarra", "ALTER TABLE Configuracao ADD COLUMN RegexCodigoBarra TEXT NULL", "UPDATE Configuracao SET RegexCodigoBarra = ''");
        // The backfilled pattern accepts exactly seven ASCII letters or digits, three then four,
        // anchored at both ends. Traced: ABC1D23 matches; ABC-1234 fails on the hyphen and also on
        // its length of eight.
        addColumnIfMissing(db, "Configuracao", "RegexPlaca", "ALTER TABLE Configuracao ADD COLUMN RegexPlaca TEXT NULL", "UPDATE Configuracao SET RegexPlaca = '^[a-zA-Z0-9]{3}[a-zA-Z0-9]{4}$'");
        addColumnIfMissing(db, "Configuracao", "FotoAposInicioAtendimento", "ALTER TABLE Configuracao ADD COLUMN FotoAposInicioAtendimento TEXT NULL", "UPDATE Configuracao SET FotoAposInicioAtendimento = 'N'");
        // RegexNumeroCaixa and RegexCodigoBarra are backfilled with empty text, unlike RegexPlaca,
        // which gets a full pattern.
        addColumnIfMissing(db, "Configuracao", "RegexNumeroCaixa", "ALTER TABLE Configuracao ADD COLUMN RegexNumeroCaixa TEXT NULL", "UPDATE Configuracao SET RegexNumeroCaixa = ''");
        addColumnIfMissing(db, "Configuracao", "LeituraCodigoBarraCamera", "ALTER TABLE Configuracao ADD COLUMN LeituraCodigoBarraCamera TEXT NULL", "UPDATE Configuracao SET LeituraCodigoBarraCamera = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaSistemaCaixas", "ALTER TABLE Configuracao ADD COLUMN UtilizaSistemaCaixas TEXT NULL", "UPDATE Configuracao SET UtilizaSistemaCaixas = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaMenuFormulariosDinamicos", "ALTER TABLE Configuracao ADD COLUMN UtilizaMenuFormulariosDinamicos TEXT NULL", "UPDATE Configuracao SET UtilizaMenuFormulariosDinamicos = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaProcessoFotoAntigo", "ALTER TABLE Configuracao ADD COLUMN UtilizaProcessoFotoAntigo TEXT NULL", "UPDATE Configuracao SET UtilizaProcessoFotoAntigo = 'N'");
        // QualidadeImagem is an INT backfilled with 20, the same number as NivelBateriaNotificacao
        // but in an unrelated column.
        addColumnIfMissing(db, "Configuracao", "QualidadeImagem", "ALTER TABLE Configuracao ADD COLUMN QualidadeImagem INT NULL", "UPDATE Configuracao SET QualidadeImagem = " + String.valueOf(20));
        addColumnIfMissing(db, "Configuracao", "UtilizaLigacaoTelefonicaCliente", "ALTER TABLE Configuracao ADD COLUMN UtilizaLigacaoTelefonicaCliente TEXT NULL", "UPDATE Configuracao SET UtilizaLigacaoTelefonicaCliente = 'N'");
        // LimparJCodigoBarra starts at 'S'.
        addColumnIfMissing(db, "Configuracao", "LimparJCodigoBarra", "ALTER TABLE Configuracao ADD COLUMN LimparJCodigoBarra TEXT NULL", "UPDATE Configuracao SET LimparJCodigoBarra = 'S'");
        addColumnIfMissing(db, "Configuracao", "ExibirSomenteUmProximoCliente", "ALTER TABLE Configuracao ADD COLUMN ExibirSomenteUmProximoCliente TEXT NULL", "UPDATE Configuracao SET ExibirSomenteUmProximoCliente = 'N'");
        addColumnIfMissing(db, "Configuracao", "PermitirVerCodigosBarrasSetores", "ALTER TABLE Configuracao ADD COLUMN PermitirVerCodigosBarrasSetores TEXT NULL", "UPDATE Configuracao SET PermitirVerCodigosBarrasSetores = 'S'");
        addColumnIfMissing(db, "Configuracao", "FotosObrigatoriasEntregaQualquerMomento", "ALTER TABLE Configuracao ADD COLUMN FotosObrigatoriasEntregaQualquerMomento TEXT NULL", "UPDATE Configuracao SET FotosObrigatoriasEntregaQualquerMomento = 'N'");
        addColumnIfMissing(db, "Configuracao", "ListarAtendimentosInicioViagem", "ALTER TABLE Configuracao ADD COLUMN ListarAtendimentosInicioViagem TEXT NULL", "UPDATE Configuracao SET ListarAtendimentosInicioViagem = 'S'");
        // SolicitarCodigoLoginMFARota starts at 'N', and ExibirLembrarLogin below starts at 'S'.
        addColumnIfMissing(db, "Configuracao", "SolicitarCodigoLoginMFARota", "ALTER TABLE Configuracao ADD COLUMN SolicitarCodigoLoginMFARota TEXT NULL", "UPDATE Configuracao SET SolicitarCodigoLoginMFARota = 'N'");
        addColumnIfMissing(db, "Configuracao", "ExibirLembrarLogin", "ALTER TABLE Configuracao ADD COLUMN ExibirLembrarLogin TEXT NULL", "UPDATE Configuracao SET ExibirLembrarLogin = 'S'");
        addColumnIfMissing(db, "Configuracao", "RegexNomeRota", "ALTER TABLE Configuracao ADD COLUMN RegexNomeRota TEXT NULL", "UPDATE Configuracao SET RegexNomeRota = ''");
        addColumnIfMissing(db, "Configuracao", "UtilizaNovoLeitorBarcode", "ALTER TABLE Configuracao ADD COLUMN UtilizaNovoLeitorBarcode TEXT NULL", "UPDATE Configuracao SET UtilizaNovoLeitorBarcode = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaNovaCameraMobileMAXXI", "ALTER TABLE Configuracao ADD COLUMN UtilizaNovaCameraMobileMAXXI TEXT NULL", "UPDATE Configuracao SET UtilizaNovaCameraMobileMAXXI = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaLeitorInicioDia", "ALTER TABLE Configuracao ADD COLUMN UtilizaLeitorInicioDia TEXT NULL", "UPDATE Configuracao SET UtilizaLeitorInicioDia = 'N'");
        addColumnIfMissing(db, "Configuracao", "NaoColetarCoordenadas", "ALTER TABLE Configuracao ADD COLUMN NaoColetarCoordenadas TEXT NULL", "UPDATE Configuracao SET NaoColetarCoordenadas = 'N'");
        // EnvioImagensParticionado starts at 'N'. The ParticionamentoImagens table is created by
        // its own builder regardless of this value.
        addColumnIfMissing(db, "Configuracao", "EnvioImagensParticionado", "ALTER TABLE Configuracao ADD COLUMN EnvioImagensParticionado TEXT NULL", "UPDATE Configuracao SET EnvioImagensParticionado = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaOcorrenciaEntrega", "ALTER TABLE Configuracao ADD COLUMN UtilizaOcorrenciaEntrega TEXT NULL", "UPDATE Configuracao SET UtilizaOcorrenciaEntrega = 'S'");
        addColumnIfMissing(db, "Configuracao", "UtilizaListaCodigoBarraSimples", "ALTER TABLE Configuracao ADD COLUMN UtilizaListaCodigoBarraSimples TEXT NULL", "UPDATE Configuracao SET UtilizaListaCodigoBarraSimples = 'N'");
        addColumnIfMissing(db, "Configuracao", "UtilizaVideoEntrega", "ALTER TABLE Configuracao ADD COLUMN UtilizaVideoEntrega TEXT NULL", "UPDATE Configuracao SET UtilizaVideoEntrega = 'N'");
        addColumnIfMissing(db, "Configuracao", "AjudanteObrigatorio", "ALTER TABLE Configuracao ADD COLUMN AjudanteObrigatorio TEXT NULL", "UPDATE Configuracao SET AjudanteObrigatorio = 'N'");
        addColumnIfMissing(db, "Configuracao", "VideosObrigatoriosEntrega", "ALTER TABLE Configuracao ADD COLUMN VideosObrigatoriosEntrega TEXT NULL", "UPDATE Configuracao SET VideosObrigatoriosEntrega = 'N'");
        // NumeroVideos is backfilled with 0, paired with VideosObrigatoriosEntrega at 'N'.
        addColumnIfMissing(db, "Configuracao", "NumeroVideos", "ALTER TABLE Configuracao ADD COLUMN NumeroVideos INT NULL", "UPDATE Configuracao SET NumeroVideos = " + String.valueOf(0));
    }

    /**
     * Creates the TipoOcorrencia table of occurrence types. The numeric id is INTEGER here, while
     * IdTipoOcorrenciaStr, added later, holds a text form.
     */
    private void createTipoOcorrenciaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS TipoOcorrencia ("
            + "_id                INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdTipoOcorrencia		INTEGER NOT NULL,"
            + "NomeTipoOcorrencia TEXT NOT NULL"
            + ")");

        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarFoto", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarFoto TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarFoto = 'N'");
        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarQtde", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarQtde TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarQtde = 'N'");
        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarComentario", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarComentario TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarComentario = 'N'");
        // The column name Ordernacao is used as spelled. Queries must use this exact spelling,
        // since SQLite ignores only case, not letters.
        addColumnIfMissing(db, "TipoOcorrencia", "Ordernacao", "ALTER TABLE TipoOcorrencia ADD COLUMN Ordernacao INT NULL", "UPDATE TipoOcorrencia SET Ordernacao = 0");
        addColumnIfMissing(db, "TipoOcorrencia", "DevolucaoParcial", "ALTER TABLE TipoOcorrencia ADD COLUMN DevolucaoParcial TEXT NULL", "UPDATE TipoOcorrencia SET DevolucaoParcial = 'N'");
        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarAssinatura", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarAssinatura TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarAssinatura = 'N'");
        // IdTipoOcorrenciaStr is backfilled with empty text, so old rows have only the numeric
        // IdTipoOcorrencia filled.
        addColumnIfMissing(db, "TipoOcorrencia", "IdTipoOcorrenciaStr", "ALTER TABLE TipoOcorrencia ADD COLUMN IdTipoOcorrenciaStr TEXT NULL", "UPDATE TipoOcorrencia SET IdTipoOcorrenciaStr = ''");
        addColumnIfMissing(db, "TipoOcorrencia", "TipoEntregaConfig", "ALTER TABLE TipoOcorrencia ADD COLUMN TipoEntregaConfig TEXT NULL", "UPDATE TipoOcorrencia SET TipoEntregaConfig = \"\"");
        // The double-quoted "N" is first looked up as a column name. Since TipoOcorrencia has no
        // column named N, SQLite falls back to reading it as the text N.
        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarDevolucaoParcial", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarDevolucaoParcial TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarDevolucaoParcial = \"N\"");
        // SolicitarVideo is backfilled with 'N', so existing types do not ask for a video.
        addColumnIfMissing(db, "TipoOcorrencia", "SolicitarVideo", "ALTER TABLE TipoOcorrencia ADD COLUMN SolicitarVideo TEXT NULL", "UPDATE TipoOcorrencia SET SolicitarVideo = 'N'");
    }

    /**
     * Creates the Posicionamento table of plain timestamped positions. It has no later columns,
     * and all three data columns are NOT NULL TEXT.
     */
    private void createPosicionamentoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS Posicionamento ("
            + "_id                       	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "DataHoraPosicionamento		TEXT NOT NULL,"
            + "Latitude				   	TEXT NOT NULL,"
            + "Longitude				   	TEXT NOT NULL"
            + ")");
    }

    /**
     * Creates the ImagemEntrega table, one row per stored image file. The retry counter is NOT
     * NULL in the base definition, so every insert supplies it.
     */
    private void createImagemEntregaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ImagemEntrega ("
            + "_id                       		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdPedido				   			TEXT NOT NULL,"
            + "ArquivoImagem				   	TEXT NOT NULL,"
            + "DataHoraImagem					TEXT NOT NULL,"
            + "NumeroTentativasProcessamento 	INTEGER NOT NULL"
            + ")");

        // CodigoEntrega is TEXT backfilled with the text '0', and IdEntrega below is INTEGER
        // backfilled with the integer 0; the two types must be matched separately in queries.
        addColumnIfMissing(db, "ImagemEntrega", "CodigoEntrega", "ALTER TABLE ImagemEntrega ADD COLUMN CodigoEntrega TEXT NULL", "UPDATE ImagemEntrega SET CodigoEntrega = '0'");
        addColumnIfMissing(db, "ImagemEntrega", "IdEntrega", "ALTER TABLE ImagemEntrega ADD COLUMN IdEntrega INTEGER NULL", "UPDATE ImagemEntrega SET IdEntrega = " + String.valueOf(0));
        addColumnIfMissing(db, "ImagemEntrega", "ItemEnvenenado", "ALTER TABLE ImagemEntrega ADD COLUMN ItemEnvenenado TEXT NULL", "UPDATE ImagemEntrega SET ItemEnvenenado = 'N'");
        addColumnIfMissing(db, "ImagemEntrega", "CodigoCenario", "ALTER TABLE ImagemEntrega ADD COLUMN CodigoCenario TEXT NULL", "UPDATE ImagemEntrega SET CodigoCenario = '0'");
        addColumnIfMissing(db, "ImagemEntrega", "CodigoRota", "ALTER TABLE ImagemEntrega ADD COLUMN CodigoRota INT NULL", "UPDATE ImagemEntrega SET CodigoRota = " + String.valueOf(0));
        // AssinaturaEntrega is backfilled with empty text, while the marker columns NotaFiscal,
        // Enviado and Ocorrencia below get 'N'.
        addColumnIfMissing(db, "ImagemEntrega", "AssinaturaEntrega", "ALTER TABLE ImagemEntrega ADD COLUMN AssinaturaEntrega TEXT NULL", "UPDATE ImagemEntrega SET AssinaturaEntrega = ''");
        addColumnIfMissing(db, "ImagemEntrega", "NotaFiscal", "ALTER TABLE ImagemEntrega ADD COLUMN NotaFiscal TEXT NULL", "UPDATE ImagemEntrega SET NotaFiscal = 'N'");
        // Enviado is backfilled with 'N', so images already present when the column was added read
        // as not yet sent.
        addColumnIfMissing(db, "ImagemEntrega", "Enviado", "ALTER TABLE ImagemEntrega ADD COLUMN Enviado TEXT NULL", "UPDATE ImagemEntrega SET Enviado = 'N'");
        addColumnIfMissing(db, "ImagemEntrega", "Ocorrencia", "ALTER TABLE ImagemEntrega ADD COLUMN Ocorrencia TEXT NULL", "UPDATE ImagemEntrega SET Ocorrencia = 'N'");
        // CodigoFormulario and CodigoCampo are backfilled with 0, so old images are tied to no
        // form field.
        addColumnIfMissing(db, "ImagemEntrega", "CodigoFormulario", "ALTER TABLE ImagemEntrega ADD COLUMN CodigoFormulario INT NULL", "UPDATE ImagemEntrega SET CodigoFormulario = " + String.valueOf(0));
        addColumnIfMissing(db, "ImagemEntrega", "CodigoCampo", "ALTER TABLE ImagemEntrega ADD COLUMN CodigoCampo INT NULL", "UPDATE ImagemEntrega SET CodigoCampo = " + String.valueOf(0));
        addColumnIfMissing(db, "ImagemEntrega", "AltaQualidade", "ALTER TABLE ImagemEntrega ADD COLUMN AltaQualidade TEXT NULL", "UPDATE ImagemEntrega SET AltaQualidade = 'N'");
        // Latitude and Longitude are backfilled with empty text, so old images carry no position.
        addColumnIfMissing(db, "ImagemEntrega", "Latitude", "ALTER TABLE ImagemEntrega ADD COLUMN Latitude TEXT NULL", "UPDATE ImagemEntrega SET Latitude = ''");
        addColumnIfMissing(db, "ImagemEntrega", "Longitude", "ALTER TABLE ImagemEntrega ADD COLUMN Longitude TEXT NULL", "UPDATE ImagemEntrega SET Longitude = ''");
        addColumnIfMissing(db, "ImagemEntrega", "FotoObrigatoria", "ALTER TABLE ImagemEntrega ADD COLUMN FotoObrigatoria TEXT NULL", "UPDATE ImagemEntrega SET FotoObrigatoria = 'N'");
        addColumnIfMissing(db, "ImagemEntrega", "FotoTipoAssinatura", "ALTER TABLE ImagemEntrega ADD COLUMN FotoTipoAssinatura TEXT NULL", "UPDATE ImagemEntrega SET FotoTipoAssinatura = 'N'");
        // The value is written as the quoted '0'; integer affinity on the INT column turns it into
        // the integer 0.
        addColumnIfMissing(db, "ImagemEntrega", "IdFormularioPendente", "ALTER TABLE ImagemEntrega ADD COLUMN IdFormularioPendente INT NULL", "UPDATE ImagemEntrega SET IdFormularioPendente = '" + String.valueOf(0) + "'");
    }

    /**
     * Creates the MenuCustomizado table, whose rows hold a menu id, a name and a command string.
     * There are no later columns.
     */
    private void createMenuCustomizadoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS MenuCustomizado ("
            + "_id        INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdMenu     INTEGER NOT NULL,"
            + "Nome		TEXT NOT NULL,"
            + "Comando    TEXT NOT NULL"
            + ")"
        );
    }

    /**
     * Creates the EntregaCodigoBarra table of barcodes per delivery and sector. Lido is NOT NULL,
     * so each insert must state whether the code was read.
     */
    private void createEntregaCodigoBarraTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS EntregaCodigoBarra ("
            + "_id            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoEntrega	TEXT NOT NULL,"
            + "Setor		    TEXT NOT NULL,"
            + "CodigoBarra    TEXT NOT NULL,"
            + "Lido           TEXT NOT NULL"
            + ")"
        );

        // IdCodigoBarra is backfilled with the integer 0 for codes stored before the column
        // existed.
        addColumnIfMissing(db, "EntregaCodigoBarra", "IdCodigoBarra", "ALTER TABLE EntregaCodigoBarra ADD COLUMN IdCodigoBarra INT NULL", "UPDATE EntregaCodigoBarra SET IdCodigoBarra = " + String.valueOf(0));
        // Concatenation yields SET Novo = 'N'. Novo is declared INT, but under integer affinity a
        // non-numeric text such as N is kept as text, so rows hold the text N.
        addColumnIfMissing(db, "EntregaCodigoBarra", "Novo", "ALTER TABLE EntregaCodigoBarra ADD COLUMN Novo INT NULL", "UPDATE EntregaCodigoBarra SET Novo = '" + "N" + "'");
        // The concatenation yields SET Descricao = '', an empty text value.
        addColumnIfMissing(db, "EntregaCodigoBarra", "Descricao", "ALTER TABLE EntregaCodigoBarra ADD COLUMN Descricao TEXT NULL", "UPDATE EntregaCodigoBarra SET Descricao = '" + "" + "'");
    }

    /**
     * Creates the OdometroFila queue. Here the retry counter and ItemEnvenenado are part of the
     * NOT NULL base columns, so each insert supplies them.
     */
    private void createOdometroFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS OdometroFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota	                    INT NOT NULL,"
            + "LeituraOdometro                TEXT NOT NULL,"
            + "TipoLeitura                    INT NOT NULL,"
            + "NumeroTentativasProcessamento  INT NOT NULL,"
            + "ItemEnvenenado                 TEXT NOT NULL"
            + ")"
        );

        // DataHoraLeitura is backfilled with empty text, so readings queued before the column
        // existed have no timestamp.
        addColumnIfMissing(db, "OdometroFila", "DataHoraLeitura", "ALTER TABLE OdometroFila ADD COLUMN DataHoraLeitura TEXT NULL", "UPDATE OdometroFila SET DataHoraLeitura = ''");
    }

    /**
     * Creates the SenhaFormulario table. Its two base text columns are NOT NULL.
     */
    private void createSenhaFormularioTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS SenhaFormulario ("
            + "_id                       		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "SenhaFF				   			TEXT    NOT NULL,"
            + "SenhaCB						    TEXT    NOT NULL"
            + ")");

        // The same fixed literal is backfilled into SenhaConfig, SenhaResetDB and SenhaConfig2, so
        // old rows hold identical values in all three columns.
        addColumnIfMissing(db, "SenhaFormulario", "SenhaConfig", "ALTER TABLE SenhaFormulario ADD COLUMN SenhaConfig TEXT NULL", "UPDATE SenhaFormulario SET SenhaConfig = '*1236'");
        addColumnIfMissing(db, "SenhaFormulario", "SenhaResetDB", "ALTER TABLE SenhaFormulario ADD COLUMN SenhaResetDB TEXT NULL", "UPDATE SenhaFormulario SET SenhaResetDB = '*1236'");
        addColumnIfMissing(db, "SenhaFormulario", "SenhaConfig2", "ALTER TABLE SenhaFormulario ADD COLUMN SenhaConfig2 TEXT NULL", "UPDATE SenhaFormulario SET SenhaConfig2 = '*1236'");
        // CodigoEmpresa and CodigoCenario are TEXT here, backfilled with the text '0', while the
        // Rota table declares CodigoEmpresa as INT.
        addColumnIfMissing(db, "SenhaFormulario", "CodigoEmpresa", "ALTER TABLE SenhaFormulario ADD COLUMN CodigoEmpresa TEXT NULL", "UPDATE SenhaFormulario SET CodigoEmpresa = '0'");
        addColumnIfMissing(db, "SenhaFormulario", "CodigoCenario", "ALTER TABLE SenhaFormulario ADD COLUMN CodigoCenario TEXT NULL", "UPDATE SenhaFormulario SET CodigoCenario = '0'");
        addColumnIfMissing(db, "SenhaFormulario", "NomeCenario", "ALTER TABLE SenhaFormulario ADD COLUMN NomeCenario TEXT NULL", "UPDATE SenhaFormulario SET NomeCenario = ''");
    }

    /**
     * Creates the ProximoCliente queue with NOT NULL retry columns and adds a position afterwards.
     */
    private void createProximoClienteTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ProximoCliente ("
            + "_id                       		INTEGER     NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota						INTEGER		NOT NULL,"
            + "CodigoEntrega   	 				TEXT        NOT NULL,"
            + "DataHora 					    TEXT        NOT NULL,"
            + "NumeroTentativasProcessamento 	INTEGER     NOT NULL,"
            + "ItemEnvenenado        			TEXT    	NOT NULL"
            + ")");

        // Latitude and Longitude are backfilled with empty text for rows queued before the columns
        // were added.
        addColumnIfMissing(db, "ProximoCliente", "Latitude", "ALTER TABLE ProximoCliente ADD COLUMN Latitude TEXT NULL", "UPDATE ProximoCliente SET Latitude = ''");
        addColumnIfMissing(db, "ProximoCliente", "Longitude", "ALTER TABLE ProximoCliente ADD COLUMN Longitude TEXT NULL", "UPDATE ProximoCliente SET Longitude = ''");
    }

    /**
     * Creates the StatusAparelho queue of device status snapshots. NivelBateria and
     * BateriaCarregando are INTEGER and GpsLigado is TEXT, all NOT NULL.
     */
    private void createStatusAparelhoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS StatusAparelho ("
            + "_id                       		INTEGER     NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota						INTEGER		NOT NULL,"
            + "GpsLigado   	 					TEXT        NOT NULL,"
            + "NivelBateria						INTEGER		NOT NULL,"
            + "BateriaCarregando 	            INTEGER		NOT NULL,"
            + "DataHoraStatus 					TEXT        NOT NULL,"
            + "NumeroTentativasProcessamento 	INTEGER     NOT NULL,"
            + "ItemEnvenenado        			TEXT    	NOT NULL"
            + ")");

        // ModoAviao is TEXT backfilled with '0', unlike the later flags in this table, which use
        // 'N'.
        addColumnIfMissing(db, "StatusAparelho", "ModoAviao", "ALTER TABLE StatusAparelho ADD COLUMN ModoAviao TEXT NULL", "UPDATE StatusAparelho SET ModoAviao = '0'");
        // CommonUtils.uptimeMillis() is called once while the script is built, and the result is
        // stored as quoted text. Every row already present receives that migration-moment value,
        // not the uptime at which it was recorded.
        addColumnIfMissing(db, "StatusAparelho", "TempoLigado", "ALTER TABLE StatusAparelho ADD COLUMN TempoLigado TEXT NULL", "UPDATE StatusAparelho SET TempoLigado = '" + String.valueOf(CommonUtils.uptimeMillis()) + "'");
        // BluetoothLigado is backfilled with '-', so old snapshots can be told apart from readings
        // that hold a real state.
        addColumnIfMissing(db, "StatusAparelho", "BluetoothLigado", "ALTER TABLE StatusAparelho ADD COLUMN BluetoothLigado TEXT NULL", "UPDATE StatusAparelho SET BluetoothLigado = '-'");
        addColumnIfMissing(db, "StatusAparelho", "EconomiaEnergiaAtiva", "ALTER TABLE StatusAparelho ADD COLUMN EconomiaEnergiaAtiva TEXT NULL", "UPDATE StatusAparelho SET EconomiaEnergiaAtiva = 'N'");
        addColumnIfMissing(db, "StatusAparelho", "ModoDesenvolvedorAtivo", "ALTER TABLE StatusAparelho ADD COLUMN ModoDesenvolvedorAtivo TEXT NULL", "UPDATE StatusAparelho SET ModoDesenvolvedorAtivo = 'N'");
    }

    /**
     * Creates the CustoRota table of route costs. Valor is TEXT, so sums need a CAST, and
     * CodigoEntrega is NOT NULL even for costs not tied to a stop.
     */
    private void createCustoRotaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS CustoRota ("
            + "_id                       		INTEGER     NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota						INTEGER		NOT NULL,"
            + "CodigoTipoCusto   	 			INTEGER     NOT NULL,"
            + "Valor 							TEXT        NOT NULL,"
            + "Comentario 	                 	TEXT        NOT NULL,"
            + "DataHoraCusto 				    TEXT        NOT NULL,"
            + "CodigoEntrega        			TEXT    	NOT NULL"
            + ")");

        // Descricao is backfilled with the text (custo) for costs recorded before the column
        // existed.
        addColumnIfMissing(db, "CustoRota", "Descricao", "ALTER TABLE CustoRota ADD COLUMN Descricao TEXT NULL", "UPDATE CustoRota SET Descricao = '(custo)'");
    }

    /**
     * Creates the CustoRotaFila queue, which repeats CustoRota's columns and adds the NOT NULL
     * retry counter and ItemEnvenenado flag.
     */
    private void createCustoRotaFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS CustoRotaFila ("
            + "_id                       		INTEGER     NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota						INTEGER		NOT NULL,"
            + "CodigoTipoCusto   	 			INTEGER     NOT NULL,"
            + "Valor 							TEXT        NOT NULL,"
            + "Comentario 	                 	TEXT        NOT NULL,"
            + "DataHoraCusto 				    TEXT        NOT NULL,"
            + "CodigoEntrega        			TEXT    	NOT NULL,"
            + "NumeroTentativasProcessamento 	INTEGER     NOT NULL,"
            + "ItemEnvenenado        			TEXT    	NOT NULL"
            + ")");

        // Operacao is backfilled with 'I' for entries already queued. Latitude and Longitude below
        // get empty text.
        addColumnIfMissing(db, "CustoRotaFila", "Operacao", "ALTER TABLE CustoRotaFila ADD COLUMN Operacao TEXT NULL", "UPDATE CustoRotaFila SET Operacao = 'I'");
        addColumnIfMissing(db, "CustoRotaFila", "Latitude", "ALTER TABLE CustoRotaFila ADD COLUMN Latitude TEXT NULL", "UPDATE CustoRotaFila SET Latitude = ''");
        addColumnIfMissing(db, "CustoRotaFila", "Longitude", "ALTER TABLE CustoRotaFila ADD COLUMN Longitude TEXT NULL", "UPDATE CustoRotaFila SET Longitude = ''");
    }

    /**
     * Creates the TipoCustoRota table of cost types. CustoRota and CustoCliente are NOT NULL text
     * columns, and there are no later additions.
     */
    private void createTipoCustoRotaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS TipoCustoRota ("
            + "_id                    INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoTipoCustoRota    INTEGER NOT NULL,"
            + "Descricao              TEXT NOT NULL,"
            + "CustoRota              TEXT NOT NULL,"
            + "CustoCliente           TEXT NOT NULL"
            + ")");
    }

    /**
     * Creates the DadosEntregaFila queue of client name and document per delivery. Every column,
     * including the retry fields, is NOT NULL and there are no later additions.
     */
    private void createDadosEntregaFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS DadosEntregaFila ("
            + "_id                    		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "NomeCliente					TEXT    NOT NULL,"
            + "RGCPFCliente					TEXT    NOT NULL,"
            + "CodigoEntrega					TEXT    NOT NULL,"
            + "CodigoRota						INTEGER NOT NULL,"
            + "DataHora						TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the TemperaturaFila queue of sensor readings. Temperatura is TEXT, so numeric
     * comparisons need a cast.
     */
    private void createTemperaturaFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS TemperaturaFila ("
            + "_id                    		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "SerieEquipamento 				TEXT    NOT NULL,"
            + "Sensor							INTEGER NOT NULL,"
            + "DataHora						TEXT    NOT NULL,"
            + "Temperatura					TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");

        // CodigoRota is added as a nullable INTEGER and backfilled with 0 for readings queued
        // before it existed.
        addColumnIfMissing(db, "TemperaturaFila", "CodigoRota", "ALTER TABLE TemperaturaFila ADD COLUMN CodigoRota INTEGER NULL", "UPDATE TemperaturaFila SET CodigoRota = " + String.valueOf(0));

        db.execSQL("CREATE TABLE IF NOT EXISTS TemperaturaFila ("
            + "_id                    		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "SerieEquipamento 				TEXT    NOT NULL,"
            + "Sensor							INTEGER NOT NULL,"
            + "DataHora						TEXT    NOT NULL,"
            + "Temperatura					TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the RouteRecorder queue of timestamped text entries per route, with NOT NULL retry
     * columns and no later additions.
     */
    private void createRouteRecorderTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS RouteRecorder ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "Texto                          TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the FormularioDinamico table of form definitions. Each column from ForaRota to
     * FimDia is a NOT NULL text column, one per moment, so an insert must give a value for every
     * moment.
     */
    private void createFormularioDinamicoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS FormularioDinamico ("
            + "_id                INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoFormulario   INTEGER NOT NULL,"
            + "Titulo             TEXT    NOT NULL,"
            + "ListaOcorrencias   TEXT    NOT NULL,"
            + "ForaRota           TEXT    NOT NULL,"
            + "ForaEntrega        TEXT    NOT NULL,"
            + "InicioDia          TEXT    NOT NULL,"
            + "InicioViagem       TEXT    NOT NULL,"
            + "ChegadaCliente     TEXT    NOT NULL,"
            + "InicioAtendimento  TEXT    NOT NULL,"
            + "FimAtendimento     TEXT    NOT NULL,"
            + "Ocorrencia         TEXT    NOT NULL,"
            + "RetornoDeposito    TEXT    NOT NULL,"
            + "FimDia             TEXT    NOT NULL"
            + ")");

        // Double-quoted values such as "" and "S" are first looked up as column names. With no
        // matching column, SQLite reads them as text, giving an empty Subtitulo and the text S for
        // Obrigatorio.
        addColumnIfMissing(db, "FormularioDinamico", "Subtitulo", "ALTER TABLE FormularioDinamico ADD COLUMN Subtitulo TEXT NULL", "UPDATE FormularioDinamico SET Subtitulo = \"\"");
        addColumnIfMissing(db, "FormularioDinamico", "Obrigatorio", "ALTER TABLE FormularioDinamico ADD COLUMN Obrigatorio TEXT NULL", "UPDATE FormularioDinamico SET Obrigatorio = \"S\"");
        addColumnIfMissing(db, "FormularioDinamico", "ClienteAvulso", "ALTER TABLE FormularioDinamico ADD COLUMN ClienteAvulso TEXT NULL", "UPDATE FormularioDinamico SET ClienteAvulso = \"N\"");
        addColumnIfMissing(db, "FormularioDinamico", "MostrarTitulo", "ALTER TABLE FormularioDinamico ADD COLUMN MostrarTitulo TEXT NULL", "UPDATE FormularioDinamico SET MostrarTitulo = \"S\"");
        addColumnIfMissing(db, "FormularioDinamico", "SolicitarSenha", "ALTER TABLE FormularioDinamico ADD COLUMN SolicitarSenha TEXT NULL", "UPDATE FormularioDinamico SET SolicitarSenha = \"N\"");
        // TituloSenha is backfilled with the text Senha, while SolicitarSenha above starts at "N".
        addColumnIfMissing(db, "FormularioDinamico", "TituloSenha", "ALTER TABLE FormularioDinamico ADD COLUMN TituloSenha TEXT NULL", "UPDATE FormularioDinamico SET TituloSenha = \"Senha\"");
        addColumnIfMissing(db, "FormularioDinamico", "TipoSenha", "ALTER TABLE FormularioDinamico ADD COLUMN TipoSenha TEXT NULL", "UPDATE FormularioDinamico SET TipoSenha = \"\"");
        addColumnIfMissing(db, "FormularioDinamico", "SenhaGlobal", "ALTER TABLE FormularioDinamico ADD COLUMN SenhaGlobal TEXT NULL", "UPDATE FormularioDinamico SET SenhaGlobal = \"\"");
        addColumnIfMissing(db, "FormularioDinamico", "TipoEntregaConfig", "ALTER TABLE FormularioDinamico ADD COLUMN TipoEntregaConfig TEXT NULL", "UPDATE FormularioDinamico SET TipoEntregaConfig = \"\"");
        // FiltroOcorrencia is backfilled with "N", read as the text N because FormularioDinamico
        // has no column named N.
        addColumnIfMissing(db, "FormularioDinamico", "FiltroOcorrencia", "ALTER TABLE FormularioDinamico ADD COLUMN FiltroOcorrencia TEXT NULL", "UPDATE FormularioDinamico SET FiltroOcorrencia = \"N\"");
    }

    /**
     * Creates the FormularioDinamicoCampo table of form fields, keyed by CodigoFormulario and
     * CodigoCampo. Opcoes is NOT NULL text, so fields without options still need a value, such as
     * empty text.
     */
    private void createFormularioDinamicoCampoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS FormularioDinamicoCampo ("
            + "_id                INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoFormulario   INTEGER NOT NULL,"
            + "CodigoCampo        INTEGER NOT NULL,"
            + "Label              TEXT    NOT NULL,"
            + "TipoCampo          TEXT    NOT NULL,"
            + "TipoDado           TEXT    NOT NULL,"
            + "Obrigatorio        TEXT    NOT NULL,"
            + "Opcoes             TEXT    NOT NULL,"
            + "PermiteComentario  TEXT    NOT NULL,"
            + "PermiteFoto        TEXT    NOT NULL"
            + ")");

        // The concatenation '" + "N'' joins into the single literal 'N', so the statement sets
        // PermiteAssinatura to N.
        addColumnIfMissing(db, "FormularioDinamicoCampo", "PermiteAssinatura", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN PermiteAssinatura TEXT NULL", "UPDATE FormularioDinamicoCampo SET PermiteAssinatura = '" + "N'");
        addColumnIfMissing(db, "FormularioDinamicoCampo", "ValorPadrao", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN ValorPadrao TEXT NULL", "UPDATE FormularioDinamicoCampo SET ValorPadrao = ''");
        // ValorMaximo and ValorMinimo are both backfilled with 0, so old fields have a zero range.
        addColumnIfMissing(db, "FormularioDinamicoCampo", "ValorMaximo", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN ValorMaximo INTEGER NULL", "UPDATE FormularioDinamicoCampo SET ValorMaximo = 0");
        addColumnIfMissing(db, "FormularioDinamicoCampo", "ValorMinimo", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN ValorMinimo INTEGER NULL", "UPDATE FormularioDinamicoCampo SET ValorMinimo = 0");
        addColumnIfMissing(db, "FormularioDinamicoCampo", "FotoObrigatoria", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN FotoObrigatoria TEXT NULL", "UPDATE FormularioDinamicoCampo SET FotoObrigatoria = '" + "N'");
        // AssinaturaObrigatoria, like FotoObrigatoria above, starts at 'N', so existing fields
        // require neither.
        addColumnIfMissing(db, "FormularioDinamicoCampo", "AssinaturaObrigatoria", "ALTER TABLE FormularioDinamicoCampo ADD COLUMN AssinaturaObrigatoria TEXT NULL", "UPDATE FormularioDinamicoCampo SET AssinaturaObrigatoria = '" + "N'");
    }

    /**
     * Creates the FormularioDinamicoFila queue of filled-in forms. JsonValues holds the answers as
     * NOT NULL text, and the retry columns are NOT NULL.
     */
    private void createFormularioDinamicoFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS FormularioDinamicoFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoFormulario               INTEGER NOT NULL,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "CodigoEntrega                  TEXT    NOT NULL,"
            + "JsonValues                     TEXT    NOT NULL,"
            + "DataHoraInicial                TEXT    NOT NULL,"
            + "DataHoraFinal                  TEXT    NOT NULL,"
            + "Latitude                       TEXT    NOT NULL,"
            + "Longitude                      TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL,"
            + "CodigoCenario                  TEXT    NOT NULL,"
            + "IdMacro                        INTEGER NOT NULL"
            + ")");

        // '" + "' joins into '', so Senha, SenhaDataHora and IdTipoOcorrencia are each backfilled
        // with empty text.
        addColumnIfMissing(db, "FormularioDinamicoFila", "Senha", "ALTER TABLE FormularioDinamicoFila ADD COLUMN Senha TEXT NULL", "UPDATE FormularioDinamicoFila SET Senha = '" + "'");
        addColumnIfMissing(db, "FormularioDinamicoFila", "SenhaDataHora", "ALTER TABLE FormularioDinamicoFila ADD COLUMN SenhaDataHora TEXT NULL", "UPDATE FormularioDinamicoFila SET SenhaDataHora = '" + "'");
        addColumnIfMissing(db, "FormularioDinamicoFila", "IdTipoOcorrencia", "ALTER TABLE FormularioDinamicoFila ADD COLUMN IdTipoOcorrencia TEXT NULL", "UPDATE FormularioDinamicoFila SET IdTipoOcorrencia = '" + "'");
    }

    /**
     * Creates the FormularioDinamicoItem table, shaped like FormularioDinamicoFila but without
     * retry columns. CodigoCenario is INTEGER here but TEXT in the queue, so a value copied
     * between them is stored under each column's own affinity.
     */
    private void createFormularioDinamicoItemTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS FormularioDinamicoItem ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoFormulario               INTEGER NOT NULL,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "CodigoEntrega                  TEXT    NOT NULL,"
            + "JsonValues                     TEXT    NOT NULL,"
            + "DataHoraInicial                TEXT    NOT NULL,"
            + "DataHoraFinal                  TEXT    NOT NULL,"
            + "Latitude                       TEXT    NOT NULL,"
            + "Longitude                      TEXT    NOT NULL,"
            + "CodigoCenario                  INTEGER NOT NULL,"
            + "IdMacro                        INTEGER NOT NULL"
            + ")");

        // The same three columns, with the same empty-text backfills, as in
        // FormularioDinamicoFila.
        addColumnIfMissing(db, "FormularioDinamicoItem", "Senha", "ALTER TABLE FormularioDinamicoItem ADD COLUMN Senha TEXT NULL", "UPDATE FormularioDinamicoItem SET Senha = '" + "'");
        addColumnIfMissing(db, "FormularioDinamicoItem", "SenhaDataHora", "ALTER TABLE FormularioDinamicoItem ADD COLUMN SenhaDataHora TEXT NULL", "UPDATE FormularioDinamicoItem SET SenhaDataHora = '" + "'");
        addColumnIfMissing(db, "FormularioDinamicoItem", "IdTipoOcorrencia", "ALTER TABLE FormularioDinamicoItem ADD COLUMN IdTipoOcorrencia TEXT NULL", "UPDATE FormularioDinamicoItem SET IdTipoOcorrencia = '" + "'");
    }

    /**
     * Creates the RotaGCMFila queue, which pairs a route code with a token and timestamp, with NOT
     * NULL retry columns.
     */
    private void createRotaGCMFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS RotaGCMFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "GCMToken                       TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the OcorrenciaRotaFila queue of route-level occurrences. IdTipoOcorrencia is TEXT
     * here, while TipoOcorrencia stores its numeric id as INTEGER.
     */
    private void createOcorrenciaRotaFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS OcorrenciaRotaFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "IdRastreador                   TEXT    NOT NULL,"
            + "IdTipoOcorrencia               TEXT    NOT NULL,"
            + "Latitude                       TEXT    NOT NULL,"
            + "Longitude                      TEXT    NOT NULL,"
            + "CodigoCenario                  TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the UltimaLeituraTemperatura table, holding a sensor number, a time and a text
     * temperature. Nothing in this class limits it to one row per sensor.
     */
    private void createUltimaLeituraTemperaturaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS UltimaLeituraTemperatura ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Sensor                         INTEGER NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "Temperatura                    TEXT    NOT NULL"
            + ")"
        );
    }

    /**
     * Creates the RotaPedagio table, keyed by NumeroViagem with a text status.
     */
    private void createRotaPedagioTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS RotaPedagio ("
            + "_id            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "NumeroViagem   TEXT NOT NULL,"
            + "Status         TEXT NOT NULL"
            + ")");

        // UrlComprovante is backfilled with empty text for rows present before the column existed.
        addColumnIfMissing(db, "RotaPedagio", "UrlComprovante", "ALTER TABLE RotaPedagio ADD COLUMN UrlComprovante TEXT NULL", "UPDATE RotaPedagio SET UrlComprovante = ''");
    }

    /**
     * Creates the ChegadaRaio table of arrival times per delivery code.
     */
    private void createChegadaRaioTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ChegadaRaio ("
            + "_id                    INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoEntrega          TEXT NOT NULL,"
            + "DataHoraChegada        TEXT NOT NULL"
            + ")");

        // Latitude and Longitude are backfilled with empty text, so arrivals recorded before the
        // columns existed have no position.
        addColumnIfMissing(db, "ChegadaRaio", "Latitude", "ALTER TABLE ChegadaRaio ADD COLUMN Latitude TEXT NULL", "UPDATE ChegadaRaio SET Latitude = ''");
        addColumnIfMissing(db, "ChegadaRaio", "Longitude", "ALTER TABLE ChegadaRaio ADD COLUMN Longitude TEXT NULL", "UPDATE ChegadaRaio SET Longitude = ''");
    }

    /**
     * Creates the LogoutFila queue. Login and Cenario are NOT NULL text, with the usual retry
     * columns.
     */
    private void createLogoutFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS LogoutFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Login                          TEXT    NOT NULL,"
            + "Cenario                        TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates a queue holding only a timestamp and the NOT NULL retry columns, with no later
     * additions.
     */
    private void createNovaVersaoMobileMAXXIFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS NovaVersaoMobileMAXXIFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the EntregaSaidaCaixa table linking a box number to a delivery, route and scenario.
     */
    private void createEntregaSaidaCaixaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS EntregaSaidaCaixa ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoCenario                  TEXT    NOT NULL,"
            + "CodigoRota                     INT     NOT NULL,"
            + "CodigoEntrega                  TEXT    NOT NULL,"
            + "NumeroCaixa                    TEXT    NOT NULL"
            + ")");

        // currentTimestamp() is evaluated once, so every row present at migration gets the same
        // DataHora value.
        addColumnIfMissing(db, "EntregaSaidaCaixa", "DataHora", "ALTER TABLE EntregaSaidaCaixa ADD COLUMN DataHora TEXT NULL", "UPDATE EntregaSaidaCaixa SET DataHora = '" + CommonUtils.currentTimestamp() + "'");
        // Enviar is backfilled with 'N' for rows already stored.
        addColumnIfMissing(db, "EntregaSaidaCaixa", "Enviar", "ALTER TABLE EntregaSaidaCaixa ADD COLUMN Enviar TEXT NULL", "UPDATE EntregaSaidaCaixa SET Enviar = 'N'");
    }

    /**
     * Creates the LoginUsuario table. Codigo is INTEGER and IDUsuario is TEXT, both NOT NULL.
     */
    private void createLoginUsuarioTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginUsuario ("
            + "_id            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Codigo         INTEGER NOT NULL,"
            + "IDUsuario      TEXT    NOT NULL,"
            + "Nome           TEXT    NOT NULL,"
            + "Login          TEXT    NOT NULL"
            + ")");

        // As in the other timestamp backfills, every existing login gets the single value produced
        // when the script was built, not its own login time.
        addColumnIfMissing(db, "LoginUsuario", "DataHoraLogin", "ALTER TABLE LoginUsuario ADD COLUMN DataHoraLogin TEXT NULL", "UPDATE LoginUsuario SET DataHoraLogin = '" + CommonUtils.currentTimestamp() + "'");
        addColumnIfMissing(db, "LoginUsuario", "LembrarLogin", "ALTER TABLE LoginUsuario ADD COLUMN LembrarLogin TEXT NULL", "UPDATE LoginUsuario SET LembrarLogin = 'N'");
        addColumnIfMissing(db, "LoginUsuario", "CodigoLoginPerforMAXXI", "ALTER TABLE LoginUsuario ADD COLUMN CodigoLoginPerforMAXXI INTEGER NULL", "UPDATE LoginUsuario SET CodigoLoginPerforMAXXI = " + String.valueOf(0));
        // CodigoMFA is backfilled with the integer 0 and DataMFA below with empty text, so old
        // rows carry no code and no date.
        addColumnIfMissing(db, "LoginUsuario", "CodigoMFA", "ALTER TABLE LoginUsuario ADD COLUMN CodigoMFA INTEGER NULL", "UPDATE LoginUsuario SET CodigoMFA = " + String.valueOf(0));
        addColumnIfMissing(db, "LoginUsuario", "DataMFA", "ALTER TABLE LoginUsuario ADD COLUMN DataMFA TEXT NULL", "UPDATE LoginUsuario SET DataMFA = ''");
        addColumnIfMissing(db, "LoginUsuario", "CodigoCenario", "ALTER TABLE LoginUsuario ADD COLUMN CodigoCenario INT NULL", "UPDATE LoginUsuario SET CodigoCenario = " + String.valueOf(0));
        addColumnIfMissing(db, "LoginUsuario", "AcessoBiometria", "ALTER TABLE LoginUsuario ADD COLUMN AcessoBiometria TEXT NULL", "UPDATE LoginUsuario SET AcessoBiometria = 'N'");
        // StatusLogin and AcessoBiometria are both backfilled with 'N'.
        addColumnIfMissing(db, "LoginUsuario", "StatusLogin", "ALTER TABLE LoginUsuario ADD COLUMN StatusLogin TEXT NULL", "UPDATE LoginUsuario SET StatusLogin = 'N'");
    }

    /**
     * Creates the LoginMFA table of login and MFA text pairs, with no later additions.
     */
    private void createLoginMFATable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginMFA ("
            + "_id      INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Login    TEXT    NOT NULL,"
            + "MFA      TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the LoginAjudante table, which holds two slots in one row, each with its own code,
     * id, name, login and time. All columns are NOT NULL, so a row with only one slot in use must
     * still fill the other, for example with empty text and 0.
     */
    private void createLoginAjudanteTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginAjudante ("
            + "_id            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "Codigo1        INTEGER NOT NULL,"
            + "IDUsuario1     TEXT    NOT NULL,"
            + "Nome1          TEXT    NOT NULL,"
            + "Login1         TEXT    NOT NULL,"
            + "DataHoraLogin1 TEXT    NOT NULL,"
            + "Codigo2        INTEGER NOT NULL,"
            + "IDUsuario2     TEXT    NOT NULL,"
            + "Nome2          TEXT    NOT NULL,"
            + "Login2         TEXT    NOT NULL,"
            + "DataHoraLogin2 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the FormularioDinamicoPendente table, which holds only a route code per row.
     */
    private void createFormularioDinamicoPendenteTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS FormularioDinamicoPendente ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota	                    INTEGER NOT NULL"
            + ")");
    }

    /**
     * Creates the ResumoCodigoBarraPendente table of route and delivery id pairs.
     */
    private void createResumoCodigoBarraPendenteTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ResumoCodigoBarraPendente ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota	                    INTEGER NOT NULL,"
            + "IdEntrega	                    INTEGER NOT NULL"
            + ")");

        // The column is named with a lowercase i. SQLite compares column names case-insensitively,
        // so the probe, the ALTER and later queries match it whatever the case.
        addColumnIfMissing(db, "ResumoCodigoBarraPendente", "idTipoOcorrencia2", "ALTER TABLE ResumoCodigoBarraPendente ADD COLUMN idTipoOcorrencia2 TEXT NULL", "UPDATE ResumoCodigoBarraPendente SET idTipoOcorrencia2 = ''");
    }

    /**
     * Creates the OcorrenciaEntregaFila queue. It extends the route-level occurrence queue with a
     * NOT NULL CodigoEntrega.
     */
    private void createOcorrenciaEntregaFilaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS OcorrenciaEntregaFila ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "IdRastreador                   TEXT    NOT NULL,"
            + "IdTipoOcorrencia               TEXT    NOT NULL,"
            + "Latitude                       TEXT    NOT NULL,"
            + "Longitude                      TEXT    NOT NULL,"
            + "CodigoCenario                  TEXT    NOT NULL,"
            + "CodigoEntrega                  TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the NovaRota table, whose text columns mirror NomeRota, Placa and CodigoExternoRota
     * in Rota, plus a NOT NULL DataIndex.
     */
    private void createNovaRotaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS NovaRota ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "NomeRota                       TEXT    NOT NULL,"
            + "Placa                          TEXT    NOT NULL,"
            + "CodigoExternoRota              TEXT    NOT NULL,"
            + "DataIndex                      TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the ParticionamentoImagens table that tracks partial uploads per image:
     * UltimaParteEnviada is an integer part index and EnvioCompleto a text marker.
     */
    private void createParticionamentoImagensTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ParticionamentoImagens ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdImagem                       INTEGER NOT NULL,"
            + "UltimaParteEnviada             INTEGER NOT NULL,"
            + "EnvioCompleto                  TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the Pedido table of orders per delivery code. Peso, Valor and Volume are TEXT, so
     * sums and comparisons need a CAST.
     */
    private void createPedidoTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS Pedido ("
            + "_id                INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoEntrega      TEXT    NOT NULL,"
            + "CodigoPedido       TEXT    NOT NULL,"
            + "NumeroPedido       TEXT    NOT NULL,"
            + "Comentarios        TEXT    NOT NULL,"
            + "CodigoRemessa      TEXT    NOT NULL,"
            + "Peso               TEXT    NOT NULL,"
            + "Valor              TEXT    NOT NULL,"
            + "Volume             TEXT    NOT NULL"
            + ")");

        // The concatenation '" + "N'' yields 'N', so orders stored before the column existed read
        // as not returned.
        addColumnIfMissing(db, "Pedido", "Devolvido", "ALTER TABLE Pedido ADD COLUMN Devolvido TEXT NULL", "UPDATE Pedido SET Devolvido = '" + "N'");
    }

    /**
     * Creates the VideoEntrega table with every column in the base definition, all NOT NULL.
     * Unlike ImagemEntrega, every insert must therefore supply each value, including Enviado and
     * VideoObrigatorio.
     */
    private void createVideoEntregaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS VideoEntrega ("
            + "_id                       		INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdPedido				   			TEXT NOT NULL,"
            + "ArquivoVideo				   		TEXT NOT NULL,"
            + "DataHoraVideo					TEXT NOT NULL,"
            + "NumeroTentativasProcessamento 	INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT NOT NULL,"
            + "CodigoEntrega                  TEXT NOT NULL,"
            + "IdEntrega                      INTEGER NOT NULL,"
            + "CodigoCenario                  TEXT NOT NULL,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "Enviado                        TEXT NOT NULL,"
            + "Latitude                       TEXT NOT NULL,"
            + "Longitude                      TEXT NOT NULL,"
            + "VideoObrigatorio               TEXT NOT NULL"
            + ")");
    }

    /**
     * Creates the ParticionamentoVideos table, the video counterpart of ParticionamentoImagens
     * with the same column layout keyed by IdVideo.
     */
    private void createParticionamentoVideosTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS ParticionamentoVideos ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "IdVideo                        INTEGER NOT NULL,"
            + "UltimaParteEnviada             INTEGER NOT NULL,"
            + "EnvioCompleto                  TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the MudancaHorario queue. CodigoRota is INT, which has the same integer affinity as
     * INTEGER.
     */
    private void createMudancaHorarioTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS MudancaHorario ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INT    NOT NULL,"
            + "CodigoCenario                  TEXT    NOT NULL,"
            + "DataHora                       TEXT    NOT NULL,"
            + "NumeroTentativasProcessamento  INTEGER NOT NULL,"
            + "ItemEnvenenado                 TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the HorarioPausaEnvioDados table, where each row holds a weekday and a start and end
     * time, all stored as text.
     */
    private void createHorarioPausaEnvioDadosTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS HorarioPausaEnvioDados ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "DiaSemana                      TEXT    NOT NULL,"
            + "HorarioInicial                 TEXT    NOT NULL,"
            + "HorarioFinal                   TEXT    NOT NULL"
            + ")");
    }

    /**
     * Creates the OcorrenciaRota table linking a route, a delivery code and a text occurrence type
     * id.
     */
    private void createOcorrenciaRotaTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS OcorrenciaRota ("
            + "_id                            INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "CodigoRota                     INTEGER NOT NULL,"
            + "CodigoEntrega                  TEXT    NOT NULL,"
            + "IdTipoOcorrencia               TEXT    NOT NULL"
            + ")");
    }

    // Querying the column throws when it does not exist yet; only then is it added and filled.
    private void addColumnIfMissing(SQLiteDatabase db, String tabelaNome, String coluna, String scriptCriar, String scriptAtualizar)
    {
        // tabelaNome must already exist. If it does not, both the probe and the ALTER fail, and
        // the second exception leaves this method. Every builder meets this by creating its table
        // first.
        try
        {
            // Compiling the query is enough to detect the column: an empty table still succeeds,
            // and no row is read. close() releases the cursor at once. Any exception here, not
            // only a missing column, leads to the ALTER. If the column does exist, the ALTER then
            // fails as a duplicate and the exception leaves the method.
            db.query(tabelaNome, new String[] { coluna }, null, null, null, null, null).close();
        }
        catch (Exception ex)
        {
            // ALTER TABLE ADD COLUMN appends the column at the end of the table. Existing rows
            // read NULL for it until the UPDATE below runs.
            db.execSQL(scriptCriar);
            // Every call in this class passes a non-empty UPDATE, so this branch always runs after
            // a successful ALTER. The UPDATE has no WHERE clause, so it fills every row, but only
            // rows present at this moment.
            if (!CommonUtils.isBlank(scriptAtualizar))
                db.execSQL(scriptAtualizar);
        }
    }

    /**
     * Whatever the old and new versions are, this drops a table named dados if it exists and
     * reruns the full, idempotent onCreate. Every other table keeps its rows and only gains
     * missing tables and columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // IF EXISTS makes the drop a no-op when no such table is present, so the method also works
        // on files that never had it.
        db.execSQL("DROP TABLE IF EXISTS dados");
        // Runs inside the transaction the framework opens for onUpgrade, so a failing builder
        // rolls back the drop too.
        onCreate(db);
    }

    /**
     * Applies the full schema to the routing file without going through the helper's version
     * check, for example before the helper has ever opened the file.
     */
    public static void createAllTables(Context context)
    {
        // Opens the same file the helper uses, creating it if absent. A connection opened this way
        // does not stamp a schema version, so the helper later still sees version 0 and runs
        // onCreate again, which succeeds because every step is conditional.
        SQLiteDatabase db = context.openOrCreateDatabase("routing", Context.MODE_PRIVATE, null);
        // The helper instance here is used only to reach onCreate. Constructing it does not open
        // the file.
        RoutingDatabaseHelper dbHelper = new RoutingDatabaseHelper(context);
        // Called directly, onCreate runs without the framework's transaction. If a builder throws,
        // the statements already executed stay applied, and the exception leaves this method
        // before db.close().
        dbHelper.onCreate(db);
        // Closes the connection opened above, so the helper's own connection later starts from the
        // file on disk.
        db.close();
    }

    /**
     * Compacts the routing file with VACUUM on its own connection. Any exception is caught and
     * dropped, so the caller gets no signal whether the compaction happened.
     */
    public static void vacuumDatabase(Context context)
    {
        try
        {
            // A separate connection is used so no transaction of this class is open on it, since
            // SQLite rejects VACUUM inside a transaction.
            SQLiteDatabase db = context.openOrCreateDatabase("routing", Context.MODE_PRIVATE, null);
            // VACUUM rebuilds the whole file to reclaim free pages. It needs temporary space of
            // about the database's size, and it can fail while another connection is writing;
            // either failure lands in the empty catch.
            db.execSQL("VACUUM");
            // Reached only when VACUUM succeeds; if execSQL throws, control jumps straight to the
            // catch.
            db.close();
        }
        catch (Exception ex)
        {
        }
    }
}
