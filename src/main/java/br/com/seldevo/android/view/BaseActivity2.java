/*
 * Base screen for the app's activities. It builds a custom action bar whose title shows the
 * current route's vehicle and scenario and has an optional chat button, inflates a shared options
 * menu, and on each resume sends the user to whichever screen the current WorkDay flags require.
 * Route operations such as reloads, sync, pending checks and route reset follow one pattern: a
 * public start method shows a progress dialog and stores it in a field, a worker thread calls the
 * container's controller, and a post method uses the main-thread Handler so a show method can
 * dismiss that dialog and toast the outcome. The ComponentProvider, the service control and the
 * menu helper are created lazily and shared by these paths.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import database.DatabaseCleaner;

import app.data.RouteSession;
import app.data.Settings2;
import app.data.UserAccount;
import app.data.WorkDay;

import app.route.OperationResult;

import app.core.Environment2;
import app.core.ServiceControlApi;
import app.core.Slots;
import app.core.Spec;

import app.util.CommonUtils;
import app.util.Callback;
import app.util.DialogHelper;
import app.util.MenuVisibilityHandler;

import app.model.ConfigStore;

import app.remote.RemoteApi;

import registry.ComponentProvider;
import registry.ComponentProviderImpl;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Subclasses tune its behaviour by overriding the should* hooks and onCompleted. The overridden
 * openDatabase, openOutput, appContext, getService, getString2 and preferences methods expose this
 * activity as an Environment2.
 */
public abstract class BaseActivity2 extends AppCompatActivity implements Environment2 {
    /**
     * Reset to false at the start of each onResume's redirect logic and set to true whenever that
     * logic starts another screen.
     */
    private boolean redirected = false;
    /**
     * Created on first use by getContainer. clearSessionAndFinish, confirmPendingCheck,
     * confirmRouteReset and setupActionBar's title fallback read this field directly, so they
     * depend on getContainer having run first, which onResume's getSettings call does.
     */
    private ComponentProvider appContainer;
    private ServiceControlApi serviceControl;
    private MenuVisibilityHandler menuHelper;
    /**
     * One field is shared by every background operation. Each start method overwrites it, and each
     * result method dismisses whatever dialog it holds when the posted result runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts empty, so the first onResume applies the locale whenever the settings locale is
     * non-empty, and later resumes apply it again only when the setting changes.
     */
    private String lastLocale = "";
    /**
     * Built when the activity is constructed on the main thread, so posted results run where UI
     * and Toast calls are allowed.
     */
    private final Handler handler = new Handler();
    /**
     * Read through isSkipChecks in onResume and cleared there after one use.
     */
    private boolean skipChecks = false;

    private void ensureControlServiceRunning() {
        getServiceControl().ensureControlRunning();
    }

    /**
     * The session is read on the calling thread before the worker starts, and the worker passes
     * that same object to the controller. The progress dialog is shown beforehand by
     * startOccurrenceTypeReload.
     */
    private void reloadOccurrenceTypes() {
        RouteSession session = getRoute();
        new Thread() {
            @Override
            public void run() { postRouteResult(getContainer().controller().refreshOccurrenceTypes(session)); }
        }.start();
    }

    /**
     * The worker cannot touch views, so the result is handed to the Handler, and showRouteResult
     * dismisses the dialog and toasts on the main thread.
     */
    private void postRouteResult(OperationResult result) {
        handler.post(() -> showRouteResult(result));
    }

    private void reloadCostTypes() {
        RouteSession session = getRoute();
        new Thread() {
            @Override
            public void run() { postRouteResult(getContainer().controller().refreshCostTypes(session)); }
        }.start();
    }

    /**
     * Counting runs off the main thread because pendingItems queries three stores, and only
     * whether the sum is above zero is posted back.
     */
    private void countPendingInBackground() {
        new Thread() {
            @Override
            public void run() { postPendingCheckResult(pendingItems() > 0); }
        }.start();
    }

    private void postPendingCheckResult(boolean result) {
        handler.post(() -> showPendingCheckResult(result));
    }

