/*
 * Drives the start-of-day form, where the driver enters a route code and, depending on settings
 * flags, a driver name, helpers, a cargo code and a plate before a route is loaded. onResume
 * starts the app services. If no UserAccount exists, it asks on a background thread whether login
 * is allowed; otherwise configureScreen builds the form or redirects to another screen. The start
 * button runs logStart, which checks the fields in order and then either posts success at once or,
 * after confirmation dialogs, runs startRouteSync on a background thread that builds a
 * RouteDescriptor from the form. Background results return to the UI thread through mainHandler.
 * configureScreen loads the settings that logStart and startRouteSync read, so it must run first.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import login.LoginRepository;

import app.core.Account;
import app.core.Client;
import app.core.Controller;
import app.core.Entry;
import app.core.Slots;
import app.core.Spec;

import app.data.Settings2;
import app.data.UserAccount;
import app.data.WorkDay;

import database.DatabaseCleaner;

import app.route.OperationResult;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.DialogHelper;

import app.model.ConfigStore;

import app.common.RouteDescriptor;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class InicioDia extends BaseActivity implements View.OnClickListener {

    /**
     * Shown before a background task starts and dismissed in the matching UI-thread callback
     * (onLoadFinished or onRouteLoaded); each new task overwrites the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so posted callbacks may touch views.
     */
    private final Handler mainHandler = new Handler();
    /**
     * These services are taken from the app component in onCreate and stay null until it runs.
     */
    private Controller syncService;
    private Account validator;
    private Slots preferences;
    private Client tripService;
    private LoginRepository locationService;
    private Entry connectionChecker;
    private Spec routeManager;

    /**
     * Holds the last thread started by performLoad or startRouteSync; startRouteSync uses a
     * non-null value to decide whether to call syncService.stop() first.
     */
    private Thread loadThread = null;
    /**
     * First settings record, loaded in configureScreen. Its flags decide which fields are shown
     * and which ones logStart validates, and the whole object is sent in the RouteDescriptor.
     */
    private Settings2 settings = null;
    /**
     * yyyyMMdd text set only by the date picker callback; onCreate resets it to null, and
     * startRouteSync passes it on unchanged.
     */
    private String selectedDate = null;
    /**
     * Work day captured once in onCreate; onResume reads isRotaCarregada from this copy rather
     * than fetching a new one.
     */
    private WorkDay session;
    /**
     * Set true when performLoad or logStart finds no network, and cleared when performLoad finds
     * one or a route result arrives; while it is true, logStart reloads a missing or zero-code
     * user account instead of starting.
     */
    private boolean offlineMode = false;

    /**
     * Lets prepareStartup start services only once per activity instance, although onResume runs
     * on every return to the screen.
     */
    private boolean servicesStarted = false;

    private void prepareStartup() {
        if (servicesStarted) return;

        getAppComponent().serviceControl().startServices();

        servicesStarted = true;
    }

    /**
     * Asks for the last location three times, 300 ms apart, about 0.9 s in all on the calling
     * thread; onSyncConfirmed calls it just before the sync begins.
     */
    private void pollLastLocation() {
        var provider = getAppComponent().locationProvider();

        for (var i = 1; i <= 3; i++) {
            provider.lastLocation();
            CommonUtils.sleepMillis(300);
        }
    }

    /**
     * Validates the date chosen in the picker against today and stores it as the selected date.
     */
    private void showDatePicker(
            final TextView datePicker,
            final DatePicker selectedDay,
            final int year,
            final int month,
            final int day) {
        // The date is built as yyyyMMdd plus a zeroed time, the form daysBetween reads, and is
        // compared with today at the same zeroed time; DatePicker months are zero-based, so
        // month + 1 is used. Example: year 2020, month 2, day 5 gives "20200305000000".
        final var selectedDate = String.format("%s%s%s000000", year, CommonUtils.padTwoDigits(String.valueOf(month + 1)), CommonUtils.padTwoDigits(String.valueOf(day)));

        // Only a daysBetween result from 0 to 10 passes these two checks: above 10 or below 0
        // shows a toast and leaves the label and the stored date unchanged.
        if (CommonUtils.daysBetween(selectedDate, CommonUtils.today() + "000000") > 10) {
            Toast.makeText(this, getString(R.string.data_maxima_excedida), Toast.LENGTH_LONG).show();
            return;
        }

        if (CommonUtils.daysBetween(selectedDate, CommonUtils.today() + "000000") < 0) {
            Toast.makeText(this, getString(R.string.data_nao_pode_ser_maior_que_data_atual), Toast.LENGTH_LONG).show();
            return;
        }

       // The label shows the accepted date as dd/MM/yyyy after the two caption strings.
       datePicker.setText(String.format("%s (%s: %s/%s/%s)",
                getString(R.string.label_inicio_dia),
                getString(R.string.label_data),
                CommonUtils.padTwoDigits(String.valueOf(day)),
                CommonUtils.padTwoDigits(String.valueOf(month + 1)),
                year));

        // This sets the field, not the local variable of the same name, and stores only yyyyMMdd
        // without the time part.
        this.selectedDate = String.format("%s%s%s", year, CommonUtils.padTwoDigits(String.valueOf(month + 1)), CommonUtils.padTwoDigits(String.valueOf(day)));
    }

    /**
     * Runs on the performLoad thread and posts, because onLoadFinished dismisses the dialog and
     * builds views.
     */
    private void finishLogin(boolean connected) {
        mainHandler.post(() -> onLoadFinished(connected));
    }

    /**
     * connected is true only when the network was up and isLoginAllowed returned true; then the
     * login screen opens and this activity closes, otherwise the form is built.
     */
    private void onLoadFinished(boolean connected) {
        DialogHelper.dismissProgress(progressDialog);

        if (connected) {
            super.openLogin();
            finish();
        } else {
            configureScreen();
        }
    }

    /**
     * Returns true only when prefill is enabled and the current route has a non-blank vehicle id,
     * which is trimmed into the route code field; configureScreen uses the result to attach a
     * click listener.
     */
    private boolean prefillRouteCode() {
        final var settings = super.getSettings();
        final var prefillCodRoute = settings.isPrefillEnabled();

        if (prefillCodRoute) {
            final var entrega = super.getCurrentRoute();

            if (entrega != null && entrega.getVehicleId() != null && entrega.getVehicleId().trim().length() > 0) {
                ((EditText) findViewById(R.id.edtCodRota)).setText(entrega.getVehicleId().trim());

                return true;
            }
        }
        return false;
    }

    /**
     * Without a current route, as on the first start, there is nothing to prefill.
     */
    private void prefillDriverFields() {
        final var entrega = super.getCurrentRoute();
        if (entrega == null) {
            return;
        }

        // Each field is set only when the route has a non-blank value, so a blank value leaves
        // what the field already holds; configureScreen reads the helper fields right after this
        // to choose their visibility.
        if (!CommonUtils.isBlank(entrega.getDriverName())) {
            ((EditText) findViewById(R.id.edtMotorista)).setText(entrega.getDriverName().trim());
        }

        if (!CommonUtils.isBlank(entrega.getAssistant1Name())) {
            ((EditText) findViewById(R.id.edtAjudante1)).setText(entrega.getAssistant1Name().trim());
        }

        if (!CommonUtils.isBlank(entrega.getAssistant2Name())) {
            ((EditText) findViewById(R.id.edtAjudante2)).setText(entrega.getAssistant2Name().trim());
        }
    }

    /**
     * Called only when a plate is required and prefill is enabled; a blank or missing plate leaves
     * the field untouched.
     */
    private void prefillVehiclePlate() {
        final var entrega = super.getCurrentRoute();
        if (entrega == null) {
            return;
        }

        if (!CommonUtils.isBlank(entrega.getPlate())) {
            ((EditText) findViewById(R.id.edtPlaca)).setText(entrega.getPlate().trim());
        }
    }

    /**
     * Redirects if the day has already started or no scenario name is set; otherwise it loads the
     * settings and shows and wires the fields that the settings flags enable. Fields left hidden
     * here are still read by the getters later.
     */
    private void configureScreen() {
        try {
            // Once the day has started, the delivery list replaces this screen and none of the
            // form is set up.
            final var isInicioDia = super.getWorkDay().isInicioDia();

            if (isInicioDia) {
                super.openDeliveryList();
                finish();
                return;
            }

            // reload() comes before first(), so the flags used here and in logStart come from the
            // freshest stored slots.
            this.preferences.reload();
            this.settings = this.preferences.first();

            // A blank scenario name sends the user to activation; logout sets it to "", so the
            // next visit after a logout ends here.
            final var isCodRota = !CommonUtils.isBlank(this.routeManager.fallback().getScenarioName());

            if (!isCodRota) {
                super.openAtivacao();
                return;
            }

            super.showPermissionNotice();

            // == compares references, so a full sync starts only when snapshot() returns the very
            // object that blankWithCurrentId() returns.
            if (this.preferences.snapshot() == this.preferences.blankWithCurrentId()) {
                super.startFullSync();
            }

            final var botaoIniciar = (Button) findViewById(R.id.btnStart);
            botaoIniciar.setOnClickListener(this);

            // Both add-helper buttons start hidden and only the driver-name branch below can show
            // them, so without that flag no helper can be added.
            final var addAjudante1 = (Button) findViewById(R.id.btnAjd1);
            addAjudante1.setVisibility(View.GONE);
            addAjudante1.setOnClickListener(this);

            final var addAjudante2 = (Button) findViewById(R.id.btnAjd2);
            addAjudante2.setVisibility(View.GONE);
            addAjudante2.setOnClickListener(this);

            final var routeCode = (EditText) findViewById(R.id.edtCodRota);

            final var prefillCodRoute = this.prefillRouteCode();

            // The tap listener only makes the start button visible; nothing on this screen hides
            // it again.
            if (prefillCodRoute) {
                routeCode.setOnClickListener(c -> {
                    botaoIniciar.setVisibility(View.VISIBLE);
                });
            }

            final var tipmotorista = (TextView) findViewById(R.id.tvMotorista);
            final var edtMotorista = (EditText) findViewById(R.id.edtMotorista);

            final var tipAjudante1 = (TextView) findViewById(R.id.tvAjudante1);
            final var edtAjudante1 = (EditText) findViewById(R.id.edtAjudante1);

            final var tipAjudante2 = (TextView) findViewById(R.id.tvAjudante2);
            final var edtAjudante2 = (EditText) findViewById(R.id.edtAjudante2);

            // Prefill runs first, so a non-blank UserAccount name then overwrites any prefilled
            // driver name.
            if (this.settings.usesDriverName()) {
                this.prefillDriverFields();

                tipmotorista.setVisibility(View.VISIBLE);
                edtMotorista.setVisibility(View.VISIBLE);

                final var user = UserAccount.getInstance();
                if (user != null && !CommonUtils.isBlank(user.getName()))
                    edtMotorista.setText(user.getName());

                final var conteudo1 = edtAjudante1.getText().toString();
                final var conteudo2 = edtAjudante2.getText().toString();

                //Verifica se campo não está preenchido
                if (CommonUtils.isBlank(conteudo1)) {
                    tipAjudante1.setVisibility(View.GONE);
                    edtAjudante1.setVisibility(View.GONE);
                    addAjudante1.setVisibility(View.VISIBLE);
                } else {
                    tipAjudante1.setVisibility(View.VISIBLE);
                    edtAjudante1.setVisibility(View.VISIBLE);
                    addAjudante1.setVisibility(View.GONE);
                }

                //Verifica se campo não está preenchido
                if (CommonUtils.isBlank(conteudo2)) {
                    tipAjudante2.setVisibility(View.GONE);
                    edtAjudante2.setVisibility(View.GONE);
                    // The second add button appears only when helper 1 has text. With both helpers
                    // blank, only btnAjd1 shows, and pressing it reveals btnAjd2, so helpers are
                    // added in order.
                    addAjudante2.setVisibility(CommonUtils.isBlank(conteudo1) ? View.GONE : View.VISIBLE);
                } else {
                    tipAjudante2.setVisibility(View.VISIBLE);
                    edtAjudante2.setVisibility(View.VISIBLE);
                    addAjudante2.setVisibility(View.GONE);
                }
            }

            final var tipCargo = (TextView) findViewById(R.id.tvCodCarga);
            final var edtCargo = (EditText) findViewById(R.id.edtCodCarga);
            // logStart checks the same flag and then requires a numeric cargo code.
            if (this.settings.usesOdometerReading()) {
                tipCargo.setVisibility(View.VISIBLE);
                edtCargo.setVisibility(View.VISIBLE);
            }

            final var tipPlaca = (TextView) findViewById(R.id.tvPlaca);
            final var edtPlaca = (EditText) findViewById(R.id.edtPlaca);

            // The plate field shows whenever a plate is required, but it is prefilled only when
            // prefill is also enabled.
            if (this.settings.isPlateRequired()) {
                if (super.getSettings().isPrefillEnabled()) {
                    this.prefillVehiclePlate();
                }

                tipPlaca.setVisibility(View.VISIBLE);
                edtPlaca.setVisibility(View.VISIBLE);
            }

            // The scanner button shows only with this flag; onActivityResult reads the "codigo"
            // array that LeitorBarcode returns.
            if (this.settings.isBarcodeNovoEnabled()) {
                final var btnLeitor = (Button) findViewById(R.id.btnLeitor);
                btnLeitor.setVisibility(View.VISIBLE);
                btnLeitor.setOnClickListener(this);
            }
        } catch (Exception e) {
            // Any exception ends setup at that step, leaving the later fields unconfigured, and
            // its message is shown in a toast.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces loadThread and posts exactly one result through finishLogin on each path: false
     * when offline, otherwise the login check for the company code.
     */
    private void performLoad() {
        loadThread = new Thread() {
            @Override
            public void run() {
                if (InicioDia.this.getAppComponent().entry().isNetworkConnected()) {
                    InicioDia.this.offlineMode = false;

                    final var config = InicioDia.this.preferences();
                    final var connected = InicioDia.this.tripService.isLoginAllowed(config.getCompanyCode());

                    InicioDia.this.finishLogin(connected);
                } else {
                    InicioDia.this.offlineMode = true;
                    InicioDia.this.finishLogin(false);
                }
            }
        };
        loadThread.start();
    }

    @Override
    protected boolean isStartupAllowed() {
        return false;
    }

    @Override
    protected boolean requiresTrip() {
        return false;
    }

    @Override
    protected boolean requiresDayCheck() {
        return false;
    }

    @Override
    protected boolean isDepositCheckEnabled() {
        return false;
    }

    /**
     * Opens the picker at the current date. Calendar.MONTH and DatePicker both use zero-based
     * months, so the values pass through unchanged to the validating overload.
     */
    public void showDatePicker() {
        final var txtDatePicker = (TextView) findViewById(R.id.txtDatePicker);

        final var cal = CommonUtils.getNowCalendar();
        final var year = cal.get(Calendar.YEAR);
        final var month = cal.get(Calendar.MONTH);
        final var day = cal.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this, (view, year2, month2, day2) -> showDatePicker(txtDatePicker, view, year2, month2, day2), year, month, day).show();
    }

    /**
     * The choice listener hands the pressed button to logout, which does nothing for the negative
     * button.
     */
    public void showLogoutDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> logout(which);
        DialogHelper.showChoice(this, getString(R.string.logout_pergunta), dialogClickListener);
    }

    @Override
    protected boolean isChatEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowMenu() {
        return true;
    }

    /**
     * requestCode is not checked, so any non-OK result shows the read-error alert, whose button
     * does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            DialogInterface.OnClickListener dialogClickListener = (dialog, button) -> onNoOpDialogClick(dialog, button);
            DialogHelper.showAlert(this, getString(R.string.erro_leitura), dialogClickListener);
            return;
        }

        // On RESULT_OK the intent must carry extras with a "codigo" string array; only its first
        // element is used, and an empty array leaves the route code unchanged.
        final var res = data.getExtras();
        final var codigos = res.getStringArray("codigo");

        final var edtCodRota = (EditText) findViewById(R.id.edtCodRota);
        if (codigos.length != 0) {
            edtCodRota.setText(codigos[0]);
        }
    }

    /**
     * btnAjd1 reveals helper 1 and exposes btnAjd2, and btnAjd2 reveals helper 2 and hides itself;
     * btnLeitor opens the scanner.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btnStart) {
            logStart();
        } else if (v.getId() == R.id.btnAjd1) {
            final var addAjudante1 = (Button) findViewById(R.id.btnAjd1);
            final var addAjudante2 = (Button) findViewById(R.id.btnAjd2);

            final var tipAjudante1 = (TextView) findViewById(R.id.tvAjudante1);
            final var edtAjudante1 = (EditText) findViewById(R.id.edtAjudante1);

            tipAjudante1.setVisibility(View.VISIBLE);
            edtAjudante1.setVisibility(View.VISIBLE);
            addAjudante1.setVisibility(View.GONE);
            addAjudante2.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btnAjd2) {
            final var addAjudante2 = (Button) findViewById(R.id.btnAjd2);

            final var tipAjudante2 = (TextView) findViewById(R.id.tvAjudante2);
            final var edtAjudante2 = (EditText) findViewById(R.id.edtAjudante2);

            tipAjudante2.setVisibility(View.VISIBLE);
            edtAjudante2.setVisibility(View.VISIBLE);
            addAjudante2.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btnLeitor) {
            super.openBarcodeNovo();
        }
    }

    /**
     * setContentView comes first because later lookups use findViewById. If anything throws, the
     * services after that point stay null and the message is shown in a toast.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(R.layout.activity_inicio_dia);

            this.syncService = this.getAppComponent().controller();
            this.validator = this.getAppComponent().account();
            this.preferences = this.getAppComponent().slots();
            this.tripService = this.getAppComponent().client();
            this.locationService = this.getAppComponent().loginRepository();
            this.connectionChecker = this.getAppComponent().entry();

            this.routeManager = this.getAppComponent().spec();

            // Restored here, before onResume checks whether a UserAccount exists.
            this.tripService.restoreRememberedLogin();

            selectedDate = null;

            this.session = super.getWorkDay();

            // Collects device info on a separate thread so onCreate is not held up.
            preloadData();
        } catch (final Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.getMenuHelper().buildStartMenu(menu);
    }

    /**
     * With no connection and no loaded route the no-connection screen opens and nothing else runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Services start before the connectivity check, even if the screen then switches to the
        // no-connection screen.
        prepareStartup();

        if (!connectionChecker.isNetworkConnected() && !session.isRotaCarregada()) {
            super.openNoConnection();
            finish();
            return;
        }

        // With no account, performLoad decides between the login screen and the form. With an
        // account, an MFA requirement opens the MFA screen; otherwise the form is built directly.
        final var account = UserAccount.getInstance();
        if (account == null) {
            progressDialog = DialogHelper.showProgress(this, getString(R.string.buscando_dados_motorista));

            performLoad();
        } else {
            if (tripService.isMfaRequired()) {
                super.openLoginMfa();
                finish();
            } else {
                configureScreen();
            }
        }
    }

    @Override
    protected boolean isResumeAllowed() {
        return false;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns: route code,
     * route format, driver name, cargo code, plate and plate format, then helpers. Only after
     * these come the network, offline-account and same-route checks.
     */
    private void logStart() {
        final var codRota = this.getRouteCode();

        if (CommonUtils.isBlank(codRota)) {
            Toast.makeText(this, getString(R.string.input_rota_vazio), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // The format check applies only when the settings hold a non-blank pattern; any
            // exception from the match is reported as a configuration problem instead of a wrong
            // input.
            if (!CommonUtils.isBlank(settings.getRouteNameFormat()) && !CommonUtils.matchesPattern(codRota, settings.getRouteNameFormat())) {
                Toast.makeText(this, getString(R.string.input_invalido), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Problemas na configuração do formato de nome da rota para validação.", Toast.LENGTH_LONG).show();
            return;
        }

        // The driver name is needed only when usesDriverName is set, and the cargo code only when
        // usesOdometerReading is set; in that case it must also be numeric.
        final var motorista = this.getDriverName();
        if (this.settings.usesDriverName() && CommonUtils.isBlank(motorista)) {
            Toast.makeText(this, getString(R.string.campo_obrigatorio), Toast.LENGTH_LONG).show();
            return;
        }

        final var codCarga = this.getCargoCode();
        if (this.settings.usesOdometerReading()) {
            if (CommonUtils.isBlank(codCarga)) {
                Toast.makeText(this, getString(R.string.campo_obrigatorio_descricao), Toast.LENGTH_LONG).show();
                return;
            } else if (!CommonUtils.isNumeric(codCarga)) {
                Toast.makeText(this, getString(R.string.campo_somente_numeros), Toast.LENGTH_LONG).show();
                return;
            }
        }


        // The plate format is checked only after a non-blank plate has been entered.
        final var placa = this.getPlate();
        if (this.settings.isPlateRequired()) {
            if (CommonUtils.isBlank(placa)) {
                Toast.makeText(this, getString(R.string.informe_a_placa), Toast.LENGTH_LONG).show();
                return;
            } else {
                try {
                    if (!CommonUtils.isBlank(settings.getPlateFormat()) && !CommonUtils.matchesPattern(placa, settings.getPlateFormat())) {
                        Toast.makeText(this, getString(R.string.input_invalido_placa), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Problemas na configuração do formato da placa para validação.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // With the network up and the helper not logged in, the helper login screen opens.
        // Offline, at least one helper name must be typed; online and logged in, no helper name is
        // checked.
        if (settings.isHelperRequired()) {
            if (!locationService.isLoggedIn() && connectionChecker.isNetworkConnected()) {
                super.openLoginHelper();
                return;
            } else if (!connectionChecker.isNetworkConnected()) {

                final var ajudante1 = this.getHelper1Name();
                final var ajudante2 = this.getHelper2Name();

                if (CommonUtils.isBlank(ajudante1) && CommonUtils.isBlank(ajudante2)) {
                    Toast.makeText(this, getString(R.string.preencher_campo_ajudantes), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // Without a network, the activity records offline mode, opens the no-connection screen and
        // closes.
        if (!getAppComponent().entry().isNetworkConnected()) {
            offlineMode = true;
            super.openNoConnection();
            finish();
            return;
        }

        // After an earlier offline check, a missing account or an account code of 0 triggers
        // performLoad instead of a start, and the user must press start again once it finishes.
        if (offlineMode) {
            final var userAccount = UserAccount.getInstance();
            if (userAccount == null || userAccount.getCode() == 0) {
                progressDialog = DialogHelper.showProgress(this, getString(R.string.buscando_dados_motorista));
                performLoad();
                return;
            }
        }

        // Starting again with the current route's vehicle id is refused once that day has ended.
        if (super.getCurrentRoute() != null && codRota.equals(super.getCurrentRoute().getVehicleId()) && super.getWorkDay().isFimDia()) {
            Toast.makeText(this, getString(R.string.rota_existe), Toast.LENGTH_LONG).show();
            return;
        }

        final var loc = super.getAppComponent().locationProvider();
        final var date = CommonUtils.today();

        // A route already loaded for today and this code skips the sync and posts success straight
        // away. Without a valid location fix, the user must confirm before the vehicle dialog
        // appears.
        if (this.validator.isRouteLoadedFor(date, codRota)) {
            this.postRouteResult((new OperationResult()).succeed());
        } else if (!loc.hasValidFix()) {
            final DialogInterface.OnClickListener dialogClickListener = (di, which) -> this.onVehicleDialogClick(di, which);
            DialogHelper.showChoice(this, getString(R.string.checkin_nao_iniciado), dialogClickListener);
        } else {
            this.showVehicleConfirm();
        }
    }

    private static void onNoOpDialogClick(final DialogInterface dialog, final int n) {
        // no-op
    }

    /**
     * Only the positive button continues; any other button closes the prompt without starting.
     */
    private void onVehicleDialogClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.showVehicleConfirm();
        }
    }

    private void showVehicleConfirm() {
        final var brand = this.getRouteCode();
        // Each "#IDVEICULO#" in the template is replaced with the route code; for example, code
        // R12 turns "Veículo #IDVEICULO#" into "Veículo R12".
        final var message = this.getString(R.string.inicio_dia_mensagem).replace("#IDVEICULO#", brand);

        DialogInterface.OnClickListener dialogClickListener = this::onSyncDialogClick;
        DialogHelper.showChoice(this, message, dialogClickListener);
    }

    private void onSyncDialogClick(final DialogInterface dialog, final int which) {
        this.onSyncConfirmed(which);
    }

    /**
     * Only the negative button cancels, so any other button code starts the sync.
     */
    private void onSyncConfirmed(final int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        // Other syncs are stopped and the location polled before the progress dialog appears and
        // the route sync thread starts.
        stopSyncs();
        pollLastLocation();

        progressDialog = DialogHelper.showProgress(this, this.getString(R.string.inicio_dia_sincronizando));

        startRouteSync();
    }

    /**
     * If an earlier load thread exists, it is stopped; the new thread waits in 1 s steps until the
     * sync service is idle, so the calling thread is not blocked.
     */
    private void startRouteSync() {
        if (loadThread != null) {
            syncService.stop();
        }

        loadThread = new Thread() {
            @Override
            public void run() {
                // Checks every 1000 ms with no time limit, so the route load waits as long as
                // isBusy returns true.
                while (syncService.isBusy()) {
                    CommonUtils.sleepMillis(1000);
                }

                // The form values are read here, after the wait, so they are the values the fields
                // hold when the load starts.
                final var config = InicioDia.this.preferences();
                final var rota = new RouteDescriptor();

                rota.setCompanyCode(config.getCompanyCode());
                rota.setRouteCode(InicioDia.this.getRouteCode());
                rota.setAppVersion(InicioDia.this.getAppVersion());
                rota.setTimestamp(CommonUtils.uptimeMillis());
                rota.setServerUrl(config.getServerUrl());
                rota.setApiKey(config.getApiKey());

                rota.setDocumentField(InicioDia.this.getDriverName());
                rota.setCargoCode(InicioDia.this.getCargoCode());
                rota.setSecondaryTextA(InicioDia.this.getHelper1Name());
                rota.setSecondaryTextB(InicioDia.this.getHelper2Name());
                rota.setPlate(InicioDia.this.getPlate());

                rota.setBuildTag(ConfigStore.getBuildTag());
                rota.setOsVersion(InicioDia.getOsVersion());

                rota.setSettings(InicioDia.this.settings);
                rota.setDeviceId(DeviceUtils.getDeviceId());
                rota.setUserAccount(UserAccount.getInstance());

                rota.setSelectedDate(InicioDia.this.selectedDate);

                // Session codes are added only when the login repository has a current session.
                final var session = InicioDia.this.locationService.currentSession();

                if (session != null) {
                    rota.setSessionCode1(session.getCode1());
                    rota.setSessionCode2(session.getCode2());
                }

                // The result is posted to the UI thread after the services have restarted.
                final var result = InicioDia.this.syncService.loadRoute(rota);

                InicioDia.this.restartServicesAfterPause();
                InicioDia.this.postRouteResult(result);
            }
        };
        loadThread.start();
    }

    /**
     * Called from the UI thread (logStart) and from the sync thread; posting keeps onRouteLoaded
     * on the main thread in both cases.
     */
    private void postRouteResult(final OperationResult result) {
        mainHandler.post(() -> onRouteLoaded(result));
    }

    /**
     * Success closes the activity; failure shows the result's message and leaves the form open for
     * another try.
     */
    private void onRouteLoaded(final OperationResult result) {
        DialogHelper.dismissProgress(progressDialog);
        offlineMode = false;

        if (result.isOk()) {
            finish();
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the scenario name, which makes configureScreen send the user to activation next time.
     * It also deletes stored passwords, clears the item store and database, drops the user account
     * and removes the current slot after blanking its last user.
     */
    private void logout(final int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        final var token = super.getAppComponent().spec();

        token.fallback().setScenarioName("");
        token.deletePasswords();

        super.getAppComponent().itemStore().clear();
        new DatabaseCleaner(this).clear();
        UserAccount.setInstance(null);

        final var slots = super.getAppComponent().slots();
        final var last = slots.blankWithCurrentId();
        last.setLastUser("");
        slots.removeSlot(last);

        super.openAtivacao();
        finish();
    }

    /**
     * These getters read their field at call time and return the text without surrounding
     * whitespace; startRouteSync calls them from its background thread.
     */
    private String getRouteCode() {
        final var edtCodRota = (EditText) findViewById(R.id.edtCodRota);
        final var text = edtCodRota.getText().toString();
        return text == null ? null : text.trim();
    }

    private String getCargoCode() {
        final var edtCodCarga = (EditText) findViewById(R.id.edtCodCarga);
        final var text = edtCodCarga.getText().toString();
        return text == null ? null : text.trim();
    }

    private String getHelper1Name() {
        final var edtAjudante1 = (EditText) findViewById(R.id.edtAjudante1);
        final var text = edtAjudante1.getText().toString();
        return text == null ? null : text.trim();
    }

    private String getHelper2Name() {
        final var edtAjudante2 = (EditText) findViewById(R.id.edtAjudante2);
        final var text = edtAjudante2.getText().toString();
        return text == null ? null : text.trim();
    }

    private String getDriverName() {
        final var edtMotorista = (EditText) findViewById(R.id.edtMotorista);
        final var text = edtMotorista.getText().toString();
        return text == null ? null : text.trim();
    }

    private String getPlate() {
        final var edtPlaca = (EditText) findViewById(R.id.edtPlaca);
        final var text = edtPlaca.getText().toString();
        return text == null ? null : text.trim();
    }

    /**
     * Build.VERSION.RELEASE is the user-visible Android version string.
     */
    private static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * This thread is not kept in loadThread, so startRouteSync neither checks nor stops it.
     */
    private void preloadData() {
        new Thread() {
            @Override
            public void run() {
                DeviceUtils.collectInfo(InicioDia.this);
            }
        }.start();
    }
}
