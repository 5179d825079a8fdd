/*
 * Sends the app's records to the server's .ashx handlers over HTTP and reads back their text
 * replies. Each public RemoteApi method builds a URL from baseUrl() plus a handler name, fills
 * either a form map or a raw byte body, and hands it to httpPost, or to httpGet for plain-text
 * checks. httpPost adds a random-sum challenge header and, for forms, a token built from the
 * scenario, IMEI and route fields. It then reads the reply through readResponse, which unwraps
 * gzip. Each call yields a RouteNote, which the public methods turn into a boolean via
 * isSuccessful, an OperationResult, or raw text, and a static counter records every request that
 * got a status code.
 */
package app.remote;

import app.common.RouteDescriptor;
import app.core.Environment2;
import app.core.Logger;
import app.core.Slots;
import app.cost.CostEntry;
import app.data.ClientRecord;
import app.data.Delivery;
import app.data.DeliveryEvent;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.DeviceStatusRecord;
import app.data.EmergencyAlert;
import app.data.GcmTokenRecord;
import app.data.MessageRecord;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.VideoRecord;
import app.model.ConfigStore;
import app.route.LocationProvider;
import app.route.OperationResult;
import app.util.Base64Codec;
import app.util.CommonUtils;

import android.location.Location;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

/**
 * Cliente HTTP para os handlers .ashx do servidor.
 * Envia formularios, imagens e videos, adiciona os headers de validacao e token
 * e le as respostas (com suporte a gzip). Conta as requisicoes concluidas.
 */
public final class WebServiceClient implements RemoteApi {
    /**
     * Shared by every instance. It is bumped after any request that reached a response code,
     * whatever the status; requests that end in an exception are not counted. Only
     * resetRequestCount clears it, and nothing in this class reads it.
     */
    private static int requestCount;
    /**
     * Supplies preferences() as a ConfigStore, read for the device IMEI in the position, batch and
     * route-record calls and for the version URL in fetchLatestVersion.
     */
    private Environment2 context;
    private Logger logger;
    /**
     * Its first() entry holds the server URL that baseUrl rewrites and the settings sent by the
     * configuration fetches. It is read on every call, so a changed entry takes effect on the next
     * request.
     */
    private Slots preferences;

    /**
     * Stores the three collaborators without checking them. A null preferences fails at the first
     * baseUrl call, which runs in the public method before httpPost's try block, so that exception
     * reaches the caller.
     */
    public WebServiceClient(Environment2 context, Logger logger, Slots preferences) {
        super();
        this.context = context;
        this.logger = logger;
        this.preferences = preferences;
    }

    /**
     * Thin wrapper used by checkAlive and fetchLatestVersion. The reply gets the same gzip
     * handling as a POST but carries no validation or token header.
     */
    private RouteNote fetchPlainText(String url) {
        return this.httpGet(url, "text/plain");
    }

    /**
     * Performs one GET and never throws. A 200 reply's body becomes the text, and any other status
     * gives the error "Http Error". Timeouts, I/O failures and other exceptions give their message
     * as the error.
     */
    private RouteNote httpGet(String url, String contentType) {
        RouteNote result = new RouteNote();
        try {
            URL obj = new URL(url);
            // The connection is wrapped by Firebase Performance instrumentation before any
            // property is set, so the whole request is measured.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", contentType);
            // Asking for gzip pairs with readResponse, which decompresses only when the server
            // answers with a gzip content-encoding.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result.setText(this.readResponse(conn));
            } else {
                result.setError("Http Error");
            }

            // Reached only when getResponseCode returned, so non-200 replies are counted too.
            WebServiceClient.incrementRequestCount();
        } catch (SocketTimeoutException e) {
            logger.logMessage("CONEXÃO INDISPONÍVEL");
            result.setError(e.getMessage());
        } catch (IOException e) {
            logger.logMessage("CONEXÃO INDISPONÍVEL");
            result.setError(e.getMessage());
        } catch (Exception e) {
            logger.logError(e);
            result.setError(e.getMessage());
        }