    /**
     * Reached only from onSyncConfirmed when the positive button is pressed.
     */
    private void syncWithDialog() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.sincronizandoRotaDetalhes));
        syncRouteDeliveries();
    }

    /**
     * The controller's OperationResult is reduced to isOk(), so its message does not reach
     * showStatusResult, which shows a fixed string on failure.
     */
    private void syncRouteDeliveries() {
        new Thread() {
            @Override
            public void run() { postStatusResult(getContainer().controller().syncDeliveries(getRoute()).isOk()); }
        }.start();
    }

    private void postStatusResult(boolean result) {
        handler.post(() -> showStatusResult(result));
    }

    /**
     * Any button except the negative one runs the full logout. The steps are: clear the fallback
     * scenario name, delete stored passwords, clear the item store and the database, drop the
     * UserAccount singleton, remove the current slot after blanking its last login, then open
     * Ativacao and finish this screen.
     */
    private void clearSessionAndFinish(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) { return; }
        Spec spec = appContainer.spec();
        spec.fallback().setScenarioName("");
        spec.deletePasswords();
        appContainer.itemStore().clear();
        new DatabaseCleaner(this).clear();
        UserAccount.setInstance(null);
        Slots slots = appContainer.slots();
        Settings2 settings = slots.blankWithCurrentId();
        settings.setLastLogin("");
        slots.removeSlot(settings);
        openActivation();
        finish();
    }

    private void clearRouteDataInBackground() {
        new Thread() {
            @Override
            public void run() { postDayStartResult(getContainer().controller().clearRouteData()); }
        }.start();
    }

    private void postDayStartResult(OperationResult result) {
        handler.post(() -> showDayStartResult(result));
    }

    /**
     * True when the permission is anything other than granted, so the checks in checkPermissions
     * read as "is missing".
     */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The flag is static, so it is shared by every screen. onResume sets it and onPause clears it.
     */
    public static void setInForeground() { inForeground = true; }
    public static void clearInForeground() { inForeground = false; }
    private static boolean inForeground;

    /**
     * Cached after the first lookup so every start, stop and ensure call goes to the same
     * ServiceControlApi instance.
     */
    private ServiceControlApi getServiceControl() {
        if (serviceControl == null) { serviceControl = getContainer().serviceControl(); }
        return serviceControl;
    }

    /**
     * Unlike syncRouteDeliveries, this keeps the full OperationResult so showTripResult can
     * display the controller's failure message.
     */
    private void syncRouteInBackground() {
        new Thread() {
            @Override
            public void run() { postTripResult(getContainer().controller().syncDeliveries(getRoute())); }
        }.start();
    }

    private void postTripResult(OperationResult result) {
        handler.post(() -> showTripResult(result));
    }

    /**
     * Receives the verdict of checkRouteAndStart and only toasts; any service restart has already
     * happened on the worker thread.
     */
    private void showRouteCheckResult(boolean result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result) {
            Toast.makeText(this, getString(R.string.sucessoSalvar), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.erroSalvar), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Buttons other than positive leave the dialog without starting a sync.
     */
    private void onSyncConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) { syncWithDialog(); }
    }

    private void showRouteResult(OperationResult result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result.isOk()) {
            Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * result is true when at least one item is still pending. In that case it toasts OK and opens
     * FimDia; with zero pending it shows the other message and stays on this screen.
     */
    private void showPendingCheckResult(boolean result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result) {
            Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
            openEndOfDay();
        } else {
            Toast.makeText(this, getString(R.string.naoHaVisitasRestantes), Toast.LENGTH_LONG).show();
        }
    }

    private void showStatusResult(boolean result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result) {
            Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.naoHaVisitasRestantes), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success it opens InicioDia after the route data has been cleared by
     * clearRouteDataInBackground.
     */
    private void showDayStartResult(OperationResult result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result.isOk()) {
            Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
            openDayStart();
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onCompleted runs before the success toast, so a subclass override can refresh its own views
     * after a sync.
     */
    private void showTripResult(OperationResult result) {
        DialogHelper.dismissProgress(progressDialog);
        if (result.isOk()) {
            onCompleted();
            Toast.makeText(this, getString(R.string.rotaSincronizada), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onLogoutChoice(DialogInterface dialog, int which) {
        clearSessionAndFinish(which);
    }

    /**
     * The button pressed is ignored: every choice on the permissions warning opens the Permissoes
     * screen.
     */
    private void onPermissionChoice(DialogInterface dialog, int which) {
        openPermissions();
    }

    /**
     * Decides on a worker thread whether the route can start, then posts the boolean to
     * showRouteCheckResult.
     */
    private void checkRouteAndStart() {
        new Thread() {
            @Override
            public void run() {
                RemoteApi remoteApi = getContainer().remoteApiFallback();
                Slots slots = getContainer().slots();
                UserAccount user = UserAccount.getInstance();
                // Without a logged-in UserAccount the request is sent with mode 0.
                int mode = user != null ? user.getCode() : 0;
                ConfigStore config = preferences();
                boolean valid;
                // A non-blank JSON reply is checked with slots.hasName. A blank reply falls back
                // to fetchConfiguration and slots.isReserved.
                String message = remoteApi.fetchConfigurationJson(config.getServerUrl(), mode);
                if (CommonUtils.isBlank(message)) {
                    valid = slots.isReserved(remoteApi.fetchConfiguration(config.getServerUrl(), mode));
                } else {
                    valid = slots.hasName(message);
                }
                // restartServicesAfterPause sleeps for five seconds, so running it here keeps that
                // wait on the worker thread and off the UI thread.
                if (valid) { restartServicesAfterPause(); }
                postRouteCheckResult(valid);
            }
        }.start();
    }

    /**
     * A null code is normalised to empty first. Only a blank code together with id 0 opens the tab
     * screen: (0, "") opens CustoRotaTabs, while (5, "") or (0, "A1") opens CustoRota with "_id"
     * as a string, "5" or "0".
     */
    private void openRouteCostScreen(int id, String deliveryCode) {
        if (deliveryCode == null) { deliveryCode = ""; }
        if (CommonUtils.isBlank(deliveryCode) && id == 0) {
            startActivity(new Intent(this, CustoRotaTabs.class));
        } else {
            Intent intent = new Intent(this, CustoRota.class);
            intent.putExtra("_id", String.valueOf(id));
            intent.putExtra("codigoEntrega", deliveryCode);
            startActivity(intent);
        }
    }

    private void postRouteCheckResult(boolean result) {
        handler.post(() -> showRouteCheckResult(result));
    }

    /**
     * supportRequestWindowFeature must run before any content is added to the window, which is why
     * onCreate calls this right after super.onCreate.
     */
    private void setupActionBar() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View header = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_main_action_bar, null);
            TextView title = header.findViewById(R.id.idTextTopActivities);
            if (title != null) {
                RouteSession session = getRoute();
                // Falls back to the scenario name when there is no session, the vehicle or
                // scenario is null, or the vehicle is blank after trimming. Otherwise both are
                // trimmed, so vehicle " ABC1 " and scenario "North" give "ABC1 (North)".
                if (session == null || session.getVehicleId() == null || session.getScenario() == null
                        || CommonUtils.isBlank(session.getVehicleId().trim())) {
                    title.setText(appContainer.spec().fallback().getScenarioName());
                } else {
                    title.setText(String.format("%s (%s)",
                        session.getVehicleId().trim(), session.getScenario().trim()));
                }
            }
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(header);
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(Color.parseColor("#24549B"));
            actionBar.setBackgroundDrawable(drawable);
            // When shouldShowChat is false the button is removed from the layout with GONE rather
            // than being left without a click listener.
            Button chatButton = header.findViewById(R.id.idButtonChat);
            if (chatButton != null) {
                if (shouldShowChat()) {
                    chatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { openChat(); }
                    });
                } else {
                    chatButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Repeats setupActionBar's title rule on each resume so the title follows route changes. It
     * relies on setupActionBar having installed the custom view.
     */
    private void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.idTextTopActivities);
            if (title != null) {
                RouteSession session = getRoute();
                if (session == null || session.getVehicleId() == null || session.getScenario() == null
                        || CommonUtils.isBlank(session.getVehicleId().trim())) {
                    title.setText(getContainer().spec().fallback().getScenarioName());
                } else {
                    title.setText(String.format("%s (%s)",
                        session.getVehicleId().trim(), session.getScenario().trim()));
                }
            }
        }
    }

    /**
     * LogViewer receives "_forms" as the string "true" here and "false" in openSystemLog, not as a
     * boolean extra.
     */
    public void openFormsLog() {
        Intent intent = new Intent(this, LogViewer.class);
        intent.putExtra("_forms", "true");
        startActivity(intent);
    }

    public void openLoginHelper() { startActivity(new Intent(this, LoginAjudante.class)); }

    public void openSystemLog() {
        Intent intent = new Intent(this, LogViewer.class);
        intent.putExtra("_forms", "false");
        startActivity(intent);
    }

    public void openDeliveryMap() { startActivity(new Intent(this, MapaEntregas.class)); }

    /**
     * Shows the dialog before starting the worker so that showRouteResult always has a dialog in
     * the field to dismiss.
     */
    public void startOccurrenceTypeReload() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.recarregandoRota));
        reloadOccurrenceTypes();
    }

    public void openChat() { startActivity(new Intent(this, MensagensChat.class)); }

    public void startCostTypeReload() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.sincronizandoRota));
        reloadCostTypes();
    }

    /**
     * Hook read by onCreateOptionsMenu. Returning false leaves the shared menu uninflated.
     */
    protected boolean shouldShowMenu() { return true; }

    public void startPendingCheck() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.sincronizandoRotaDetalhes));
        countPendingInBackground();
    }

    public void openOccurrence() { startActivity(new Intent(this, OcorrenciaEntrega.class)); }

    /**
     * MacroSemEntrega gets "_id" as a string: "3" here, "1" in openLunchBreak and "2" in
     * openRestBreak. getIdExtra turns it back into an int.
     */
    public void openOvernightBreak() {
        Intent intent = new Intent(this, MacroSemEntrega.class);
        intent.putExtra("_id", String.valueOf(3));
        startActivity(intent);
    }

    public void openTollList() { startActivity(new Intent(this, RotaPedagioLista.class)); }

    public void openNoConnection() { startActivity(new Intent(this, SemConexao.class)); }

    public void openNoVisit() { startActivity(new Intent(this, SemVisita.class)); }

    public void openAbout() { startActivity(new Intent(this, Sobre.class)); }

    public void openServiceStatus() { startActivity(new Intent(this, StatusServicos.class)); }

    /**
     * The services are restarted before the route data is cleared.
     */
    protected void startRouteReset() {
        // Services are restarted synchronously on the UI thread before the progress dialog
        // appears.
        restartServices();
        progressDialog = DialogHelper.showProgress(this, getString(R.string.carregando));
        clearRouteDataInBackground();
    }

    public void openReturnOccurrence() { startActivity(new Intent(this, OcorrenciaRota.class)); }

    public void openPermissions() { startActivity(new Intent(this, Permissoes.class)); }

    protected boolean shouldShowChat() { return true; }

    /**
     * Stop and start are separated by a five-second sleep on the calling thread. In this class it
     * is called only from checkRouteAndStart's worker.
     */
    protected void restartServicesAfterPause() {
        getServiceControl().stopServices();
        CommonUtils.sleepMillis(5000);
        getServiceControl().startServices();
    }

    /**
     * Returns false when there is no intent, no extras or no "FecharJanela" key. Otherwise it
     * returns the stored boolean.
     */
    protected boolean shouldCloseWindow(Intent intent) {
        if (intent == null) { return false; }
        Bundle extras = intent.getExtras();
        if (extras == null) { return false; }
        if (!extras.containsKey("FecharJanela")) { return false; }
        return extras.getBoolean("FecharJanela");
    }

    public void exitToBackground() {
        moveTaskToBack(true);
        finish();
    }

    /**
     * Writes the same "FecharJanela" key with result code 1, so the calling screen can read it
     * back with shouldCloseWindow.
     */
    protected void finishWithResult(boolean closeWindow) {
        Intent intent = new Intent();
        intent.putExtra("FecharJanela", closeWindow);
        setResult(1, intent);
        finish();
    }

    /**
     * A settings locale of "vendas", in any letter case, maps to pt-PT. Any other value is used as
     * a language code alone; for example "en" gives new Locale("en").
     */
    protected void applyLocale() {
        Resources res = getResources();
        Locale locale;
        if (getSettings().getLocale().equalsIgnoreCase("vendas")) {
            locale = new Locale("pt", "PT");
        } else {
            locale = new Locale(getSettings().getLocale());
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);
    }

    public void confirmPendingItems() { confirmPendingCheck(); }

    /**
     * Returns "0" when the package lookup fails.
     */
    protected String getVersionCode() {
        int code = 0;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return String.valueOf(code);
    }

    /**
     * All settings reads in this class go through the first slot.
     */
    protected Settings2 getSettings() { return getContainer().slots().first(); }

    protected boolean shouldCheckPermissions() { return true; }

    protected void restartServices() {
        getServiceControl().stopServices();
        getServiceControl().startServices();
    }

    /**
     * A missing or empty "_id" gives 0. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    protected int getIdExtra(Intent intent) {
        String id = getExtraString(intent, "_id");
        if (id != null && !id.equals("")) {
            return Integer.parseInt(id);
        }
        return 0;
    }

    protected void onCompleted() {}

    /**
     * onResume calls this several times in one pass, and each call asks the container's link for
     * the current WorkDay again.
     */
    protected WorkDay getWorkDay() {
        return getContainer().link().currentWorkDay();
    }

    public void syncRoute() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.salvandoRota));
        syncRouteInBackground();
    }

    /**
     * Built once with the container's slots, matcher and result, and reused for menu visibility
     * and item handling.
     */
    protected MenuVisibilityHandler getMenuHelper() {
        if (menuHelper == null) {
            menuHelper = new MenuVisibilityHandler(this, getContainer().slots(), getContainer().matcher(), getContainer().result());
        }
        return menuHelper;
    }

    /**
     * Returns "" for a missing intent, extras or key. It can still return null when the key holds
     * a value that is not a String, which is why getIdExtra also checks for null.
     */
    protected String getExtraString(Intent intent, String key) {
        if (intent == null) { return ""; }
        Bundle extras = intent.getExtras();
        if (extras == null) { return ""; }
        if (!extras.containsKey(key)) { return ""; }
        return extras.getString(key);
    }

    /**
     * May return null; both title methods handle that case before reading the vehicle or scenario.
     */
    protected RouteSession getRoute() {
        return getContainer().node().parent();
    }

    /**
     * The dialog's listener forwards the button pressed to clearSessionAndFinish, where only the
     * negative button cancels.
     */
    public void confirmLogout() {
        DialogInterface.OnClickListener listener = (dialog, which) -> onLogoutChoice(dialog, which);
        DialogHelper.showConfirm(this, getString(R.string.sairConfirmacao), listener);
    }

    /**
     * Lazily builds the provider with this activity as its context. Later calls return the same
     * instance.
     */
    protected ComponentProvider getContainer() {
        if (appContainer == null) {
            appContainer = new ComponentProviderImpl(this);
        }
        return appContainer;
    }

    /**
     * Shows one warning when anything is missing: any of five runtime permissions, background
     * location on Q and later, the battery-optimization exemption on S and later, or external
     * storage write on S_V2 and earlier. It does not request permissions itself.
     */
    protected void checkPermissions() {
        if (isPermissionDenied("android.permission.READ_PHONE_STATE") || isPermissionDenied("android.permission.ACCESS_FINE_LOCATION") || isPermissionDenied("android.permission.ACCESS_COARSE_LOCATION") || isPermissionDenied("android.permission.CALL_PHONE") || isPermissionDenied("android.permission.CAMERA") || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isPermissionDenied("android.permission.ACCESS_BACKGROUND_LOCATION")) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isBatteryOptimizationIgnored()) || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && isPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            DialogInterface.OnClickListener listener = (dialog, which) -> onPermissionChoice(dialog, which);
            DialogHelper.showWarning(this, getString(R.string.generalAlertPermissionsRequired), listener);
        }
    }

    @Override
    public SQLiteDatabase openDatabase(String name) {
        return openOrCreateDatabase(name, MODE_PRIVATE, null);
    }

    protected String getVersionName() {
        String version = "ERRO";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return version;
    }

    protected boolean shouldCheckDayState() { return true; }

    /**
     * Checks the exemption for the package name written here, not for getPackageName().
     */
    public boolean isBatteryOptimizationIgnored() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations("br.com.seldevo.android");
    }

    protected boolean shouldCheckTrip() { return true; }

    /**
     * Opens in append mode so repeated writes add to the file. If the file cannot be opened it
     * returns null, so callers must check for null.
     */
    @Override
    public FileOutputStream openOutput(String name) {
        try {
            return openFileOutput(name, MODE_APPEND);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected boolean shouldCheckDelivery() { return true; }
    protected boolean shouldCheckReturn() { return true; }
    protected boolean isSkipChecks() { return skipChecks; }

    @Override
    public Context appContext() { return this; }

    public void openIntranet() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://portal.example/"));
        startActivity(intent);
    }

    public void openManual() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://files.example/manuals/driver_manual.pdf"));
        startActivity(intent);
    }

    @Override
    public Object getService(String name) { return getSystemService(name); }

    public void openLunchBreak() {
        Intent intent = new Intent(this, MacroSemEntrega.class);
        intent.putExtra("_id", String.valueOf(1));
        startActivity(intent);
    }

    /**
     * The action bar is built on every create, before subclasses add their content.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setupActionBar();
    }

    /**
     * Visibility is applied with false on every inflation, and MenuVisibilityHandler decides which
     * items remain.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shouldShowMenu()) {
            getMenuInflater().inflate(R.menu.menu_gerenciador_tarefa, menu);
            getMenuHelper().applyVisibility(menu, false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Makes the overflow menu show item icons through the hidden MenuBuilder setter.
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                // A missing setter is only reported in a toast. Any other reflection failure is
                // rethrown unchecked.
                Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(menu, Boolean.TRUE);
            } catch (NoSuchMethodException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is handed to the helper with 0 and this activity, so subclasses get the
        // shared menu actions unless they override this method.
        return getMenuHelper().handleItemSelected(0, item, this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag turns off as soon as this screen stops being in
        // front.
        clearInForeground();
        super.onPause();
    }

    // Redirects to the screen required by the current work-day state, otherwise refreshes the title.
    @Override
    protected void onResume() {
        if (shouldCheckPermissions()) { checkPermissions(); }
        setInForeground();
        // The locale is re-applied only when the setting has changed since the last resume, and
        // before super.onResume.
        if (!lastLocale.equals(getSettings().getLocale())) {
            applyLocale();
            lastLocale = getSettings().getLocale();
        }
        super.onResume();
        // Runs on every resume after super.onResume, before any redirect is chosen.
        ensureControlServiceRunning();
        redirected = false;
        // Checks go in order, and each redirect stops the later ones. First isImportacao false
        // opens InicioDia. Next, a pending skipChecks checks only isRotaCarregada. Otherwise the
        // trip, delivery and return checks run. The title is refreshed only when the full path
        // reaches its end without a redirect.
        if (shouldCheckDayState() && !getWorkDay().isImportacao()) {
            startActivity(new Intent(this, InicioDia.class));
            redirected = true;
        } else if (isSkipChecks()) {
            if (!getWorkDay().isRotaCarregada()) {
                startActivity(new Intent(this, InicioDia.class));
                redirected = true;
            }
            // Cleared whether or not InicioDia was opened, so the next resume runs the full
            // checks.
            skipChecks = false;
        } else {
            if (shouldCheckTrip() && !getWorkDay().isInicioDia()) {
                startActivity(new Intent(this, InicioViagem.class));
                redirected = true;
                return;
            } else if (shouldCheckDelivery()) {
                // Break states are tested in the order isAlmoco, isIntervalo, isPernoite, so only
                // the first one that is true opens its MacroSemEntrega screen.
                if (getWorkDay().isAlmoco()) {
                    openLunchBreak();
                    redirected = true;
                    return;
                } else if (getWorkDay().isIntervalo()) {
                    openRestBreak();
                    redirected = true;
                    return;
                } else if (getWorkDay().isPernoite()) {
                    openOvernightBreak();
                    redirected = true;
                    return;
                }
            }
            // Runs only when none of the trip or break redirects has returned earlier.
            if (shouldCheckReturn()) {
                if (getWorkDay().isFimDia()) {
                    startActivity(new Intent(this, InicioDia.class));
                    redirected = true;
                    return;
                } else if (getWorkDay().isRetornoDeposito()) {
                    startActivity(new Intent(this, RetornoDeposito.class));
                    redirected = true;
                    return;
                }
            }
            updateTitle();
        }
    }

    public void openActivation() { startActivity(new Intent(this, Ativacao.class)); }

    @Override
    public String getString2(int id) { return getString(id); }

    public void openSettings() { startActivity(new Intent(this, ConfiguracaoTabs.class)); }

    public void openRouteCostTabs() {
        openRouteCostScreen(0, "");
    }

    @Override
    public ConfigStore preferences() {
        return ConfigStore.forContext(this);
    }

    public void openUserData() { startActivity(new Intent(this, DadosUsuario.class)); }

    /**
     * The dialog is dismissed by showRouteCheckResult once the worker posts its verdict.
     */
    public void startRouteCheck() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.iniciandoRota));
        checkRouteAndStart();
    }

    public void openEndOfDay() { startActivity(new Intent(this, FimDia.class)); }

    public void openDayStart() { startActivity(new Intent(this, InicioDia.class)); }

    public void openRestBreak() {
        Intent intent = new Intent(this, MacroSemEntrega.class);
        intent.putExtra("_id", String.valueOf(2));
        startActivity(intent);
    }

    /**
     * Confirming runs syncWithDialog, which shows a progress dialog and syncs deliveries in the
     * background.
     */
    public void confirmDayStart() {
        DialogInterface.OnClickListener listener = (dialog, which) -> onSyncConfirmed(dialog, which);
        DialogHelper.showConfirm(this, getString(R.string.tituloSincronizar), listener);
    }

    public void openDeliveryList() { startActivity(new Intent(this, ListaEntregas.class)); }

    /**
     * Passes the spec's resetDbPasswords to showOptions. Only onConfirm acts, by starting the
     * pending-item count.
     */
    public void confirmPendingCheck() {
        Callback callback = new Callback() {
            @Override
            public void onCancel() {}
            @Override
            public void onDismiss() {}
            @Override
            public void onConfirm() { startPendingCheck(); }
        };
        DialogHelper.showOptions(this, appContainer.spec().resetDbPasswords(), callback);
    }

    public void openFormList() { startActivity(new Intent(this, ListaFormularioAvulso.class)); }

    /**
     * Uses the spec's configPasswords, unlike confirmPendingCheck, which uses resetDbPasswords.
     */
    public void confirmRouteReset() {
        Callback callback = new Callback() {
            @Override
            public void onCancel() {}
            @Override
            public void onDismiss() {}
            @Override
            public void onConfirm() { startRouteReset(); }
        };
        // Confirming restarts the services and clears the route data; cancel and dismiss do nothing.
        DialogHelper.showOptions(this, appContainer.spec().configPasswords(), callback);
    }

    public void openNewRouteList() { startActivity(new Intent(this, NovaRotaLista.class)); }

    /**
     * Items not yet sent in the macro, position and photo queues.
     */
    private int pendingItems() {
        // Each of sink, tracker and catalog is cast to app.core.Counter, and a component that is
        // not a Counter throws ClassCastException. Counts of 2, 0 and 1 sum to 3, which makes
        // startPendingCheck open FimDia.
        return ((app.core.Counter) getContainer().sink()).countNotPoisoned()
            + ((app.core.Counter) getContainer().tracker()).countNotPoisoned()
            + ((app.core.Counter) getContainer().catalog()).countNotPoisoned();
    }
}
