/*
 * Keeps the app's single settings record both in the store and in the process-wide
 * Settings2.getCurrent slot. first loads it lazily, and each change path (a JSON payload in
 * hasName, dash-separated arguments in isReserved, an unlock code in isLocked) edits that shared
 * object and saves it through removeSlot. removeSlot stores the record, republishes it, rebuilds
 * the static snapshot and switches FileLogger to match. hasName and isReserved capture the current
 * settings before applying input and reapply that capture when applying fails.
 */
package app.route;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Environment2;
import app.core.Logger;
import app.core.Slots;
import app.data.Settings2;
import app.database.stores.SettingsStore;

/**
 * Holds one settings record that is shared process-wide through Settings2.getCurrent, plus a
 * static snapshot returned by snapshot().
 */
public class SettingsManager implements Slots {
    private SettingsStore store;
    private Logger logger;
    /**
     * Static copy shared by all instances, handed out by snapshot and rebuilt on each successful
     * save.
     */
    private static Settings2 cachedSettings;

    public SettingsManager(Environment2 environment, Logger logger, SettingsStore settingsStore) {
        this.logger = logger;
        this.store = settingsStore;
    }

    /**
     * Returns the default when the key is missing, JSON null or not convertible; e.g. an absent
     * key with default true gives true.
     */
    private boolean optBoolean(JSONObject object, String key, boolean defaultValue) {
        try {
            if (object.has(key) && !object.isNull(key)) {
                return object.getBoolean(key);
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Same fallback rules as optBoolean, for integers.
     */
    private int optInt(JSONObject object, String key, int defaultValue) {
        try {
            if (object.has(key) && !object.isNull(key)) {
                return object.getInt(key);
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Same fallback rules as optBoolean, for strings.
     */
    private String optString(JSONObject object, String key, String defaultValue) {
        try {
            if (object.has(key) && !object.isNull(key)) {
                return object.getString(key);
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Applies a JSON payload to the shared record and saves it; only JSONException is caught here,
     * other exceptions reach the caller.
     */
    private boolean parseSettings(String json) {
        boolean success = false;
        try {
            // The shared current object is edited in place, so fields set before a failing key
            // stay changed on it even when this method returns false.
            Settings2 settings2 = this.first();
            JSONObject jsonObject = new JSONObject(json);
            // Keys read with getString, getInt or getBoolean are required: a missing or
            // unconvertible one throws JSONException, skipping the save and returning false.
            settings2.setDeliveryOrdering(jsonObject.getString("OrdenacaoListaEntregas"));
            settings2.setPositioningTime(jsonObject.getInt("TempoPosicionamento"));
            settings2.setPositioningDistance(jsonObject.getInt("DistanciaPosicionamento"));
            // Many flags are stored as the strings "S" or "N"; setters that take a boolean get the
            // JSON value directly.
            settings2.setUseStartServiceMacro(jsonObject.getBoolean("UtilizaMacroInicioAtendimento") ? "S" : "N");
            settings2.setUseLunchMacros(jsonObject.getBoolean("UtilizaMacrosAlmoco") ? "S" : "N");
            settings2.setStartDayAutoDistance(jsonObject.getInt("DistanciaInicioDiaAuto"));
            settings2.setEndDayAutoDistance(jsonObject.getInt("DistanciaFimDiaAuto"));
            settings2.setTimeBetweenMacros(jsonObject.getInt("TempoEntreMacros"));
            settings2.setGoogleMapsKey(jsonObject.getString("ChaveMapaGoogleMaps"));
            settings2.setLanguage(jsonObject.getString("Idioma"));
            settings2.setUseDeliveryImage(jsonObject.getBoolean("UtilizaImagemEntrega") ? "S" : "N");
            settings2.setCheckDeliveryDistance(jsonObject.getBoolean("VerificaDistanciaEntrega") ? "S" : "N");
            settings2.setMaxDeliveryDistance(jsonObject.getInt("DistanciaMaximaEntrega"));
            settings2.setUseMap(jsonObject.getBoolean("UtilizaMapa") ? "S" : "N");
            settings2.setUseNavigation(jsonObject.getBoolean("UtilizaNavegacao") ? "S" : "N");
            settings2.setRecordLog(jsonObject.getBoolean("GravarLog") ? "S" : "N");
            settings2.setShowRestAlert(jsonObject.getBoolean("ExibirAlertaDescanso") ? "S" : "N");
            settings2.setRestAlertTime(jsonObject.getInt("TempoAlertaDescanso"));
            settings2.setDataSendTime(jsonObject.getInt("TempoEnvioDados"));
            settings2.setUseIntervalMacros(jsonObject.getBoolean("UtilizaMacrosIntervalo") ? "S" : "N");
            settings2.setUseOvernightMacros(jsonObject.getBoolean("UtilizaMacrosPernoite") ? "S" : "N");
            settings2.setGpsRestartTime(jsonObject.getInt("TempoReinicializacaoGps"));
            settings2.setUseBarcodeMenu(jsonObject.getBoolean("UtilizaMenuCodigoBarras") ? "S" : "N");
            settings2.setAutoLogSend(jsonObject.getBoolean("EnvioLogAutomatico") ? "S" : "N");
            settings2.setUseDriverName(jsonObject.getBoolean("UtilizaNomeMotorista") ? "S" : "N");
            settings2.setUseOdometerReading(jsonObject.getBoolean("UtilizaLeituraOdometro") ? "S" : "N");
            settings2.setUseStartDayPlate(jsonObject.getBoolean("UtilizaPlacaInicioDia") ? "S" : "N");
            settings2.setUseStartTripMacro(jsonObject.getBoolean("UtilizaMacroInicioViagem") ? "S" : "N");
            settings2.setUseNextClient(jsonObject.getBoolean("UtilizaProximoCliente") ? "S" : "N");
            settings2.setRememberStartDayPlate(jsonObject.getBoolean("LembrarPlacaInicioDia") ? "S" : "N");
            settings2.setRequestDeliverySignature(jsonObject.getBoolean("SolicitarAssinaturaEntrega") ? "S" : "N");
            settings2.setAllowBarcodeCopy(jsonObject.getBoolean("PermitirCopiaCodigoBarra") ? "S" : "N");
            settings2.setUseStopPoint(jsonObject.getBoolean("UtilizaPontoParada") ? "S" : "N");
            settings2.setNewMessageNotification(jsonObject.getBoolean("NotificacaoNovaMensagem") ? "S" : "N");
            settings2.setSignatureTiming(jsonObject.getString("MomentoAssinaturaEntrega"));
            settings2.setRequestClientData(jsonObject.getBoolean("SolicitarDadosClienteEntrega") ? "S" : "N");
            settings2.setUseBluetoothTemperature(jsonObject.getBoolean("UtilizaTemperaturaBlueTooth") ? "S" : "N");
            settings2.setBluetoothTemperatureDevice(jsonObject.getString("NomeDispositivoTemperaturaBlueTooth"));
            settings2.setTemperatureReadIntervalMinutes(jsonObject.getInt("IntervaloLeituraTemperaturaMinutos"));
            settings2.setRequiredDeliveryPhotos(jsonObject.getBoolean("FotosObrigatoriasEntrega"));
            settings2.setPhotoCount(jsonObject.getInt("NumeroFotos"));
            settings2.setInvoicePhotoCount(jsonObject.getInt("NumeroFotosDocumentoFiscal"));
            settings2.setSingleDeliveryOccurrence(jsonObject.getBoolean("OcorrenciaUnicaEntrega"));
            settings2.setUseHighQualityDeliveryImage(jsonObject.getBoolean("UtilizaImagemEntregaAltaQualidade") ? "S" : "N");
            settings2.setUseInvoiceImage(jsonObject.getBoolean("UtilizaImagemDocumentoFiscal") ? "S" : "N");
            settings2.setBatteryNotificationLevel(jsonObject.getInt("NivelBateriaNotificacao"));
            settings2.setArrivalByRadius(jsonObject.getBoolean("ChegadaPorRaio"));
            settings2.setDisplacementAlert(jsonObject.getBoolean("AlertaDeslocamento"));
            settings2.setBarcodeRegex(jsonObject.getString("RegexCodigoBarra"));
            settings2.setPlateRegex(jsonObject.getString("RegexPlaca"));
            settings2.setPhotoAfterStart(jsonObject.getBoolean("FotoAposInicioAtendimento"));
            settings2.setBoxNumberRegex(jsonObject.getString("RegexNumeroCaixa"));
            settings2.setCameraBarcodeReading(jsonObject.getBoolean("LeituraCodigoBarraCamera"));
            settings2.setUseBoxSystem(jsonObject.getBoolean("UtilizaSistemaCaixas"));
            settings2.setUseDynamicFormsMenu(jsonObject.getBoolean("UtilizaMenuFormulariosDinamicos"));
            settings2.setUseOldPhotoProcess(jsonObject.getBoolean("UtilizaProcessoFotoAntigo"));
            settings2.setImageQuality(jsonObject.getInt("QualidadeImagem"));
            settings2.setUseClientPhoneCall(jsonObject.getBoolean("UtilizaLigacaoTelefonicaCliente"));
            // Optional keys from here keep their current value when absent, so a payload without
            // them leaves those settings as they were.
            settings2.setClearBarcode(this.optBoolean(jsonObject, "LimparJCodigoBarra", settings2.getClearBarcode()));
            settings2.setShowOnlyNextClient(this.optBoolean(jsonObject, "ExibirSomenteUmProximoCliente", settings2.getShowOnlyNextClient()));
            settings2.setAllowViewSectorBarcodes(this.optBoolean(jsonObject, "PermitirVerCodigosBarrasSetores", settings2.getAllowViewSectorBarcodes()));
            settings2.setListStartTripAttendance(this.optBoolean(jsonObject, "ListarAtendimentoInicioViagem", settings2.getListStartTripAttendance()));
            settings2.setRequestMfaLoginCode(this.optBoolean(jsonObject, "SolicitarCodigoLoginMFARota", settings2.getRequestMfaLoginCode()));
            settings2.setShowRememberLogin(this.optBoolean(jsonObject, "ExibirLembrarLogin", settings2.getShowRememberLogin()));
            // Unlike its neighbours, RegexNomeRota falls back to a fixed value rather than the
            // current one, so omitting it resets it.
            settings2.setRouteNameRegex(this.optString(jsonObject, "RegexNomeRota", ""));
            settings2.setUseNewBarcodeReader(this.optBoolean(jsonObject, "UtilizaNovoLeitorBarcode", settings2.getUseNewBarcodeReader()));
            settings2.setUseNewMobileCamera(this.optBoolean(jsonObject, "UtilizaNovaCameraMobileMAXXI", settings2.getUseNewMobileCamera()));
            settings2.setUseStartDayReader(this.optBoolean(jsonObject, "UtilizaLeitorInicioDia", settings2.getUseStartDayReader()));
            // These optional keys also fall back to fixed defaults, so omitting one resets it;
            // e.g. a payload without UtilizaOcorrenciaEntrega sets that flag to true.
            settings2.setNoCoordinates(this.optBoolean(jsonObject, "NaoColetarCoordenadas", false));
            settings2.setSplitImageSending(this.optBoolean(jsonObject, "EnvioImagensParticionado", false));
            settings2.setUseDeliveryOccurrence(this.optBoolean(jsonObject, "UtilizaOcorrenciaEntrega", true));
            settings2.setUseSimpleBarcodeList(this.optBoolean(jsonObject, "UtilizaListaCodigoBarraSimples", false));
            settings2.setUseDeliveryVideo(this.optBoolean(jsonObject, "UtilizaVideoEntrega", false));
            settings2.setRequiredHelper(this.optBoolean(jsonObject, "AjudanteObrigatorio", false));
            settings2.setRequiredDeliveryVideos(this.optBoolean(jsonObject, "VideosObrigatoriosEntrega", false));
            settings2.setVideoCount(this.optInt(jsonObject, "NumeroVideos", 0));
            // The save result from removeSlot becomes this method's result.
            return this.removeSlot(settings2);
        } catch (JSONException exception) {
            this.logger.logError(exception);
            return success;
        }
    }

    private boolean applyArgs(String[] args) {
        Settings2 settings2 = this.first();
        // Settings2.loadFromArgs reads the already-split fields, and the record is then saved the
        // same way as a JSON update.
        settings2.loadFromArgs(args);
        return this.removeSlot(settings2);
    }

    /**
     * Uses the first stored row when any exist and a new Settings2 otherwise; a store failure is
     * logged and yields null.
     */
    private Settings2 loadOrCreate() {
        Settings2 settings2 = null;
        try {
            ArrayList<Settings2> allSettings = (ArrayList<Settings2>) this.store.getItems();
            if (allSettings.size() > 0) {
                settings2 = allSettings.get(0);
            } else {
                settings2 = new Settings2();
            }
        } catch (Exception exception) {
            this.logger.logError(exception);
        }
        return settings2;
    }

    /**
     * Lazily loads the shared record once and reuses it until reload or a failed save replaces
     * it.
     */
    @Override
    public Settings2 first() {
        // When nothing is current, loadOrCreate runs; after a store error it returns null, and
        // that null is published and returned.
        Settings2 settings2 = Settings2.getCurrent();
        if (settings2 == null) {
            settings2 = this.loadOrCreate();
            Settings2.setCurrent(settings2);
        }
        return settings2;
    }

    @Override
    public Settings2 blankWithCurrentId() {
        // Keeps only the id of the current record; all other fields hold Settings2 defaults.
        Settings2 settings2 = new Settings2();
        Settings2 current = Settings2.getCurrent();
        if (current != null) {
            settings2.setId(current.getId());
        }
        return settings2;
    }

    @Override
    public Settings2 snapshot() {
        // Built from first on the first call only; afterwards only removeSlot rebuilds it.
        if (cachedSettings == null) {
            cachedSettings = Settings2.copyOf(this.first());
        }
        return cachedSettings;
    }

    @Override
    public void reload() {
        // Replaces the shared record with a fresh store read without rebuilding the snapshot copy.
        Settings2.setCurrent(this.loadOrCreate());
    }

    @Override
    public boolean hasName(String json) {
        boolean success = false;
        // Null, empty or all-whitespace input returns false without touching settings.
        if (json != null && json.trim().length() != 0) {
            // Captured before parsing because parseSettings edits the shared object in place.
            String previous = this.first().toJson();
            try {
                // Exceptions other than JSONException that parseSettings lets through are caught
                // here, so each failure still reaches the restore.
                success = this.parseSettings(json);
            } catch (Exception exception) {
                this.logger.logError(exception);
            }
            // restore the previous settings when the new ones could not be applied
            if (!success) {
                // The restore's own result is ignored; success stays false.
                this.parseSettings(previous);
            }
        }
        return success;
    }

    @Override
    public boolean removeSlot(Settings2 settings2) {
        boolean success = false;
        try {
            // The store write comes before publishing, so a failed insert is never made current;
            // current is cleared instead and the next first call reloads from the store.
            this.store.insert(settings2);
            Settings2.setCurrent(settings2);
            // Keeps snapshot in step with each successful save.
            cachedSettings = Settings2.copyOf(this.first());
            // Turns file logging on or off to match the saved record's log flag.
            FileLogger.setEnabled(settings2.isRecordLog());
            success = true;
        } catch (Exception exception) {
            this.logger.logError(exception);
            Settings2.setCurrent(null);
        }
        return success;
    }

    @Override
    public boolean isReserved(String cmd) {
        boolean ok = false;
        // Blank input, or input without a dash, returns false and leaves settings untouched.
        if (cmd == null || cmd.trim().length() == 0) {
            return ok;
        }
        if (!cmd.contains("-")) {
            return false;
        }
        // Captured as a string so the restore can split it on dashes the same way as cmd.
        String previous = this.first().toString();
        try {
            // e.g. "a-b-c" reaches loadFromArgs as three fields.
            ok = this.applyArgs(cmd.split("-"));
        } catch (Exception exception) {
            this.logger.logError(exception);
        }
        // restore the previous settings when the new ones could not be applied
        if (!ok) {
            // Runs only on failure, and its own result is ignored.
            this.applyArgs(previous.split("-"));
        }
        return ok;
    }

    @Override
    public boolean isLocked(String code) {
        Settings2 settings2 = this.first();
        // Changes only the unlock code on the shared record, then saves it and returns the save
        // result.
        settings2.setUnlockCode(code);
        return this.removeSlot(settings2);
    }

}