        return result;
    }

    /**
     * Raw-body upload used for photos and also for all video methods. With no form map, buildToken
     * yields no token header, but the validation challenge is still sent.
     */
    private RouteNote postImage(String url, byte[] data) {
        return this.httpPost(url, "image/jpeg", null, data, null, true);
    }

    /**
     * Writes exactly one body, chosen in the order formData, rawData, body; if formData is present
     * the other two are ignored. Returns a RouteNote holding either the reply text or an error
     * string, and never throws.
     */
    private RouteNote httpPost(String url, String contentType, HashMap formData, byte[] rawData, String body, boolean useValidation) {
        OutputStream os;
        RouteNote result = new RouteNote();

        try {
            int token;
            String monitoringConnectionHeader;

            URL url1 = new URL(url);
            HttpURLConnection obj = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url1.openConnection());
            obj.setRequestMethod("POST");
            obj.setRequestProperty("Content-type", contentType);
            obj.setRequestProperty("Accept-Encoding", "gzip");
            obj.setRequestProperty("Accept", "application/xml");
            obj.setDoInput(true);
            obj.setDoOutput(true);
            // Validation challenge: two random values in 0..999 are sent as "a,b", and token keeps
            // their sum for checking the reply. Example: 123 and 456 are sent as "123,456", and
            // the reply header must then read 579.
            if (useValidation) {
                // O servidor deve devolver a soma dos dois numeros no header de validacao
                Random random = new Random();
                token = random.nextInt(1000);
                int addNum = random.nextInt(1000);
                obj.setRequestProperty("MobileMAXXI-Validation", String.format("%s,%s", token, addNum));
                // From here on token holds the expected sum, no longer the first number.
                token += addNum;
            } else {
                // With validation off, token stays 0 and is never compared.
                token = 0;
            }

            // Called for every POST. It returns null when there is no form map or when none of the
            // scenario, IMEI or route keys holds a non-blank value, and then no token header is
            // sent.
            monitoringConnectionHeader = this.buildToken(formData);
            if (monitoringConnectionHeader != null) {
                obj.setRequestProperty("MobileMAXXI-Token", monitoringConnectionHeader);
            }
            if (formData != null) {
                os = obj.getOutputStream();
                // The form map is written as UTF-8 text produced by encodeForm.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(this.encodeForm(formData));
                writer.flush();
                writer.close();
                os.close();
            } else if (rawData != null) {
                // Image and video bytes are written unchanged, with no encoding step.
                os = obj.getOutputStream();
                os.write(rawData);
                os.close();
            } else if (body != null) {
                os = obj.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(body);
                writer.flush();
                writer.close();
                os.close();
            }
            // getResponseCode sends the request and waits for the reply, so a timeout surfaces
            // here or while the body is being written.
            int statusCode = obj.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                if (useValidation) {
                    String responseValidation = obj.getHeaderField("MobileMAXXI-Validation");
                    // A reply without the validation header is accepted. A header that is present
                    // must parse as an integer equal to the sum; a non-numeric header throws
                    // NumberFormatException, which the generic catch turns into an error result.
                    // Example: with 579 expected, a header of "580" gives "MobileMAXXI Validation
                    // Error".
                    if ((responseValidation == null) || (Integer.valueOf(responseValidation) == token)) {
                        result.setText(this.readResponse(obj));
                    } else {
                        logger.logMessage("MobileMAXXI Validation Error");
                        result.setError("MobileMAXXI Validation Error");
                    }
                } else {
                    result.setText(this.readResponse(obj));
                }
            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                result.setError("Authentication Error");
            } else {
                result.setError("Http Error");
            }

            // Counted for any status, including a 401 and validation mismatches.
            WebServiceClient.incrementRequestCount();
        } catch (SocketTimeoutException e) {
            logger.logMessage("CONEXÃO INDISPONÍVEL");
            result.setError(e.getMessage());
        } catch (IOException e) {
            logger.logMessage("CONEXÃO INDISPONÍVEL");
            result.setError(e.getMessage());
        } catch (Exception ex) {
            logger.logError(ex);
            result.setError(ex.getMessage());
        }

        return result;
    }

    /**
     * Every form request goes through here, so all form calls carry the validation challenge and,
     * when the keys are present, the token header.
     */
    private RouteNote postForm(String url, HashMap data) {
        return this.httpPost(url, "application/x-www-form-urlencoded", data, null, null, true);
    }

    /**
     * Shared by all position-style calls. It builds the Macro.ashx form from the session, the
     * location and fifteen positional arguments. Callers bind arguments by position, so a caller's
     * local name can differ from the parameter it lands in. Returns true only when isSuccessful
     * finds "true" in the reply.
     */
    private boolean sendPositionReport(RouteSession session, String clientCode, int messageCode, String audrCode,
                                        String devStatusDate, String occurrenceCode, Location location,
                                        String printLabels, String ocType, String ocOrderCode, String orderCd,
                                        String arrivalTime, String ocCbCode, String recvMessage, String serialDates) {
        // A missing fix is replaced with LocationProvider.fallbackLocation, so la, lo and pr are
        // always filled.
        if (location == null) {
            location = LocationProvider.fallbackLocation();
        }

        // ot is sent as an empty string when blank. Other optional strings go in as given, except
        // pd below.
        if (CommonUtils.isBlank(ocCbCode)) {
            ocCbCode = "";
        }

        ConfigStore configStorage = this.context.preferences();
        // Spaces are removed from the tracker id only in the query string; the ra field keeps the
        // original value.
        String url = this.baseUrl() + "/Macro.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("ra", session.getTrackerId());
        data.put("dt", session.getDate());
        data.put("cl", session.getRouteClass());
        data.put("co", session.getWorkSet());
        // The doubles are turned into text with String.valueOf before
        // CommonUtils.normalizeDecimalSeparator. pr carries the fix accuracy.
        data.put("la", CommonUtils.normalizeDecimalSeparator(String.valueOf(location.getLatitude())));
        data.put("lo", CommonUtils.normalizeDecimalSeparator(String.valueOf(location.getLongitude())));
        data.put("pr", CommonUtils.normalizeDecimalSeparator(String.valueOf(location.getAccuracy())));
        // cc and cm pass through CommonUtils.urlEncode here and are then encoded again by
        // URLEncoder in encodeForm.
        data.put("cc", CommonUtils.urlEncode(clientCode));
        data.put("dm", occurrenceCode);
        data.put("mc", String.valueOf(messageCode));
        data.put("oc", audrCode);
        // ce here, together with ro and imei below, are the keys buildToken reads for the token
        // header.
        data.put("ce", session.getScenarioCode());
        data.put("cm", CommonUtils.urlEncode(devStatusDate));
        data.put("cb", printLabels);
        data.put("td", ocType);
        data.put("qd", CommonUtils.normalizeDecimalSeparator(ocOrderCode));
        data.put("ud", orderCd);
        data.put("ro", String.valueOf(session.getRouteCode()));
        data.put("imei", configStorage.getImei());
        data.put("ncb", arrivalTime);
        data.put("ot", ocCbCode);
        data.put("cbl", recvMessage);
        // A blank pd becomes "", so a null never reaches URLEncoder for this field.
        data.put("pd", CommonUtils.isBlank(serialDates) ? "" : serialDates);

        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Builds the k query value from the delivery code and the image timestamp joined by "#",
     * passed through Base64Codec.encode. A null photo or an encoding exception gives "", so the
     * URL still gets an empty k.
     */
    private String photoSignature(DeliveryPhoto photo) {
        if (photo == null) {
            return "";
        }

        String data = String.format("%s#%s", photo.getDeliveryCode(), photo.getImageDateTime());
        String signature = "";
        try {
            signature = Base64Codec.encode(data);
        } catch (Exception ex) {
        }

        return signature;
    }

    /**
     * Same scheme as photoSignature, applied to videos and using the delivery code and the video
     * timestamp.
     */
    private String videoSignature(VideoRecord video) {
        if (video == null) {
            return "";
        }

        String data = String.format("%s#%s", video.getCodigoEntrega(), video.getDataHoraVideo());
        String signature = "";
        try {
            signature = Base64Codec.encode(data);
        } catch (Exception ex) {
        }

        return signature;
    }

    /**
     * Reads the scenario from "cenario", "codigoCenario" or "ce", the IMEI from "imei" and the
     * route from "codigoRota" or "ro". It trims each one, joins the non-blank ones with "#" in
     * that order, and passes the result through Base64Codec.encode. Example: ce "ABC", imei "123"
     * and ro "45" give "ABC#123#45" before encoding, while only codigoRota "17" gives "17". If two
     * scenario keys are present, whichever the HashMap iterates last wins.
     */
    private String buildToken(HashMap data) {
        if (data == null) {
            return null;
        }

        String scenario = "";
        String imei = "";
        String orderNumber = "";
        Iterator iter = data.entrySet().iterator();

        while (iter.hasNext()) {
            // Keys and values are cast to String, and every map built in this class stores
            // Strings. A null value under one of the read keys throws at trim, and httpPost's
            // generic catch turns that into an error result.
            Map.Entry mEntry = (Map.Entry) iter.next();
            if (((String) mEntry.getKey()).equals("cenario")) {
                scenario = ((String) mEntry.getValue()).trim();
            } else if (((String) mEntry.getKey()).equals("codigoCenario")) {
                scenario = ((String) mEntry.getValue()).trim();
            } else if (((String) mEntry.getKey()).equals("ce")) {
                scenario = ((String) mEntry.getValue()).trim();
            }

            if (((String) mEntry.getKey()).equals("imei")) {
                imei = ((String) mEntry.getValue()).trim();
            }

            if (((String) mEntry.getKey()).equals("codigoRota")) {
                orderNumber = ((String) mEntry.getValue()).trim();
            } else if (((String) mEntry.getKey()).equals("ro")) {
                orderNumber = ((String) mEntry.getValue()).trim();
            }
        }

        StringBuffer content = new StringBuffer();
        if (!CommonUtils.isBlank(scenario)) {
            content.append(String.format("%s#", scenario));
        }

        if (!CommonUtils.isBlank(imei)) {
            content.append(String.format("%s#", imei));
        }

        if (!CommonUtils.isBlank(orderNumber)) {
            content.append(String.format("%s#", orderNumber));
        }

        // Nothing was appended when all three values are blank, so no header is produced.
        if (CommonUtils.isBlank(content.toString())) {
            return null;
        }

        String token = "";
        try {
            // Removes the trailing "#" left by the last append. content is non-empty here, so the
            // index is at least 0.
            content.deleteCharAt(content.length() - 1);
            token = Base64Codec.encode(content.toString());
        } catch (Exception e) {
            return null;
        }

        return token;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", encoding each side with URLEncoder as
     * UTF-8. The order follows HashMap iteration, not insertion. An empty map gives "", and a null
     * value makes URLEncoder throw, which ends the request with an error result.
     */
    private String encodeForm(HashMap data) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        Iterator iter = data.entrySet().iterator();

        while (iter.hasNext()) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append("&");
            }

            Map.Entry mEntry = (Map.Entry) iter.next();
            result.append(URLEncoder.encode((String) mEntry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode((String) mEntry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Only an exact lowercase "gzip" content-encoding triggers decompression. Any other value, or
     * no header, reads the stream as it is.
     */
    private String readResponse(HttpURLConnection con) throws IOException {
        String contentEncoding = con.getHeaderField("content-encoding");
        String response = null;
        if ((contentEncoding != null) && contentEncoding.equals("gzip")) {
            GZIPInputStream is = new GZIPInputStream(con.getInputStream());
            response = this.readStream(is);
        } else {
            response = this.readStream(con.getInputStream());
        }

        return response;
    }

    /**
     * Takes the configured server URL, removes any of the listed service suffixes in either
     * capitalisation, and turns an http scheme into https. Example: a value ending in
     * "/Android3.svc" with an http scheme becomes the same host root under https, to which each
     * method appends a handler such as "/Login.ashx". The suffixes are removed wherever they
     * appear, not only at the end.
     */
    private String baseUrl() {
        return this.preferences.first().getServerUrl().replace("/Android2.svc", "").replace("/Android3.svc", "").replace("/Android4.svc", "").replace("/android2.svc", "").replace("/android3.svc", "").replace("/android4.svc", "").replace("http://", "https://");
    }

    /**
     * Public and static, so code outside this class can add to the same counter; called here after
     * each response code.
     */
    public static void incrementRequestCount() {
        WebServiceClient.requestCount++;
    }

    /**
     * Reads the reply line by line and appends the lines with no separator, so line breaks are
     * dropped: "a\nb" becomes "ab". Decoding uses the platform default charset. A read failure is
     * rethrown as a RuntimeException, and the reader is closed either way.
     */
    private String readStream(InputStream is) {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while (true) {
                String read;
                if ((read = br.readLine()) == null) {
                    break;
                }
                sb.append(read);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * Clears the counter shared by all instances.
     */
    public static void resetRequestCount() {
        WebServiceClient.requestCount = 0;
    }

    /**
     * A result counts as success only if it exists, reports no error, has non-blank text, and that
     * text in lower case contains token. token itself is not lowered, so callers must pass it in
     * lower case. Example: "True" passes for "true", "false" fails, and a 200 reply with an empty
     * body fails.
     */
    private boolean isSuccessful(RouteNote result, String token) {
        if (result == null) {
            return false;
        }

        if (!result.isOk()) {
            return false;
        }

        if (CommonUtils.isBlank(result.getText())) {
            return false;
        }

        String text = result.getText().toLowerCase();
        return text.contains(token);
    }

    /**
     * Posts the move to the next client. The route code appears both in the query and in
     * codigoRota, which also feeds the token header.
     */
    @Override
    public boolean sendProximoCliente(DeliveryEvent deliveryEvent) {
        String url = this.baseUrl() + "/ProximoCliente.ashx?r=" + deliveryEvent.getCodigoRota();
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(deliveryEvent.getCodigoRota()));
        data.put("codigoEntrega", deliveryEvent.getDeliveryCode());
        data.put("dataHora", deliveryEvent.getDateTime());
        data.put("latitude", CommonUtils.normalizeDecimalSeparator(deliveryEvent.getLatitude()));
        data.put("longitude", CommonUtils.normalizeDecimalSeparator(deliveryEvent.getLongitude()));

        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Sent as a position report with client code "0" and oc "0". orderCode lands in the dm field,
     * and every trailing optional field is empty.
     */
    @Override
    public boolean sendStartDay(RouteSession session, int messageCode, String orderCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", orderCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Arguments bind to sendPositionReport by position. ocTypeCode goes to dm, assignDate to cb,
     * occurrenceCode to ncb, the order's delivery code to ot, comments to cbl and destinationId to
     * pd. cm, td, qd and ud are empty and oc is "0".
     */
    @Override
    public boolean sendPositionForRoute(RouteSession session, DeliveryOrder deliveryOrder,
                                        int messageCode, String ocTypeCode, Location location,
                                        String assignDate, String occurrenceCode, String comments, String destinationId) {
        String clientCode = deliveryOrder.getCodigoCliente();
        String audrCode = "0";
        String ocType = ocTypeCode;
        return this.sendPositionReport(session, clientCode, messageCode, audrCode, "", ocType, location, assignDate, "", "", "", occurrenceCode, deliveryOrder.getCodigoEntrega(), comments, destinationId);
    }

    /**
     * Returns the raw reply text without checking isOk, so on failure the caller gets whatever
     * text RouteNote holds after an error.
     */
    @Override
    public String fetchCostTypes(RouteSession session) {
        String url = this.baseUrl() + "/ListaTipoCustoRota.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("ce", session.getScenarioCode());
        data.put("versao", "1");
        data.put("ro", String.valueOf(session.getRouteCode()));

        RouteNote result = this.postForm(url, data);
        return result.getText();
    }

    /**
     * Unlike fetchCostTypes, a failed request returns null rather than the RouteNote's text.
     */
    @Override
    public String fetchDelivery(int routeCode, int deliveryCode) {
        String clientCode = String.valueOf(routeCode);
        String url = this.baseUrl() + "/EntregaHandler.ashx?r=" + clientCode;
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("codigoEntrega", String.valueOf(deliveryCode));

        RouteNote result = this.postForm(url, data);

        if (result.isOk())
            return result.getText();
        else
            return null;
    }

    /**
     * On success the reply text is stored under the extra "json". On failure, failWith receives
     * result.getText(), not the error string set by httpPost.
     */
    @Override
    public OperationResult fetchRoutes(String workset, int bind) {
        String url = this.baseUrl() + "/ListaRotasFuncionario.ashx";
        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("codigofuncionario", String.valueOf(bind));

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();

        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }
    }

    /**
     * The odometer reading goes in lo after separator normalisation. ro feeds the token header,
     * while the query uses the CodigoRota name.
     */
    @Override
    public boolean sendOdometer(int routeCode, String kmCurrent, int totalDistance) {
        String url = this.baseUrl() + "/Odometro.ashx?CodigoRota=" + String.valueOf(routeCode);
        HashMap data = new HashMap();
        data.put("ro", String.valueOf(routeCode));
        data.put("lo", CommonUtils.normalizeDecimalSeparator(kmCurrent));
        data.put("tl", String.valueOf(totalDistance));

        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * notes is sent under dataHoraOcorrido. codigoCenario and codigoRota feed the token header.
     */
    @Override
    public boolean sendScheduleChange(String scenario, int routeCode, String notes) {
        String url = this.baseUrl() + "/AlertaMudancaHorario.ashx";
        HashMap data = new HashMap();
        data.put("codigoCenario", scenario);
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("dataHoraOcorrido", notes);

        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * The device flags are sent as the record returns them; only the route code, battery level and
     * charging flag go through String.valueOf.
     */
    @Override
    public boolean sendDeviceStatus(DeviceStatusRecord deviceStatus) {
        String url = this.baseUrl() + "/StatusAparelho.ashx?r=" + deviceStatus.getCodigoRota();
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(deviceStatus.getCodigoRota()));
        data.put("gpsLigado", deviceStatus.getGpsOn());
        data.put("nivelBateria", String.valueOf(deviceStatus.getBatteryLevel()));
        data.put("bateriaCarregando", String.valueOf(deviceStatus.getBatteryCharging()));
        data.put("dataHoraStatus", deviceStatus.getStatusDateTime());
        data.put("modoAviao", deviceStatus.getAirplaneMode());
        data.put("tempoLigado", deviceStatus.getTimeOn());

        data.put("bluetoothLigado", deviceStatus.getBluetoothOn());
        data.put("economiaEnergiaAtiva", deviceStatus.getEconomyModeActive());

        data.put("modoDesenvolvedorAtivo", deviceStatus.getDeveloperModeActive());
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Uploads the final image of a delivery as a raw JPEG body, with all metadata in the query
     * string. The caption in na is passed through CommonUtils.urlEncode, flags become "1" or "0",
     * and k carries photoSignature. v and c are appended as they are. Success needs "true" in the
     * reply.
     */
    @Override
    public boolean sendFinalDeliveryImage(DeliveryPhoto photo, byte[] data, String latitude) {
        String signature = photo.getSignature();
        if (CommonUtils.isBlank(signature)) {
            signature = "";
        }

        String url = this.baseUrl() + "/ImagemEntregaFinal.ashx?CodigoEntrega=" + photo.getDeliveryCode();
        url += "&v=" + photo.getImageDateTime();
        url += "&c=" + photo.getOrderId();
        url += "&r=" + String.valueOf(photo.getCodigoRota());
        url += "&na=" + CommonUtils.urlEncode(signature);
        url += "&nf=" + (photo.isInvoiceFlag() ? "1" : "0");
        url += "&oc=" + (photo.isOccurrenceFlag() ? "1" : "0");
        url += "&cf=" + String.valueOf(photo.getFormId());
        url += "&cc=" + String.valueOf(photo.getFieldId());
        url += "&hq=" + (photo.isHighQualityFlag() ? "1" : "0");
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(photo.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(photo.getLongitude());
        url += "&k=" + photoSignature(photo);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * orderCode is sent as dataHora and notes as listaCaixas. The delivery code is in both the
     * query and codigoEntrega.
     */
    @Override
    public boolean sendBoxExit(String scenario, int routeCode, String deliveryCode, String orderCode, String notes) {
        String url = this.baseUrl() + "/EntregaSaidaCaixa.ashx?e=" + deliveryCode;
        HashMap data = new HashMap();
        data.put("codigoCenario", scenario);
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("codigoEntrega", deliveryCode);
        data.put("dataHora", orderCode);
        data.put("listaCaixas", notes);
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Follows the same OperationResult pattern as fetchRoutes: the reply text goes under "json" on
     * success.
     */
    @Override
    public OperationResult fetchToll(String scenario, int routeCode) {
        String url = this.baseUrl() + "/PedagioRota.ashx";
        HashMap data = new HashMap();
        data.put("codigoCenario", scenario);
        data.put("codigoRota", String.valueOf(routeCode));

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();

        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }
    }

    /**
     * Builds the same query as sendFinalDeliveryImage, including hq, but posts to
     * ImagemEntrega.ashx.
     */
    @Override
    public boolean sendDeliveryImage(DeliveryPhoto photo, byte[] data) {
        String signature = photo.getSignature();
        if (CommonUtils.isBlank(signature)) {
            signature = "";
        }

        String url = this.baseUrl() + "/ImagemEntrega.ashx?CodigoEntrega=" + photo.getDeliveryCode();
        url += "&v=" + photo.getImageDateTime();
        url += "&c=" + photo.getOrderId();
        url += "&r=" + String.valueOf(photo.getCodigoRota());
        url += "&na=" + CommonUtils.urlEncode(signature);
        url += "&nf=" + (photo.isInvoiceFlag() ? "1" : "0");
        url += "&oc=" + (photo.isOccurrenceFlag() ? "1" : "0");
        url += "&cf=" + String.valueOf(photo.getFormId());
        url += "&cc=" + String.valueOf(photo.getFieldId());
        url += "&hq=" + (photo.isHighQualityFlag() ? "1" : "0");
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(photo.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(photo.getLongitude());
        url += "&k=" + photoSignature(photo);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Same shape as sendStartDay; only messageCode and orderCode set this report apart.
     */
    @Override
    public boolean sendLunch(RouteSession session, int messageCode, String orderCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", orderCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Same shape as sendStartDay; orderCode lands in dm, and client code and oc are "0".
     */
    @Override
    public boolean sendReturnDeposit(RouteSession session, int messageCode, String orderCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", orderCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Posts the scenario and login name. On success the reply text is kept under "json", and on
     * failure the RouteNote text goes to failWith.
     */
    @Override
    public OperationResult logout(String workset, String userName) {
        String url = this.baseUrl() + "/Logout.ashx";
        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("login", userName);

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();
        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }

    }

    /**
     * Liveness probe done as a GET of alive.txt with the current timestamp in the query. Returns
     * true only if the lowercased body contains the lowercase marker passed to isSuccessful.
     */
    @Override
    public boolean checkAlive() {
        String url = this.baseUrl() + "/alive.txt?t=" + CommonUtils.currentTimestamp();
        RouteNote result = this.fetchPlainText(url);
        return this.isSuccessful(result, "mobilemaxxi");
    }

    /**
     * Unlike login, success carries no extra. dateTime goes through String.valueOf, which turns a
     * null into the text "null".
     */
    @Override
    public OperationResult logoutAssistant(String scenario, int routeCode, String dateTime) {
        String url = this.baseUrl() + "/LogoutAjudante.ashx";
        HashMap data = new HashMap();
        data.put("cenario", scenario);
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("datahoralogout", String.valueOf(dateTime));
        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();
        if (result.isOk()) {
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }

    }

    /**
     * Parameters land by position: location in la and audrFl in lo, both normalised, traorDate in
     * ot, deliveryCode in ra and trackingCode in oc.
     */
    @Override
    public boolean sendOccurrence(String scenario, int routeCode, String deliveryDate, String deliveryCode,
                                  String trackingCode, String location, String audrFl, String traorDate) {
        String url = this.baseUrl() + "/OcorrenciaEntrega.ashx";
        HashMap data = new HashMap();
        data.put("ce", scenario);
        data.put("ro", String.valueOf(routeCode));
        data.put("dh", deliveryDate);
        data.put("ra", deliveryCode);
        data.put("oc", trackingCode);
        data.put("la", CommonUtils.normalizeDecimalSeparator(location));
        data.put("lo", CommonUtils.normalizeDecimalSeparator(audrFl));
        data.put("ot", traorDate);
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Uploads one chunk of a video, with audrFl as the part index in spi. Unlike the photo calls,
     * it sends no na and no flags.
     */
    @Override
    public boolean sendVideoPart(VideoRecord video, byte[] data, int audrFl) {
        String url = this.baseUrl() + "/VideoEntregaParte.ashx?CodigoEntrega=" + video.getCodigoEntrega();
        url += "&v=" + video.getDataHoraVideo();
        url += "&c=" + video.getIdPedido();
        url += "&r=" + String.valueOf(video.getCodigoRota());
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(video.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(video.getLongitude());
        url += "&spi=" + audrFl; //Sequencia parte
        url += "&k=" + videoSignature(video);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * versionApp is sent as gcmtoken. A blank value becomes "" first, so trim is never applied to
     * null. The coordinates go through String.valueOf and then separator normalisation.
     */
    @Override
    public OperationResult login(String workset, String userName, String password, String imei,
                                    String deviceName, double gpsLatitude, double gpsLongitude, String versionApp) {
        String url = this.baseUrl() + "/Login.ashx";
        if (CommonUtils.isBlank(versionApp)) {
            versionApp = "";
        }

        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("login", userName);
        data.put("senha", password);
        data.put("imei", imei);
        data.put("tipo", deviceName);
        data.put("latitude", CommonUtils.normalizeDecimalSeparator(String.valueOf(gpsLatitude)));
        data.put("longitude", CommonUtils.normalizeDecimalSeparator(String.valueOf(gpsLongitude)));
        data.put("gcmtoken", versionApp.trim());
        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();

        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }

    }

    /**
     * Uses the version URL from the ConfigStore directly, so baseUrl's suffix removal and https
     * rewrite do not apply. Returns the reply text unchecked.
     */
    @Override
    public String fetchLatestVersion() {
        String stamp = CommonUtils.currentTimestamp();
        String url = this.context.preferences().getVersionUrl() + "?t=" + stamp;
        RouteNote result = this.fetchPlainText(url);
        return result.getText();
    }

    /**
     * Sends the current settings as text (Settings2.toString) together with the IMEI, scenario and
     * driver code. imei and the scenario code must be non-null, because trim is called on them
     * before the request.
     */
    @Override
    public String fetchConfiguration(String imei, int driverCode) {
        Settings2 settings = this.preferences.first();
        String workset = settings.getScenarioCode();
        String settingsJson = settings.toString();
        String url = this.baseUrl() + "/Configuracao.ashx";
        HashMap data = new HashMap();
        data.put("imei", imei.trim());
        data.put("ce", workset.trim());
        data.put("cfg", settingsJson.trim());
        data.put("cfm", String.valueOf(driverCode));

        RouteNote result = this.postForm(url, data);
        String methodResponse = result.getText();
        // Removes the XML string wrapper around the payload. The self-closing form becomes "", and
        // an opening and closing pair leaves only the inner text, so a wrapped {"a":1} comes back
        // as {"a":1}.
        if (methodResponse != null) {
            methodResponse = methodResponse.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\"/>", "");
            methodResponse = methodResponse.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">", "");
            methodResponse = methodResponse.replace("</string>", "");
        }

        return methodResponse;
    }

    /**
     * Posts the recipient's name and document number with the delivery and route codes; only
     * codigoRota feeds the token header.
     */
    @Override
    public boolean sendDeliveryData(ClientRecord clientRecord) {
        String url = this.baseUrl() + "/DadosEntrega.ashx?r=" + clientRecord.getCodigoRota();
        HashMap data = new HashMap();
        data.put("nomeCliente", clientRecord.getNomeCliente());
        data.put("rgcpf", clientRecord.getRgCpfCliente());
        data.put("dataHora", clientRecord.getDataHora());
        data.put("codigoEntrega", clientRecord.getCodigoEntrega());
        data.put("codigoRota", String.valueOf(clientRecord.getCodigoRota()));
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Uploads a whole video in one body, with k from videoSignature and no part index.
     */
    @Override
    public boolean sendVideo(VideoRecord video, byte[] data) {
        String url = this.baseUrl() + "/VideoEntrega.ashx?CodigoEntrega=" + video.getCodigoEntrega();
        url += "&v=" + video.getDataHoraVideo();
        url += "&c=" + video.getIdPedido();
        url += "&r=" + String.valueOf(video.getCodigoRota());
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(video.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(video.getLongitude());
        url += "&k=" + videoSignature(video);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Same shape as sendStartDay; orderCode goes to dm.
     */
    @Override
    public boolean sendEndDay(RouteSession session, int messageCode, String orderCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", orderCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * comentario goes through CommonUtils.urlEncode and then again through URLEncoder.
     * trackingMode is sent as operacao, and valor and the coordinates are normalised.
     */
    @Override
    public boolean sendRouteCost(CostEntry costEntry, String trackingMode) {
        String url = this.baseUrl() + "/CustoRota.ashx?r=" + costEntry.getCodigoRota();
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(costEntry.getCodigoRota()));
        data.put("codigoTipoCusto", String.valueOf(costEntry.getCodigoTipoCusto()));
        data.put("valor", CommonUtils.normalizeDecimalSeparator(costEntry.getValor()));
        data.put("comentario", CommonUtils.urlEncode(costEntry.getComentario()));
        data.put("dataHoraCusto", costEntry.getDataHoraCusto());
        data.put("codigoEntrega", costEntry.getCodigoEntrega());
        data.put("operacao", trackingMode);
        data.put("latitude", CommonUtils.normalizeDecimalSeparator(costEntry.getLatitude()));
        data.put("longitude", CommonUtils.normalizeDecimalSeparator(costEntry.getLongitude()));
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Same shape as sendStartDay; orderCode goes to dm.
     */
    @Override
    public boolean sendInterval(RouteSession session, int messageCode, String orderCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", orderCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Uploads one chunk of an image. It matches sendDeliveryImage but has no hq and sends audrFl
     * as the part index in spi. traorDate is not sent.
     */
    @Override
    public boolean sendImagePart(DeliveryPhoto photo, byte[] data, int audrFl, String traorDate) {
        String signature = photo.getSignature();
        if (CommonUtils.isBlank(signature)) {
            signature = "";
        }

        String url = this.baseUrl() + "/ImagemEntregaParte.ashx?CodigoEntrega=" + photo.getDeliveryCode();
        url += "&v=" + photo.getImageDateTime();
        url += "&c=" + photo.getOrderId();
        url += "&r=" + String.valueOf(photo.getCodigoRota());
        url += "&na=" + CommonUtils.urlEncode(signature);
        url += "&nf=" + (photo.isInvoiceFlag() ? "1" : "0");
        url += "&oc=" + (photo.isOccurrenceFlag() ? "1" : "0");
        url += "&cf=" + String.valueOf(photo.getFormId());
        url += "&cc=" + String.valueOf(photo.getFieldId());
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(photo.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(photo.getLongitude());
        url += "&spi=" + audrFl;
        url += "&k=" + photoSignature(photo);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Uploads a batch of positions. A blank tracker id or a blank batch returns "true" without
     * contacting the server, so callers see the same value as an acknowledged upload. Otherwise
     * the raw reply text is returned unchecked.
     */
    @Override
    public String sendPositions(RouteSession session, String positionsInfo) {
        if (CommonUtils.isBlank(session.getTrackerId())) {
            return "true";
        }

        if (CommonUtils.isBlank(positionsInfo)) {
            return "true";
        }

        ConfigStore configStorage = this.context.preferences();
        String url = this.baseUrl() + "/PosicionamentoLote.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("ra", session.getTrackerId());
        data.put("dt", session.getDate());
        data.put("cl", session.getRouteClass());
        data.put("co", session.getWorkSet());
        data.put("ce", session.getScenarioCode());
        // cm here carries the session's last message code.
        data.put("cm", String.valueOf(session.getLastMessageCode()));
        data.put("ro", String.valueOf(session.getRouteCode()));
        data.put("imei", configStorage.getImei());
        data.put("infoPosicoes", positionsInfo);

        RouteNote result = this.postForm(url, data);
        return result.getText();
    }

    /**
     * version is sent under LogMobile, and imeiId under IdRastreador. This map has an imei-like
     * value but no "imei" key, so no token header is built.
     */
    @Override
    public boolean sendLog(String imei, String imeiId, String version) {
        String url = this.baseUrl() + "/LogMobile.ashx";
        HashMap data = new HashMap();
        data.put("IdCelular", imei);
        data.put("IdRastreador", imeiId);
        data.put("LogMobile", version);
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Builds the start-of-day form. Blank optional names, plate, version, ssn and sid become "".
     * Names pass through CommonUtils.urlEncode, "&" is removed from the device name and app
     * version, and dataRota is added only when set. The route code must be non-null, because trim
     * is called on it. Returns the raw reply text.
     */
    @Override
    public String startDay(RouteDescriptor descriptor) {
        String rc = descriptor.getRouteCode();
        String url = this.baseUrl() + "/InicioDia.ashx?r=" + rc;
        HashMap data = new HashMap();
        data.put("ra", descriptor.getRouteCode().trim());
        data.put("ce", descriptor.getSettings().getScenarioCode());
        data.put("imei", descriptor.getImei());
        data.put("nm", (CommonUtils.isBlank(descriptor.getDriverName()) ? "" : CommonUtils.urlEncode(descriptor.getDriverName())));
        data.put("na1", (CommonUtils.isBlank(descriptor.getAssistant1Name()) ? "" : CommonUtils.urlEncode(descriptor.getAssistant1Name())));
        data.put("na2", (CommonUtils.isBlank(descriptor.getAssistant2Name()) ? "" : CommonUtils.urlEncode(descriptor.getAssistant2Name())));
        data.put("pc", (CommonUtils.isBlank(descriptor.getPlate()) ? "" : descriptor.getPlate()));
        data.put("cfg", descriptor.getSettings().toString());
        data.put("versao", (CommonUtils.isBlank(descriptor.getVersion()) ? "" : descriptor.getVersion()));
        data.put("tl", String.valueOf(descriptor.getTrackingLevel()));
        data.put("ssn", (CommonUtils.isBlank(descriptor.getSsn()) ? "" : descriptor.getSsn()));
        data.put("sid", (CommonUtils.isBlank(descriptor.getSid()) ? "" : descriptor.getSid()));
        data.put("fe", descriptor.isFirstEntry() ? "1" : "0");
        // dhc is the device's current timestamp at request time, not a value from the descriptor.
        data.put("dhc", CommonUtils.currentTimestamp());
        data.put("dn", descriptor.getDeviceName().replace("&", ""));
        data.put("va", descriptor.getVersionApp().replace("&", ""));
        data.put("gcmtoken", descriptor.getGcmToken());
        data.put("cfm", String.valueOf(descriptor.getConfirmationCode()));
        data.put("mfa", String.valueOf(descriptor.getMfaCode()));
        data.put("ca1", String.valueOf(descriptor.getCodeAssistant1()));
        data.put("ca2", String.valueOf(descriptor.getCodeAssistant2()));
        if (!CommonUtils.isBlank(descriptor.getRouteDate())) {
            data.put("dataRota", descriptor.getRouteDate());
        }

        RouteNote result = this.postForm(url, data);
        return result.getText();
    }

    /**
     * Requests the occurrence list with fe always "1". Returns the reply text unchecked.
     */
    @Override
    public String fetchOccurrences(RouteSession session) {
        String url = this.baseUrl() + "/ListaOcorrencias.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("ra", session.getTrackerId());
        data.put("ce", session.getScenarioCode());
        data.put("fe", "1");
        data.put("ro", String.valueOf(session.getRouteCode()));
        RouteNote result = this.postForm(url, data);
        return result.getText();
    }

    /**
     * Sends a route-recorder entry with the device IMEI from the ConfigStore, so the token header
     * holds the IMEI and route code.
     */
    @Override
    public boolean sendRouteRecord(MessageRecord messageRecord) {
        ConfigStore configStorage = this.context.preferences();
        String url = this.baseUrl() + "/RouteRecorder.ashx?r=" + String.valueOf(messageRecord.getCodigoRota());
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(messageRecord.getCodigoRota()));
        data.put("dataHora", messageRecord.getDateTime());
        data.put("texto", messageRecord.getText());
        data.put("imei", configStorage.getImei());
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Spaces are removed from the workset only in the query. audrFl is trimmed into codigoAtivacao
     * and must be non-null.
     */
    @Override
    public String activate(String workset, String imei, String audrFl) {
        String url = this.baseUrl() + "/Ativacao2.ashx?r=" + workset.replace(" ", "");
        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("imei", imei);
        data.put("codigoAtivacao", audrFl.trim());
        RouteNote result = this.postForm(url, data);
        return result.getText();
    }

    /**
     * Parameters land by name as they stand: matnr goes in deposito, qty in codigomfa,
     * fromPosition in latitude and toPosition in longitude. The reply text is kept under "json" on
     * success.
     */
    @Override
    public OperationResult fetchMfa(String workset, int prodno, int delivFl, String matnr, String qty,
                                       double fromPosition, double toPosition) {
        String url = this.baseUrl() + "/MFA.ashx";
        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("codigofuncionario", String.valueOf(prodno));
        data.put("codigologin", String.valueOf(delivFl));
        data.put("deposito", matnr);
        data.put("codigomfa", qty);
        data.put("latitude", CommonUtils.normalizeDecimalSeparator(String.valueOf(fromPosition)));
        data.put("longitude", CommonUtils.normalizeDecimalSeparator(String.valueOf(toPosition)));

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();

        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }
    }

    /**
     * Posts the scenario and IMEI, so the token header is built from both. The reply goes under
     * "json" on success.
     */
    @Override
    public OperationResult loginMfaScenario(String workset, String imei) {
        String url = this.baseUrl() + "/LoginCenarioMFA.ashx";
        HashMap data = new HashMap();
        data.put("cenario", workset);
        data.put("imei", imei);

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();
        if (result.isOk()) {
            output.putExtra("json", result.getText());
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }

    }

    /**
     * Builds the same query as sendVideo but posts to VideoEntregaFinal.ashx.
     */
    @Override
    public boolean sendFinalVideo(VideoRecord video, byte[] data) {
        String url = this.baseUrl() + "/VideoEntregaFinal.ashx?CodigoEntrega=" + video.getCodigoEntrega();
        url += "&v=" + video.getDataHoraVideo();
        url += "&c=" + video.getIdPedido();
        url += "&r=" + String.valueOf(video.getCodigoRota());
        url += "&la=" + CommonUtils.normalizeDecimalSeparator(video.getLatitude());
        url += "&lo=" + CommonUtils.normalizeDecimalSeparator(video.getLongitude());
        url += "&k=" + videoSignature(video);
        RouteNote result = this.postImage(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Arguments bind to sendPositionReport by position: ocTypeCode goes to oc, audrCode to cm,
     * devStatusDate to dm, printLabels to cb, ocType to td, ocOrderCode to qd, orderCd to ud,
     * arrivalTime to ncb, the order's delivery code to ot, ocCbCode to cbl and recvMessage to pd.
     */
    @Override
    public boolean sendPositionFull(RouteSession session, DeliveryOrder deliveryOrder, int messageCode,
                                    String ocTypeCode, String audrCode, String devStatusDate, Location location,
                                    String printLabels, String ocType, String ocOrderCode, String orderCd,
                                    String arrivalTime, String ocCbCode, String recvMessage) {
        String clientCode = deliveryOrder.getCodigoCliente();
        return this.sendPositionReport(session, clientCode, messageCode, ocTypeCode, audrCode, devStatusDate, location, printLabels, ocType, ocOrderCode, orderCd, arrivalTime, deliveryOrder.getCodigoEntrega(), ocCbCode, recvMessage);
    }

    @Override
    public PositionResult createPosition(RouteSession session, Location location, String messageAge) {
        return null;
    }

    /**
     * Compares the reply text with exactly "true". The check is case-sensitive and skips the isOk
     * and blank checks that isSuccessful applies.
     */
    @Override
    public boolean changeTemporaryPassword(String scenarioCode, int routeCode, int deliveryCode, int formCode) {
        String url = this.baseUrl() + "/SenhaTemporaria.ashx";
        HashMap data = new HashMap();
        data.put("cenario", scenarioCode);
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("codigoEntrega", String.valueOf(deliveryCode));
        data.put("codigoFormulario", String.valueOf(formCode));

        RouteNote result = this.postForm(url, data);
        if (result.getText().equals("true")) {
            return true;
        }

        return false;
    }

    /**
     * Same as fetchConfiguration but against ConfiguracaoJSON.ashx, with the same wrapper
     * stripping of the reply.
     */
    @Override
    public String fetchConfigurationJson(String imei, int driverCode) {
        Settings2 settings = this.preferences.first();
        String workset = settings.getScenarioCode();
        String settingsJson = settings.toString();
        String url = this.baseUrl() + "/ConfiguracaoJSON.ashx";
        HashMap data = new HashMap();
        data.put("imei", imei.trim());
        data.put("ce", workset.trim());
        data.put("cfg", settingsJson.trim());
        data.put("cfm", String.valueOf(driverCode));

        RouteNote result = this.postForm(url, data);
        String methodResponse = result.getText();
        if (methodResponse != null) {
            methodResponse = methodResponse.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\"/>", "");
            methodResponse = methodResponse.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">", "");
            methodResponse = methodResponse.replace("</string>", "");
        }

        return methodResponse;
    }

    /**
     * Registers a push token for the route; codigoRota alone feeds the token header.
     */
    @Override
    public boolean sendRouteGcm(GcmTokenRecord gcmToken) {
        String url = this.baseUrl() + "/RotaGCM.ashx?r=" + String.valueOf(gcmToken.getCodigoRota());
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(gcmToken.getCodigoRota()));
        data.put("gcmtoken", gcmToken.getGcmToken());
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * The coordinates go through String.valueOf and normalisation. ra carries the record id, and
     * ce with ro feed the token header.
     */
    @Override
    public boolean sendEmergency(EmergencyAlert audrEmergencia) {
        String routeCode = String.valueOf(audrEmergencia.getCodigoRota());
        String url = this.baseUrl() + "/Emergencia.ashx?r=" + routeCode;
        HashMap data = new HashMap();
        data.put("ro", String.valueOf(audrEmergencia.getCodigoRota()));
        data.put("ra", audrEmergencia.getRecordId());
        data.put("la", CommonUtils.normalizeDecimalSeparator(String.valueOf(audrEmergencia.getLatitude())));
        data.put("lo", CommonUtils.normalizeDecimalSeparator(String.valueOf(audrEmergencia.getLongitude())));
        data.put("ce", audrEmergencia.getScenarioCode());
        data.put("dh", audrEmergencia.getDateTime());

        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * msg passes through CommonUtils.urlEncode and then again through URLEncoder. clientId and
     * clientName are sent as given.
     */
    @Override
    public boolean sendMessage(RouteSession session, String clientId, String clientName, String message, String messageDateTime) {
        String url = this.baseUrl() + "/EnvioMensagem.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("ra", session.getTrackerId());
        data.put("dt", session.getDate());
        data.put("cl", session.getRouteClass());
        data.put("co", session.getWorkSet());
        data.put("dhm", messageDateTime);
        data.put("msg", CommonUtils.urlEncode(message));
        data.put("ce", session.getScenarioCode());
        data.put("ro", String.valueOf(session.getRouteCode()));
        data.put("idc", clientId);
        data.put("nmc", clientName);
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Same shape as sendStartDay; audrCode lands in dm.
     */
    @Override
    public boolean sendOvernight(RouteSession session, int messageCode, String audrCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", audrCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Posts a completed form. latitude and longitude are sent as the delivery returns them,
     * without the separator normalisation used elsewhere. codigoRota and codigoCenario feed the
     * token header.
     */
    @Override
    public boolean saveForm(Delivery delivery) {
        String url = this.baseUrl() + "/SaveCompletedForm.ashx?r=" + String.valueOf(delivery.getCodigoRota());
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(delivery.getCodigoRota()));
        data.put("codigoEntrega", delivery.getDeliveryCode());
        data.put("jsonValues", delivery.getJsonValues());
        data.put("dataHoraInicial", delivery.getStartTime());
        data.put("dataHoraFinal", delivery.getEndTime());
        data.put("latitude", delivery.getLatitude());
        data.put("longitude", delivery.getLongitude());
        data.put("codigoFormulario", String.valueOf(delivery.getFormCode()));
        data.put("codigoCenario", delivery.getCodigoCenario());
        data.put("idMacro", String.valueOf(delivery.getMacroId()));
        data.put("__Password__", delivery.getPassword());
        data.put("__PasswordDateTime__", delivery.getPasswordDateTime());
        data.put("idTipoOcorrencia", String.valueOf(delivery.getOccurrenceTypeId()));
        RouteNote result = this.postForm(url, data);
        return this.isSuccessful(result, "true");
    }

    /**
     * Same shape as sendStartDay; audrCode lands in dm.
     */
    @Override
    public boolean sendLoadedRoute(RouteSession session, int messageCode, String audrCode, Location location) {
        String clientCode = "0";
        return this.sendPositionReport(session, clientCode, messageCode, "0", "", audrCode, location, "", "", "", "", "", "", "", "");
    }

    /**
     * Success carries no extra. There is no scenario or IMEI key, so the token header is built
     * from codigoRota alone.
     */
    @Override
    public OperationResult assignHelpers(int routeCode, int audrHelper1, int audrHelper2) {
        String url = this.baseUrl() + "/RotaAjudante.ashx";
        HashMap data = new HashMap();
        data.put("codigoRota", String.valueOf(routeCode));
        data.put("codigoajudante1", String.valueOf(audrHelper1));
        data.put("codigoajudante2", String.valueOf(audrHelper2));

        RouteNote result = this.postForm(url, data);
        OperationResult output = new OperationResult();
        if (result.isOk()) {
            return output.succeed();
        } else {
            return output.failWith(result.getText());
        }

    }

    /**
     * Spaces are removed from the tracker id in the query only. Returns the reply text unchecked.
     */
    @Override
    public String fetchRouteDeliveries(RouteSession session) {
        String url = this.baseUrl() + "/EntregasRota.ashx?r=" + session.getTrackerId().replace(" ", "");
        HashMap data = new HashMap();
        data.put("codigoCenario", session.getScenarioCode());
        data.put("codigoRota", String.valueOf(session.getRouteCode()));
        RouteNote result = this.postForm(url, data);
        return result.getText();
    }
}
