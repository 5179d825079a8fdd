// Stand-in for the app's backend (the ASP.NET handlers https://HOST/RESTServiceRouting/NAME.ashx that
// app.remote.WebServiceClient calls), for tests and the start runner. It is not the real server: it
// answers every operation the client calls from its own data file (stubs/server/data.xml)
// and from what the app sent before, and keeps every accepted upload in memory. It also serves the
// update check's version file (/version.txt) from its data.
//
// Run:   java stubs/server/StubServer.java 8443          (from the repo root; JDK only, no build)
// Tests: server.StubServer s = server.StubServer.start(0); ... s.port(), s.count("Macro"),
//        s.received("EnvioMensagem"), s.setRefusing(true); ... s.stop();
// Files: keystore stubs/server/server.p12 (or -Dstub.keystore=...), data stubs/server/data.xml (or
//        -Dstub.data=...), both relative to the working directory; password "changeit".
//
// The TLS keystore and the test truststore were made with (run in stubs/server/):
//   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -dname "CN=127.0.0.1" \
//     -ext "SAN=IP:127.0.0.1,DNS:localhost" -startdate -1d -validity 3650 -storetype PKCS12 \
//     -keystore server.p12 -storepass changeit -keypass changeit
//   keytool -exportcert -alias stub -keystore server.p12 -storepass changeit -file stub.cer
//   keytool -importcert -noprompt -alias stub -file stub.cer -storetype PKCS12 \
//     -keystore trust.p12 -storepass changeit
//   rm stub.cer
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StubServer {

    private static final String BASE = "/RESTServiceRouting/";
    private static final String PASSWORD = "changeit";

    /** Every handler the app calls (protocol.md §2, ops 1-39), spelled as the app spells them. */
    private static final List<String> ENDPOINTS = List.of(
        "Ativacao2", "LoginCenarioMFA", "Login", "MFA", "Logout", "RotaAjudante", "LogoutAjudante",
        "Configuracao", "ConfiguracaoJSON", "ListaRotasFuncionario", "InicioDia", "ListaTipoCustoRota",
        "ListaOcorrencias", "EntregasRota", "EntregaHandler", "PedagioRota", "Macro", "PosicionamentoLote",
        "ProximoCliente", "OcorrenciaEntrega", "Emergencia", "Odometro", "AlertaMudancaHorario",
        "StatusAparelho", "DadosEntrega", "CustoRota", "EntregaSaidaCaixa", "EnvioMensagem", "RouteRecorder",
        "RotaGCM", "SaveCompletedForm", "SenhaTemporaria", "LogMobile", "ImagemEntrega", "ImagemEntregaParte",
        "ImagemEntregaFinal", "VideoEntrega", "VideoEntregaParte", "VideoEntregaFinal");

    /** The calls that send something to be kept; setRefusing(true) makes these answer HTTP 500. */
    private static final Set<String> UPLOADS = Set.of(
        "Macro", "PosicionamentoLote", "ProximoCliente", "OcorrenciaEntrega", "Emergencia", "Odometro",
        "AlertaMudancaHorario", "StatusAparelho", "DadosEntrega", "CustoRota", "EntregaSaidaCaixa",
        "EnvioMensagem", "RouteRecorder", "RotaGCM", "SaveCompletedForm", "LogMobile", "Logout",
        "LogoutAjudante", "RotaAjudante", "SenhaTemporaria", "ImagemEntrega", "ImagemEntregaParte",
        "ImagemEntregaFinal", "VideoEntrega", "VideoEntregaParte", "VideoEntregaFinal");

    /** Form values the caller URL-encodes before the form encoding: they are decoded a second time. */
    private static final Set<String> DOUBLE_ENCODED = Set.of("cc", "cm", "msg", "comentario", "nm", "na1", "na2");

    // Field order of each element the app reads; the *_OPT lists name the fields the app's parsers
    // accept as empty elements (the others must have text, so an empty one is left out).
    private static final String ROUTE_FIELDS = "Cenario CodigoCenario Classe Conjunto CodigoProcessamento CodigoRota Data "
        + "Deposito DepositoLatitude DepositoLongitude IdRastreador IdVeiculo DepositoRetorno DepositoRetornoLatitude "
        + "DepositoRetornoLongitude MinutosMinimoAlmoco MinutosMinimoDescanso MinutosMinimoPernoite CodigoEmpresa "
        + "NomeRota CodigoExternoRota";
    private static final String ROUTE_OPT = "DepositoRetorno CodigoExternoRota";
    private static final String DELIVERY_FIELDS = "Bairro CEP Cidade Classe CodigoCliente CodigoEntrega Comentarios "
        + "Conjunto Contato Data Endereco Estado IdPedido IdProduto Latitude Longitude NomeCliente SenhaEntrega "
        + "SequenciaEntrega Tamanho TipoCliente VolumeVendas ChaveInicioAtendimento DataHoraChegadaPlanejada "
        + "JAInicial1 JAFinal1 JAInicial2 JAFinal2 Peso Volume NumerosPedidos Telefone";
    private static final String DELIVERY_EXTRA = "InstrucoesEntrega TipoEntrega NomeTipoEntrega DataHoraLimiteEntrega Bandeira";
    private static final String DELIVERY_OPT = "Bairro Contato NumerosPedidos " + DELIVERY_EXTRA;
    private static final String OCCURRENCE_FIELDS = "IdTipoOcorrencia NomeTipoOcorrencia SolicitarComentario SolicitarFoto "
        + "SolicitarQtde Ordenacao DevolucaoParcial SolicitarAssinatura TipoEntregaConfig SolicitarDevolucaoParcial SolicitarVideo";
    private static final String OCCURRENCE_OPT = "TipoEntregaConfig SolicitarDevolucaoParcial SolicitarVideo";
    private static final String COST_FIELDS = "CodigoTipoCustoRota Descricao CustoClienteSN CustoRotaSN";
    private static final String BARCODE_FIELDS = "CodigoEntrega CodigoBarra Setor IdCodigoBarra Descricao";
    private static final String BARCODE_OPT = "Setor Descricao";
    private static final String ORDER_FIELDS = "CodigoEntrega CodigoPedido NumeroPedido Comentarios CodigoRemessa Peso Valor Volume";
    private static final String ORDER_OPT = "CodigoEntrega Comentarios CodigoRemessa Peso Valor Volume";
    private static final String FORM_FIELDS = "DynamicFormID Title MomentList OcorrenciaList Subtitle Required ShowTitle "
        + "RequestPassword PasswordTitle PasswordType GlobalPassword TipoEntregaConfig FiltroOcorrencia";
    private static final String FORM_OPT = "Title OcorrenciaList Subtitle Required ShowTitle RequestPassword PasswordTitle "
        + "PasswordType GlobalPassword TipoEntregaConfig FiltroOcorrencia";
    private static final String FIELD_FIELDS = "AllowComment AllowPicture DataType FieldId Label Options Required Type "
        + "AllowSignature DefaultValue MaxValue MinValue PictureRequired SignatureRequired";
    private static final String FIELD_OPT = "AllowComment AllowPicture DataType Options DefaultValue MaxValue MinValue "
        + "PictureRequired SignatureRequired";
    private static final String PAUSE_FIELDS = "DiaSemana HorarioInicial HorarioFinal";

    private final HttpsServer http;
    private final ExecutorService pool;
    private final Item data;
    private volatile java.util.function.Consumer<String> log;   // takes one line per request, when set

    // What the app sent before.
    private boolean refusing;
    private final Map<String, List<Map<String, String>>> kept = new HashMap<>();
    private final Map<String, Integer> loginCodes = new HashMap<>();     // driver code -> CodigoLogin issued
    private final Map<String, String> routeDates = new HashMap<>();      // route code -> date of the last download
    private final Set<String> finishedRoutes = new HashSet<>();          // routes that sent macro 9 (end of day)
    private final Map<String, TreeMap<Integer, byte[]>> mediaParts = new HashMap<>();
    private int nextLoginCode = 1000;

    private StubServer(int port, File keystore, File dataFile) throws Exception {
        this.data = loadData(dataFile);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    // ------------------------------------------------------------------ API for tests and the runner

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8443;
        StubServer server = start(port);
        server.log(System.out::println);
        System.out.println("Server stand-in on https://127.0.0.1:" + server.port() + BASE + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 picks a free one; see port()). */
    public static StubServer start(int port) throws Exception {
        File keystore = new File(System.getProperty("stub.keystore", "stubs/server/server.p12"));
        if (!keystore.isFile()) {
            throw new IOException("keystore not found: " + keystore.getAbsolutePath()
                + " (run from the repo root or set -Dstub.keystore)");
        }
        String dataPath = System.getProperty("stub.data");
        File dataFile = dataPath != null ? new File(dataPath) : new File(keystore.getAbsoluteFile().getParentFile(), "data.xml");
        return new StubServer(port, keystore, dataFile);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Number of accepted requests on an endpoint ("Macro", "PosicionamentoLote", "ImagemEntregaParte"...). */
    public synchronized int count(String endpoint) {
        return kept.getOrDefault(endpoint, List.of()).size();
    }

    /**
     * The decoded fields of each accepted request on an endpoint, oldest first: the form fields plus
     * the query-string parameters. Media calls add "bytes" (body length); the Final calls also add
     * "parts" and "assembledBytes" (size of the file put together from the parts).
     */
    public synchronized List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : kept.getOrDefault(endpoint, List.of())) {
            copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        }
        return Collections.unmodifiableList(copy);
    }

    /** Hands log one line per request answered ("POST /RESTServiceRouting/Macro.ashx -> 200"); null: none. */
    public void log(java.util.function.Consumer<String> log) {
        this.log = log;
    }

    /** While true, every upload answers HTTP 500 and nothing is kept (reads are still served). */
    public synchronized void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    // ------------------------------------------------------------------ HTTP

    private record Reply(int status, String type, String body) {
        static Reply text(String body) { return new Reply(200, "text/plain; charset=utf-8", body); }
        static Reply json(String body) { return new Reply(200, "application/json; charset=utf-8", body); }
        static Reply xml(String body) { return new Reply(200, "text/xml; charset=utf-8", body); }
        static Reply error(int status, String body) { return new Reply(status, "text/plain; charset=utf-8", body); }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String name = endpoint(path);
            Map<String, String> fields = parseQuery(ex.getRequestURI().getRawQuery());
            if (name == null && path.equalsIgnoreCase(BASE + "ComprovantePedagio.ashx") && ex.getRequestMethod().equals("GET")) {
                reply = tollReceipt(fields.getOrDefault("v", ""));
            } else if (name == null && path.equals("/version.txt") && ex.getRequestMethod().equals("GET")) {
                reply = Reply.text(data.all("version").get(0).text);   // the update check's version file
            } else if (name == null) {
                reply = Reply.error(404, "Not found");
            } else if (!ex.getRequestMethod().equals("POST")) {
                reply = Reply.error(405, "POST only");
            } else {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-type")).toLowerCase();
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
                synchronized (this) {
                    if (refusing && UPLOADS.contains(name)) {
                        reply = Reply.error(500, "Refused by the test");
                    } else {
                        reply = dispatch(name, fields, body, ex.getRequestHeaders().getFirst("Host"));
                        if (reply.status() == 200) {
                            kept.computeIfAbsent(name, k -> new ArrayList<>()).add(fields);
                        }
                    }
                }
            }
        } catch (Exception e) {
            reply = Reply.error(500, "Stub error: " + e);
        }
        java.util.function.Consumer<String> log = this.log;
        if (log != null) {
            log.accept(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + reply.status());
        }
        byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** "/RESTServiceRouting/Macro.ashx" gives "Macro"; null for anything that is not a known handler. */
    private static String endpoint(String path) {
        if (path == null || !path.regionMatches(true, 0, BASE, 0, BASE.length())) return null;
        String rest = path.substring(BASE.length());
        if (!rest.toLowerCase().endsWith(".ashx")) return null;
        String name = rest.substring(0, rest.length() - 5);
        for (String known : ENDPOINTS) {
            if (known.equalsIgnoreCase(name)) return known;
        }
        return null;
    }

    private Reply dispatch(String name, Map<String, String> f, byte[] body, String host) {
        switch (name) {
            case "Ativacao2": return activation(f);
            case "LoginCenarioMFA": return loginSettings(f);
            case "Login": return login(f);
            case "MFA": return mfa(f);
            case "Logout": return logout(f);
            case "RotaAjudante": return assignHelpers(f);
            case "Configuracao": return configuration(f, false);
            case "ConfiguracaoJSON": return configuration(f, true);
            case "ListaRotasFuncionario": return routeList(f);
            case "InicioDia": return startDay(f);
            case "ListaTipoCustoRota": return costTypes();
            case "ListaOcorrencias": return occurrenceTypes();
            case "EntregasRota": return routeDeliveries(f);
            case "EntregaHandler": return oneDelivery(f);
            case "PedagioRota": return toll(f, host);
            case "PosicionamentoLote": return positions(f);
            case "SenhaTemporaria": return temporaryPassword(f);
            case "Macro":
                if ("9".equals(f.get("mc"))) finishedRoutes.add(f.getOrDefault("ro", ""));
                return Reply.text("true");
            case "ImagemEntrega": case "VideoEntrega":
            case "ImagemEntregaParte": case "VideoEntregaParte":
            case "ImagemEntregaFinal": case "VideoEntregaFinal":
                return media(name, f, body);
            default:
                // The other uploads (ProximoCliente, OcorrenciaEntrega, Emergencia, Odometro,
                // AlertaMudancaHorario, StatusAparelho, DadosEntrega, CustoRota, EntregaSaidaCaixa,
                // EnvioMensagem, RouteRecorder, RotaGCM, SaveCompletedForm, LogMobile, LogoutAjudante)
                // are kept by the caller of dispatch; the app only looks for "true" in the answer.
                return Reply.text("true");
        }
    }

    // ------------------------------------------------------------------ activation, login, session

    /**
     * Answers the XML ConfigXmlParser reads, with the scenario's settings in both forms: the app
     * applies them as the activation ends, so they hold from the first login on.
     */
    private Reply activation(Map<String, String> f) {
        Item scenario = scenario(f.getOrDefault("cenario", ""));
        if (scenario == null) scenario = scenario(f.getOrDefault("r", ""));
        String code = f.getOrDefault("codigoAtivacao", "").trim();
        String imei = f.getOrDefault("imei", "").trim();
        String error = null;
        Item device = null;
        if (scenario == null) {
            error = "Cenário não encontrado.";
        } else {
            for (Item d : data.all("device")) {
                if (d.get("scenario").equals(scenario.get("code")) && d.get("code").equalsIgnoreCase(code)) device = d;
            }
            if (device == null) {
                error = "Código de ativação inválido.";
            } else if (!device.get("imei").isEmpty() && !device.get("imei").equals(imei)) {
                error = "Código de ativação pertence a outro aparelho.";
            }
        }
        StringBuilder x = new StringBuilder("<RetornoAtivacao>");
        if (error != null) {
            el(x, "Sucesso", "false");
            el(x, "MensagemErro", error);
        } else {
            if (device.get("imei").isEmpty()) device.a.put("imei", imei);   // the code is now bound to this device
            el(x, "Sucesso", "true");
            x.append("<MensagemErro/>");
            el(x, "CodigoCenario", scenario.get("code"));
            el(x, "CodigoEmpresa", scenario.get("company"));
            el(x, "NomeCenario", scenario.get("name"));
            el(x, "SenhaConfiguracao", scenario.get("configPassword"));
            el(x, "SenhaLimparBanco", scenario.get("clearPassword"));
            el(x, "ConfiguracaoMobileMAXXI", settingsDash(scenario));
            el(x, "ConfiguracaoMobileMAXXIJSON", settingsJson(scenario));
        }
        return Reply.xml(x.append("</RetornoAtivacao>").toString());
    }

    private Reply loginSettings(Map<String, String> f) {
        Item scenario = scenarioOf(f.getOrDefault("cenario", ""), f.getOrDefault("imei", ""));
        if (scenario == null) return fail("Cenário não encontrado.");
        String valor = "{\"Login\":" + scenario.get("login") + ",\"MFA\":" + scenario.get("mfa") + "}";
        return ok(js(valor));
    }

    private Reply login(Map<String, String> f) {
        boolean helper = "A".equalsIgnoreCase(f.getOrDefault("tipo", "M"));
        String key = f.getOrDefault("cenario", "").trim();
        Item scenario = scenarioOf(key, f.getOrDefault("imei", ""));
        if (!key.isEmpty() && scenario == null) return fail("Cenário não encontrado.");
        String login = f.getOrDefault("login", "").trim();
        Item person = null;
        for (Item p : data.all(helper ? "helper" : "driver")) {
            if (p.get("login").equalsIgnoreCase(login) && (scenario == null || p.get("scenario").equals(scenario.get("code")))) {
                person = p;
            }
        }
        if (person == null) return fail(helper ? "Ajudante não encontrado." : "Usuário não encontrado.");
        String sent = f.getOrDefault("senha", "");
        String password;
        try {
            password = new String(Base64.getDecoder().decode(sent.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            password = sent;
        }
        if (!password.equals(person.get("password"))) return fail("Senha inválida.");

        StringBuilder v = new StringBuilder("{\"Codigo\":").append(person.get("code"))
            .append(",\"IDUsuario\":").append(js(person.get("userId")))
            .append(",\"Nome\":").append(js(person.get("name")));
        if (!helper) {
            int loginCode = nextLoginCode++;
            loginCodes.put(person.get("code"), loginCode);
            v.append(",\"CodigoLogin\":").append(loginCode).append(",\"CodigoCenario\":").append(person.get("scenario"));
        }
        return ok(js(v.append('}').toString()));
    }

    private Reply mfa(Map<String, String> f) {
        Item scenario = scenario(f.getOrDefault("cenario", ""));
        String driver = f.getOrDefault("codigofuncionario", "");
        Integer issued = loginCodes.get(driver);
        if (issued == null || !String.valueOf(issued).equals(f.getOrDefault("codigologin", ""))) {
            return fail("Login não encontrado. Entre novamente.");
        }
        for (Item s : data.all("scenario")) {
            if (scenario != null && s != scenario) continue;
            for (Item m : s.all("mfa")) {
                if (m.get("deposito").equalsIgnoreCase(f.getOrDefault("deposito", "").trim())
                        && m.get("codigo").equals(f.getOrDefault("codigomfa", "").trim())) {
                    return ok(js(String.valueOf(Integer.parseInt(m.get("codigo")))));
                }
            }
        }
        return fail("Código MFA inválido.");
    }

    private Reply logout(Map<String, String> f) {
        Item scenario = scenario(f.getOrDefault("cenario", ""));
        String login = f.getOrDefault("login", "").trim().toLowerCase();
        for (Item p : data.all("driver")) {
            if (p.get("login").equalsIgnoreCase(login) && (scenario == null || p.get("scenario").equals(scenario.get("code")))) {
                loginCodes.remove(p.get("code"));
                return ok("null");
            }
        }
        return fail("Login não encontrado.");
    }

    private Reply assignHelpers(Map<String, String> f) {
        String route = f.getOrDefault("codigoRota", "");
        if (route(route) == null) return Reply.error(404, "Rota não encontrada");
        for (String h : List.of(f.getOrDefault("codigoajudante1", "0"), f.getOrDefault("codigoajudante2", "0"))) {
            if (!h.equals("0") && !h.isEmpty() && find("helper", "code", h) == null) {
                return Reply.error(400, "Ajudante " + h + " não encontrado");
            }
        }
        return Reply.text("true");
    }

    // ------------------------------------------------------------------ configuration and routes

    private Reply configuration(Map<String, String> f, boolean json) {
        Item scenario = scenarioOf(f.getOrDefault("ce", ""), f.getOrDefault("imei", ""));
        if (scenario == null) return Reply.text("");   // blank: the app keeps its settings
        return json ? Reply.json(settingsJson(scenario)) : Reply.text(settingsDash(scenario));
    }

    private Reply routeList(Map<String, String> f) {
        String key = f.getOrDefault("cenario", "");
        Item scenario = scenario(key);
        String driver = f.getOrDefault("codigofuncionario", "");
        if (find("driver", "code", driver) == null) return fail("Funcionário não encontrado.");
        StringBuilder v = new StringBuilder("[");
        for (Item r : data.all("route")) {
            boolean offered = Arrays.asList(r.get("drivers").split("\\s+")).contains(driver);
            if (!offered || finishedRoutes.contains(r.get("CodigoRota"))) continue;
            if (scenario != null && !r.get("scenario").equals(scenario.get("code"))) continue;
            if (v.length() > 1) v.append(',');
            v.append("{\"CodigoRota\":").append(js(r.get("CodigoRota")))
                .append(",\"NomeRota\":").append(js(r.get("NomeRota")))
                .append(",\"Placa\":").append(js(r.get("Placa")))
                .append(",\"CodigoExternoRota\":").append(js(r.get("CodigoExternoRota")))
                .append(",\"DataIndex\":").append(js(routeDate(r, "")))
                .append('}');
        }
        return ok(v.append(']').toString());
    }

    private Reply startDay(Map<String, String> f) {
        String asked = f.getOrDefault("ra", "").trim();
        if (asked.isEmpty()) asked = f.getOrDefault("r", "").trim();
        Item route = route(asked);
        if (route == null) return startDayError("Rota " + asked + " não encontrada.", "2");
        Item scenario = scenario(route.get("scenario"));
        String ce = f.getOrDefault("ce", "").trim();
        if (!ce.isEmpty() && scenario(ce) != scenario) return startDayError("Rota " + asked + " não pertence ao cenário.", "4");

        String date = routeDate(route, f.getOrDefault("dataRota", ""));
        routeDates.put(route.get("CodigoRota"), date);

        StringBuilder x = new StringBuilder("<RetornoInicioDia xmlns:a=\"urn:stub:route\" xmlns:b=\"urn:stub:dto\">");
        el(x, "Sucesso", "true");
        x.append("<MensagemErro/><CodigoErro/>");
        el(x, "a:Configuracoes", settingsDash(scenario));
        el(x, "a:ConfiguracoesJSON", settingsJson(scenario));

        Map<String, String> rv = new HashMap<>(route.a);
        rv.put("Cenario", scenario.get("name"));
        rv.put("CodigoCenario", scenario.get("code"));
        rv.put("CodigoEmpresa", scenario.get("company"));
        rv.put("Data", date);
        x.append("<a:Rota>");
        fields(x, "a:", rv, ROUTE_FIELDS, ROUTE_OPT);
        x.append("</a:Rota><a:Entregas>");
        List<Item> loaded = new ArrayList<>();
        for (Item d : route.all("delivery")) {
            if (d.get("late").equals("true")) continue;   // arrives later through EntregasRota/EntregaHandler
            loaded.add(d);
            x.append("<a:Entrega>");
            fields(x, "a:", deliveryView(route, d, date), DELIVERY_FIELDS + " " + DELIVERY_EXTRA, DELIVERY_OPT);
            x.append("</a:Entrega>");
        }
        x.append("</a:Entregas><a:TiposOcorrencia>");
        for (Item o : data.all("occurrence")) {
            x.append("<a:TipoOcorrencia>");
            fields(x, "a:", o.a, OCCURRENCE_FIELDS, OCCURRENCE_OPT);
            x.append("</a:TipoOcorrencia>");
        }
        x.append("</a:TiposOcorrencia><a:TiposCustoRota>");
        for (Item c : data.all("costType")) {
            x.append("<b:TipoCustoRotaDTO>");
            fields(x, "b:", c.a, COST_FIELDS, "");
            x.append("</b:TipoCustoRotaDTO>");
        }
        x.append("</a:TiposCustoRota><a:CodigosBarra>");
        for (Item d : loaded) {
            for (Item b : d.all("barcode")) {
                Map<String, String> bv = new HashMap<>(b.a);
                bv.put("CodigoEntrega", d.get("CodigoEntrega"));
                x.append("<a:EntregaCodigoBarra>");
                fields(x, "a:", bv, BARCODE_FIELDS, BARCODE_OPT);
                x.append("</a:EntregaCodigoBarra>");
            }
        }
        x.append("</a:CodigosBarra><a:Senhas>");
        el(x, "a:SenhaPadraoConfig", scenario.get("configPassword"));
        el(x, "a:SenhaResetDB", scenario.get("clearPassword"));
        el(x, "a:SenhaPadraoConfig2", scenario.get("configPassword2"));
        x.append("</a:Senhas><a:FormulariosDinamicos>");
        for (Item form : data.all("form")) {
            x.append("<b:MobileDynamicForm>");
            fields(x, "b:", form.a, FORM_FIELDS, FORM_OPT);
            x.append("<b:FieldList>");   // no text between the fields: the app reads every child node as a field
            for (Item field : form.all("field")) {
                x.append("<b:MobileDynamicFormField>");
                fields(x, "b:", field.a, FIELD_FIELDS, FIELD_OPT);
                x.append("</b:MobileDynamicFormField>");
            }
            x.append("</b:FieldList></b:MobileDynamicForm>");
        }
        x.append("</a:FormulariosDinamicos><a:Pedidos>");
        for (Item d : loaded) {
            for (Item o : d.all("order")) {
                Map<String, String> ov = new HashMap<>(o.a);
                ov.put("CodigoEntrega", d.get("CodigoEntrega"));
                x.append("<a:Pedido>");
                fields(x, "a:", ov, ORDER_FIELDS, ORDER_OPT);
                x.append("</a:Pedido>");
            }
        }
        x.append("</a:Pedidos><a:HorariosPausaEnvioDados>");
        for (Item p : data.all("pause")) {
            x.append("<a:HorarioPausaEnvioDados>");
            fields(x, "a:", p.a, PAUSE_FIELDS, "");
            x.append("</a:HorarioPausaEnvioDados>");
        }
        x.append("</a:HorariosPausaEnvioDados></RetornoInicioDia>");
        return Reply.xml(x.toString());
    }

    private static Reply startDayError(String message, String code) {
        StringBuilder x = new StringBuilder("<RetornoInicioDia>");
        el(x, "Sucesso", "false");
        el(x, "MensagemErro", message);
        el(x, "CodigoErro", code);
        return Reply.xml(x.append("</RetornoInicioDia>").toString());
    }

    /** Without prefixes: the app's SAX handler matches on the local name. */
    private Reply costTypes() {
        StringBuilder x = new StringBuilder("<ArrayOfTipoCustoRotaDTO>");
        for (Item c : data.all("costType")) {
            x.append("<TipoCustoRotaDTO>");
            fields(x, "", c.a, COST_FIELDS, "");
            x.append("</TipoCustoRotaDTO>");
        }
        return Reply.xml(x.append("</ArrayOfTipoCustoRotaDTO>").toString());
    }

    /** Without prefixes: the app's SAX handler matches on the local name. */
    private Reply occurrenceTypes() {
        StringBuilder x = new StringBuilder("<ArrayOfTipoOcorrencia>");
        for (Item o : data.all("occurrence")) {
            x.append("<TipoOcorrencia>");
            fields(x, "", o.a, OCCURRENCE_FIELDS, OCCURRENCE_OPT);
            x.append("</TipoOcorrencia>");
        }
        return Reply.xml(x.append("</ArrayOfTipoOcorrencia>").toString());
    }

    /** The codes of all the route's deliveries, late ones included; [] for an unknown route. */
    private Reply routeDeliveries(Map<String, String> f) {
        Item route = route(f.getOrDefault("codigoRota", ""));
        StringBuilder v = new StringBuilder("[");
        if (route != null) {
            for (Item d : route.all("delivery")) {
                if (v.length() > 1) v.append(',');
                v.append("{\"CodigoEntrega\":").append(js(d.get("CodigoEntrega"))).append('}');
            }
        }
        return Reply.json(v.append(']').toString());
    }

    /** One delivery as the JSON DeliveryReceivedHandler reads; a blank body (skip) when unknown. */
    private Reply oneDelivery(Map<String, String> f) {
        Item route = route(f.getOrDefault("codigoRota", ""));
        Item d = route == null ? null : delivery(route, f.getOrDefault("codigoEntrega", ""));
        if (d == null) return Reply.json("");
        Map<String, String> v = deliveryView(route, d, routeDates.getOrDefault(route.get("CodigoRota"), routeDate(route, "")));
        StringBuilder j = new StringBuilder("{");
        for (String k : DELIVERY_FIELDS.split(" ")) {
            j.append(js(k)).append(':').append(js(v.getOrDefault(k, ""))).append(',');
        }
        for (String k : DELIVERY_EXTRA.split(" ")) {
            String val = v.getOrDefault(k, "");
            if (val.isEmpty()) continue;
            j.append(js(k)).append(':').append(k.equals("TipoEntrega") ? val : js(val)).append(',');
        }
        StringBuilder barcodes = new StringBuilder("[");
        for (Item b : d.all("barcode")) {
            if (barcodes.length() > 1) barcodes.append(',');
            barcodes.append("{\"CodigoEntrega\":").append(js(d.get("CodigoEntrega")))
                .append(",\"CodigoBarra\":").append(js(b.get("CodigoBarra")))
                .append(",\"IdCodigoBarra\":").append(js(b.get("IdCodigoBarra")));
            if (!b.get("Setor").isEmpty()) barcodes.append(",\"Setor\":").append(js(b.get("Setor")));
            if (!b.get("Descricao").isEmpty()) barcodes.append(",\"Descricao\":").append(js(b.get("Descricao")));
            barcodes.append('}');
        }
        StringBuilder orders = new StringBuilder("[");
        for (Item o : d.all("order")) {
            if (orders.length() > 1) orders.append(',');
            orders.append("{\"CodigoEntrega\":").append(js(d.get("CodigoEntrega")))
                .append(",\"CodigoPedido\":").append(js(o.get("CodigoPedido")))
                .append(",\"NumeroPedido\":").append(js(o.get("NumeroPedido")));
            for (String k : List.of("Comentarios", "CodigoRemessa", "Peso", "Valor", "Volume")) {
                // the app reads the order volume under the key "Volume("
                if (!o.get(k).isEmpty()) orders.append(',').append(js(k.equals("Volume") ? "Volume(" : k)).append(':').append(js(o.get(k)));
            }
            orders.append('}');
        }
        j.append("\"CodigosBarra\":").append(js(barcodes.length() > 1 ? barcodes + "]" : ""));
        j.append(",\"Pedidos\":").append(js(orders.length() > 1 ? orders + "]" : ""));
        return Reply.json(j.append('}').toString());
    }

    private Reply toll(Map<String, String> f, String host) {
        Item route = route(f.getOrDefault("codigoRota", ""));
        if (route == null) return fail("Rota não encontrada.");
        List<Item> tolls = route.all("toll");
        if (tolls.isEmpty()) return ok("null");
        Item t = tolls.get(0);
        String url = "https://" + (host == null ? "127.0.0.1:" + port() : host) + t.get("receipt");
        return ok("{\"NumeroViagem\":" + js(t.get("NumeroViagem")) + ",\"Status\":" + js(t.get("Status"))
            + ",\"UrlComprovante\":" + js(url) + "}");
    }

    /** GET target of UrlComprovante: a short text receipt for the toll trip. */
    private synchronized Reply tollReceipt(String trip) {
        for (Item r : data.all("route")) {
            for (Item t : r.all("toll")) {
                if (t.get("NumeroViagem").equals(trip)) {
                    return Reply.text("Comprovante de pedágio " + trip + " - " + r.get("NomeRota") + " - " + t.get("Status"));
                }
            }
        }
        return Reply.error(404, "Not found");
    }

    // ------------------------------------------------------------------ uploads with a specific answer

    /**
     * Records "dateTime|lat|lon|provider|accuracy|speed" joined by "$". The answer is the number of
     * leading records accepted (the app deletes that many from its queue); a malformed record stops
     * the count.
     */
    private Reply positions(Map<String, String> f) {
        int accepted = 0;
        for (String rec : f.getOrDefault("infoPosicoes", "").split("\\$")) {
            if (rec.isBlank()) continue;
            String[] p = rec.split("\\|", -1);
            if (p.length < 3 || !p[0].trim().matches("\\d{14}") || !isNumber(p[1]) || !isNumber(p[2])) break;
            accepted++;
        }
        f.put("accepted", String.valueOf(accepted));
        return Reply.text(String.valueOf(accepted));
    }

    /**
     * "true" only for a known delivery of the route, on a form that asks for a password, when the
     * form's temporary password was released for that delivery (its "released" list).
     */
    private Reply temporaryPassword(Map<String, String> f) {
        Item route = route(f.getOrDefault("codigoRota", ""));
        Item form = find("form", "DynamicFormID", f.getOrDefault("codigoFormulario", ""));
        String code = f.getOrDefault("codigoEntrega", "").trim();
        boolean ok = route != null && delivery(route, code) != null
            && form != null && form.get("RequestPassword").equals("S")
            && Arrays.asList(form.get("released").split("\\s+")).contains(code);
        return Reply.text(ok ? "true" : "false");
    }

    /**
     * Images and videos. Parts are kept per (kind, delivery, date-time) by their number (spi) until the
     * Final call puts them together (it repeats the last part's bytes); the sizes go into received().
     */
    private Reply media(String name, Map<String, String> f, byte[] body) {
        String kind = name.startsWith("Video") ? "video" : "image";
        String key = kind + "|" + f.getOrDefault("CodigoEntrega", "") + "|" + f.getOrDefault("v", "");
        f.put("bytes", String.valueOf(body.length));
        if (name.endsWith("Parte")) {
            int part;
            try {
                part = Integer.parseInt(f.getOrDefault("spi", "").trim());
            } catch (NumberFormatException e) {
                return Reply.error(400, "spi missing");
            }
            mediaParts.computeIfAbsent(key, k -> new TreeMap<>()).put(part, body);
        } else if (name.endsWith("Final")) {
            TreeMap<Integer, byte[]> parts = mediaParts.remove(key);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            if (parts != null) {
                for (byte[] p : parts.values()) file.writeBytes(p);
            }
            if (parts == null || !Arrays.equals(parts.lastEntry().getValue(), body)) file.writeBytes(body);
            f.put("parts", String.valueOf(parts == null ? 0 : parts.size()));
            f.put("assembledBytes", String.valueOf(file.size()));
        }
        return Reply.text("true");
    }

    // ------------------------------------------------------------------ data

    /** An element of data.xml: its attributes, its text and its child elements by tag. */
    private static final class Item {
        final Map<String, String> a = new LinkedHashMap<>();
        final Map<String, List<Item>> kids = new LinkedHashMap<>();
        String text = "";

        String get(String name) {
            return a.getOrDefault(name, "");
        }

        List<Item> all(String tag) {
            return kids.getOrDefault(tag, List.of());
        }
    }

    private static Item loadData(File file) throws Exception {
        if (!file.isFile()) throw new IOException("data file not found: " + file.getAbsolutePath());
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return toItem(dbf.newDocumentBuilder().parse(file).getDocumentElement());
    }

    private static Item toItem(Element e) {
        Item item = new Item();
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node at = e.getAttributes().item(i);
            item.a.put(at.getNodeName(), at.getNodeValue().trim());
        }
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                item.kids.computeIfAbsent(n.getNodeName(), k -> new ArrayList<>()).add(toItem((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        // Line breaks are dropped: the app joins the lines of an answer without a separator.
        item.text = text.toString().replaceAll("\\s*\\R\\s*", "").trim();
        return item;
    }

    private String settingsDash(Item scenario) {
        return find("settings", "scenario", scenario.get("code")).all("dash").get(0).text;
    }

    private String settingsJson(Item scenario) {
        return find("settings", "scenario", scenario.get("code")).all("json").get(0).text;
    }

    /** A scenario by code or by name (case and spaces ignored); null when blank or unknown. */
    private Item scenario(String key) {
        String k = key == null ? "" : key.replace(" ", "");
        if (k.isEmpty()) return null;
        for (Item s : data.all("scenario")) {
            if (s.get("code").equals(k) || s.get("name").replace(" ", "").equalsIgnoreCase(k)) return s;
        }
        return null;
    }

    /** The scenario named in the request, or else the one the device (imei) was activated in. */
    private Item scenarioOf(String key, String imei) {
        Item s = scenario(key);
        if (s != null || !key.isBlank()) return s;
        Item device = imei == null || imei.isBlank() ? null : find("device", "imei", imei.trim());
        return device == null ? null : scenario(device.get("scenario"));
    }

    /** A route by its code, external code or tracker id. */
    private Item route(String key) {
        String k = key == null ? "" : key.trim();
        if (k.isEmpty()) return null;
        for (Item r : data.all("route")) {
            if (r.get("CodigoRota").equals(k) || r.get("CodigoExternoRota").equalsIgnoreCase(k)
                    || r.get("IdRastreador").equalsIgnoreCase(k)) {
                return r;
            }
        }
        return null;
    }

    private static Item delivery(Item route, String code) {
        for (Item d : route.all("delivery")) {
            if (d.get("CodigoEntrega").equals(code.trim())) return d;
        }
        return null;
    }

    private Item find(String tag, String attribute, String value) {
        for (Item i : data.all(tag)) {
            if (i.get(attribute).equals(value)) return i;
        }
        return null;
    }

    /** The date the app asked for (dataRota), else the route's date in data.xml, else today. */
    private static String routeDate(Item route, String asked) {
        if (asked != null && asked.trim().matches("\\d{8}")) return asked.trim();
        if (!route.get("date").isEmpty()) return route.get("date");
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A delivery's protocol fields: its own attributes plus what comes from the route and its orders. */
    private static Map<String, String> deliveryView(Item route, Item d, String date) {
        Map<String, String> v = new HashMap<>(d.a);
        v.putIfAbsent("Classe", route.get("Classe"));
        v.putIfAbsent("Conjunto", route.get("Conjunto"));
        v.put("Data", date);
        if (!d.get("chegada").isEmpty()) v.put("DataHoraChegadaPlanejada", date + d.get("chegada") + "00");
        if (!d.get("limite").isEmpty()) v.put("DataHoraLimiteEntrega", date + d.get("limite") + "00");
        List<String> numbers = new ArrayList<>();
        for (Item o : d.all("order")) numbers.add(o.get("NumeroPedido"));
        v.put("NumerosPedidos", String.join(",", numbers));
        return v;
    }

    // ------------------------------------------------------------------ encoding helpers

    private static Reply ok(String valor) {
        return Reply.json("{\"Sucesso\":\"true\",\"MensagemErro\":\"\",\"Valor\":" + valor + "}");
    }

    private static Reply fail(String message) {
        return Reply.json("{\"Sucesso\":\"false\",\"MensagemErro\":" + js(message) + ",\"Valor\":null}");
    }

    /**
     * Writes prefix+field elements in the given order. A value with text is written; an empty value
     * is written as an empty element only when the field is in the optional list and the data has
     * it, since the app's parser throws on an empty required field.
     */
    private static void fields(StringBuilder x, String prefix, Map<String, String> values, String order, String optional) {
        Set<String> opt = new HashSet<>(Arrays.asList(optional.split(" ")));
        for (String field : order.split(" ")) {
            String value = values.getOrDefault(field, "");
            if (!value.isEmpty()) {
                el(x, prefix + field, value);
            } else if (opt.contains(field) && values.containsKey(field)) {
                x.append('<').append(prefix).append(field).append("/>");
            }
        }
    }

    private static void el(StringBuilder x, String tag, String text) {
        x.append('<').append(tag).append('>');
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': x.append("&amp;"); break;
                case '<': x.append("&lt;"); break;
                case '>': x.append("&gt;"); break;
                default: x.append(c);
            }
        }
        x.append("</").append(tag).append('>');
    }

    /** A JSON string literal. */
    private static String js(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Query-string parameters, decoded once; "k" (Base64, sent unencoded) is kept as it came. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(k, k.equals("k") ? v : decode(v));
        }
        return out;
    }

    /** Form fields decoded once; the fields the app encodes itself (DOUBLE_ENCODED) a second time. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(k, DOUBLE_ENCODED.contains(k) ? decode(v) : v);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException malformed) {
            return s;
        }
    }
}
