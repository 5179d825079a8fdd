/*
 * Closes the working day when the driver returns to the depot. onResume first sends the user to
 * any pending form for macro 8, then leaves unless the work day is in the return-to-depot state,
 * and otherwise wires the buttons and shows the odometer field when settings require it.
 * Confirming validates the odometer, asks for confirmation unless in simplified mode, then
 * finishReturn ends the day, queues the odometer reading, logs out and moves on to a pending macro
 * 9 form, a sync wait or finish. hasPendingForm fills pendingRequest, which its callers read right
 * after.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import login.LoginRepository;

import app.core.Client;
import app.core.Index;
import app.core.Link;
import app.core.Metrics;
import app.data.OdometerRecord;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.WorkDay;
import app.common.SyncResult;

import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class RetornoDeposito extends BaseActivity implements View.OnClickListener {

    private Link dayService;
    private LoginRepository locationService;
    private WorkDay routeSummary;
    private Index routeService;
    private Metrics odometerService;
    private Client sessionService;
    /**
     * Set by each hasPendingForm call; the form-opening code reads it straight after that call.
     */
    private SyncResult pendingRequest;
    /**
     * Assigned in onCreate; confirmReturn and showOdometerFields read it.
     */
    private Settings2 settings = null;

    /**
     * Only ever makes the odometer views visible; it never hides them.
     */
    private void showOdometerFields() {

        TextView textView = this.findViewById(R.id.tv_odometro);
        EditText editText = this.findViewById(R.id.et_odometro);

        if (settings.usesOdometer()) {
            textView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The simplified-mode styling applies only to bt_mensagens, the last button assigned to the
     * variable.
     */
    private void setupButtons() {

        Button button = this.findViewById(R.id.bt_rota);
        button.setOnClickListener(this);

        button = this.findViewById(R.id.bt_confirmar);
        button.setOnClickListener(this);

        button = this.findViewById(R.id.bt_mensagens);
        button.setOnClickListener(this);

        if (super.getSettings().isSimplified()) {
            ButtonStyler.setStyle(this, button, false);
        }
    }

    /**
     * Runs the odometer checks only when the odometer is in use; e.g. with an initial odometer of
     * 12000, an input of "11950" shows the alert and stops, while "12050" passes.
     */
    private void confirmReturn() {

        String odometroStr = this.readOdometerInput();

        if (settings.usesOdometer()) {
            if (CommonUtils.isBlank(odometroStr)) {
                Toast.makeText(this, getString(R.string.odometro_final_invalido), Toast.LENGTH_LONG).show();
                return;
            }

            if (!CommonUtils.isNumeric(odometroStr)) {
                Toast.makeText(this, getString(R.string.odometro_final_numerico), Toast.LENGTH_LONG).show();
                return;
            }

            RouteSession route = super.getCurrentRoute();

            if (route.getInitialOdometer() > Integer.valueOf(odometroStr)) {
                String message = "Od\u00f4metro final informado inferior ao od\u00f4metro do in\u00edcio do dia (" + String.valueOf(route.getInitialOdometer()) + ")";
                DialogHelper.showAlert(this, message);
                return;
            }
        }

        // Simplified mode skips the dialog by passing BUTTON_POSITIVE straight to finishReturn.
        if (super.getSettings().isSimplified()) {
            finishReturn(DialogInterface.BUTTON_POSITIVE);
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    finishReturn(which);
                }
            };
            DialogHelper.showConfirmation(this, getString(R.string.retornar_deposito_dialogo_mensagem), listener);
        }
    }

    /**
     * Only BUTTON_NEGATIVE cancels; any other button proceeds. The day must end successfully
     * before any odometer record is queued or the user is logged out.
     */
    private void finishReturn(int which) {

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        if (!dayService.endDay(routeSummary)) {
            Toast.makeText(this, getString(R.string.erro_na_gravacao), Toast.LENGTH_LONG).show();
            return;
        }

        // The field is read again here; when it is blank (for instance with the odometer off), no
        // odometer record is queued.
        String odometroStr = this.readOdometerInput();

        if (!CommonUtils.isBlank(odometroStr)) {
            RouteSession route = super.getCurrentRoute();

            OdometerRecord odometer = new OdometerRecord();
            odometer.setRouteCode(route.getRouteCode());
            odometer.setOdometer(odometroStr);
            odometer.setType(2);
            odometer.setTimestamp(CommonUtils.currentTimestamp());

            routeService.enqueue(odometer);
        }

        // Both logouts happen before the form check, so a pending form opens after the session has
        // been closed.
        sessionService.logoutIfNotKept();
        locationService.logout();

        // A pending form without macro ids opens by form id, otherwise with its macros; this
        // screen closes in both cases.
        if (this.hasPendingForm(9)) {
            if (pendingRequest.macroIds.length == 0) {
                super.openFormularioOcorrencia(pendingRequest.getFormId(), 9);
                finish();
            } else {
                super.openFormularioWithMacros(pendingRequest.macroIds, pendingRequest.formCode, 9);
                finish();
            }
        } else {
            // With no pending form, the screen waits for sync when a network is present and
            // otherwise simply closes.
            if (getAppComponent().entry().isNetworkConnected()) {
                startSyncWait();
            } else {
                finish();
            }
        }
    }

    /**
     * Stores the lookup for the current route and the given macro in pendingRequest as a side
     * effect, so callers can open that form.
     */
    private boolean hasPendingForm(int macroId) {

        RouteSession route = super.getCurrentRoute();

        pendingRequest = odometerService.pendingFormsForRoute(route.getRouteCode(), macroId);

        return pendingRequest.hasPending();
    }

    /**
     * Returns the field text with surrounding spaces removed, e.g. " 12050 " becomes "12050".
     */
    private String readOdometerInput() {

        String odometer = ((EditText) findViewById(R.id.et_odometro)).getText().toString();
        if (odometer == null) {
            return null;
        }

        return odometer.trim();
    }

    /**
     * The screen requires login, a connection and an active route, but not a sync.
     */
    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean requiresConnection() {
        return true;
    }

    @Override
    protected boolean requiresActiveRoute() {
        return true;
    }

    @Override
    protected boolean requiresSync() {
        return false;
    }

    /**
     * Opens RotaEntrega with type "R", which makes it open the map at the route's depot.
     */
    protected void openRouteDelivery() {

        Intent intent = new Intent(this, RotaEntrega.class);

        intent.putExtra("_id", "0");
        intent.putExtra("_tipo", "R");

        startActivity(intent);
    }

    @Override
    protected boolean showsBackButton() {
        return false;
    }

    /**
     * Location tracking stays on for this screen, and there is no back button.
     */
    @Override
    protected boolean tracksLocation() {
        return true;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.bt_confirmar) {
            this.confirmReturn();
        } else if (view.getId() == R.id.bt_mensagens) {
            startActivity(new Intent(this, MensagensChat.class));
        } else if (view.getId() == R.id.bt_rota) {
            this.openRouteDelivery();
        }
    }

    /**
     * The services obtained here are used by every later step; if the layout throws, they stay
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.retorno_deposito);

            dayService = super.getAppComponent().link();
            routeService = super.getAppComponent().index();
            odometerService = super.getAppComponent().result();
            locationService = super.getAppComponent().loginRepository();
            sessionService = super.getAppComponent().client();
            settings = super.getSettings();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.getMenuHelper().buildMainMenu(menu, true);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        return super.getMenuHelper().onMenuItemSelected(featureId, item, this);
    }

    /**
     * A pending macro 8 form takes priority: it opens and this screen stays in place without
     * loading the work day.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (this.hasPendingForm(8)) {
            super.openFormularioOcorrencia(pendingRequest.getFormId(), 8);
            return;
        }

        routeSummary = getWorkDay();

        // Outside the return-to-depot state the screen closes before any buttons are wired.
        if (!routeSummary.isRetornoDeposito()) {
            finish();
            return;
        }

        this.setupButtons();
        this.showOdometerFields();
    }
}
