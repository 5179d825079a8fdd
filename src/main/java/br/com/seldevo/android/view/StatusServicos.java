/*
 * Diagnostic screen that shows whether three background services are running and how many records
 * of each kind are waiting to be sent. It also offers buttons to refresh, restart the services,
 * test the connection, open the forms log, show delivery data or close. onCreate takes the service
 * controller and error logger from the container. onResume refreshes the counts before binding
 * buttons, so hasPendingDeliveries set by refreshStatus decides how the forms-log button is
 * styled. Restart and connection test run on worker threads behind a progress dialog and finish
 * through showResultMessage, which posts to the main-thread handler.
 */
package br.com.seldevo.android.view;

import app.core.Counter;
import app.core.Logger;
import app.core.Profile;
import app.core.ServiceControlApi;

import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import br.com.seldevo.android.R;

public class StatusServicos extends BaseActivity2 implements View.OnClickListener {
    private ServiceControlApi serviceController;
    private Logger errorLogger;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Written only by refreshStatus from the pending delivery count and read only by bindButtons.
     */
    private boolean hasPendingDeliveries;

    public StatusServicos() {
        this.handler = new Handler();
        this.hasPendingDeliveries = false;
    }

    private void bindButtons() {
        this.findViewById(R.id.btn_status_refresh).setOnClickListener(this);
        this.findViewById(R.id.btn_status_sync).setOnClickListener(this);
        this.findViewById(R.id.btn_status_test_connection).setOnClickListener(this);
        final Button button = this.findViewById(R.id.btn_status_forms_log);
        // The style reflects the refreshStatus call just before it in onResume; later refreshes
        // from the refresh button do not restyle it, since bindButtons runs only in onResume.
        if (this.hasPendingDeliveries) {
            ButtonStyler.applyStyle(this, button, true);
        }
        else {
            ButtonStyler.applyStyle(this, button, false);
        }
        this.findViewById(R.id.btn_status_close).setOnClickListener(this);
        this.findViewById(R.id.btn_status_delivery_data).setOnClickListener(this);
    }

    private void refreshStatus() {
        ((TextView)this.findViewById(R.id.tv_status_location_service)).setText(this.serviceController.isLocationServiceRunning() ? "LIGADO" : "DESLIGADO");
        ((TextView)this.findViewById(R.id.tv_status_sync_service)).setText(this.serviceController.isSyncServiceRunning() ? "LIGADO" : "DESLIGADO");
        ((TextView)this.findViewById(R.id.tv_status_message_service)).setText(this.serviceController.isMessageServiceRunning() ? "LIGADO" : "DESLIGADO");
        // Each container accessor's result is cast to Counter; an object that does not implement
        // it throws ClassCastException, which stops the refresh partway and leaves the later
        // fields with their old text.
        final Counter positions = (Counter)super.getContainer().tracker();
        ((TextView)this.findViewById(R.id.tv_count_positions)).setText(String.valueOf(positions.countPending()));
        final Counter signatures = (Counter)super.getContainer().tree();
        ((TextView)this.findViewById(R.id.tv_count_signatures)).setText(String.valueOf(signatures.countPending()));
        final Counter occurrences = (Counter)super.getContainer().collection();
        ((TextView)this.findViewById(R.id.tv_count_occurrences)).setText(String.valueOf(occurrences.countPending()));
        final Counter photos = (Counter)super.getContainer().catalog();
        ((TextView)this.findViewById(R.id.tv_count_photos)).setText(String.valueOf(photos.countPending()));
        final Counter videos = (Counter)super.getContainer().sequence();
        ((TextView)this.findViewById(R.id.tv_count_videos)).setText(String.valueOf(videos.countPending()));
        final Counter messages = (Counter)super.getContainer().batcher();
        ((TextView)this.findViewById(R.id.tv_count_messages)).setText(String.valueOf(messages.countPending()));
        final Counter checklists = (Counter)super.getContainer().group();
        ((TextView)this.findViewById(R.id.tv_count_checklists)).setText(String.valueOf(checklists.countPending()));
        final Counter expenses = (Counter)super.getContainer().roster2();
        ((TextView)this.findViewById(R.id.tv_count_expenses)).setText(String.valueOf(expenses.countPending()));
        final Counter receipts = (Counter)super.getContainer().bundle();
        ((TextView)this.findViewById(R.id.tv_count_receipts)).setText(String.valueOf(receipts.countPending()));
        final Counter events = (Counter)super.getContainer().sink();
        ((TextView)this.findViewById(R.id.tv_count_events)).setText(String.valueOf(events.countPending()));
        final Counter returns = (Counter)super.getContainer().index();
        ((TextView)this.findViewById(R.id.tv_count_returns)).setText(String.valueOf(returns.countPending()));
        // The delivery total is kept in a local because it also drives hasPendingDeliveries below.
        final int total = ((Counter)super.getContainer().menu()).countPending();
        ((TextView)this.findViewById(R.id.tv_count_deliveries)).setText(String.valueOf(total));
        // This field shows how many delivery codes the profile still has to send, not a
        // countPending value.
        final Profile profile = super.getContainer().profile();
        ((TextView)this.findViewById(R.id.tv_count_accounts)).setText(String.valueOf(profile.deliveryCodesToSend().size()));
        // A total of 3 sets the flag to true; a total of 0 sets it to false.
        if (total > 0) {
            this.hasPendingDeliveries = true;
        }
        else {
            this.hasPendingDeliveries = false;
        }
    }

    private void sendDeviceStatus() {
        super.getContainer().serviceControl().updateLastSync();
    }

    private void startSyncWithDialog() {
        // The dialog is stored in the field that showResultMessage dismisses; starting a second
        // operation while one is running replaces that reference.
        this.progressDialog = DialogHelper.showProgress(this, this.getString(R.string.status_syncing));
        this.runSyncInBackground();
    }

    private void runSyncInBackground() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // Stays empty when something other than an Exception is thrown
                String message = "";
                try {
                    // Stops the services, pauses 5 seconds, starts them again and records the last
                    // sync. "OK" is set only if all four steps return normally; an Exception is
                    // logged and its message, which may be null, is shown instead.
                    StatusServicos.this.serviceController.stopServices();
                    CommonUtils.sleepMillis(5000);
                    StatusServicos.this.serviceController.startServices();
                    StatusServicos.this.sendDeviceStatus();
                    message = "OK";
                }
                catch (Exception ex) {
                    StatusServicos.this.errorLogger.logError(ex);
                    message = ex.getMessage();
                }
                finally {
                    // In finally, so the dialog is dismissed and a toast shown on both the success
                    // and failure paths.
                    StatusServicos.this.showResultMessage(message);
                }
            }
        };
        thread.start();
    }

    /**
     * Called from worker threads; posting through the handler created in the constructor moves the
     * dismiss, refresh and toast onto the main thread.
     */
    private void showResultMessage(final String s) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(StatusServicos.this.progressDialog);
                StatusServicos.this.refreshStatus();
                Toast.makeText(StatusServicos.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startConnectionCheckWithDialog() {
        this.progressDialog = DialogHelper.showProgress(this, this.getString(R.string.status_testing_connection));
        this.checkConnectionInBackground();
    }

    private void checkConnectionInBackground() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // Stays empty when something other than an Exception is thrown
                String string = "";
                try {
                    // The result text comes from string resources, chosen by whether the
                    // container's entry object reports a network connection.
                    if (StatusServicos.this.getContainer().entry().isNetworkConnected()) {
                        string = StatusServicos.this.getString(R.string.status_connection_ok);
                    }
                    else {
                        string = StatusServicos.this.getString(R.string.status_connection_failed);
                    }
                }
                catch (Exception ex) {
                    StatusServicos.this.errorLogger.logError(ex);
                    string = ex.getMessage();
                }
                finally {
                    StatusServicos.this.showResultMessage(string);
                }
            }
        };
        thread.start();
    }

    /**
     * These overrides return false, switching off the base class's menu, chat and state checks on
     * this screen.
     */
    @Override
    protected boolean shouldShowMenu() {
        return false;
    }

    @Override
    protected boolean shouldShowChat() {
        return false;
    }

    @Override
    protected boolean shouldCheckDayState() {
        return false;
    }

    @Override
    protected boolean shouldCheckTrip() {
        return false;
    }

    @Override
    protected boolean shouldCheckDelivery() {
        return false;
    }

    @Override
    protected boolean shouldCheckReturn() {
        return false;
    }

    /**
     * Dispatches on the view id; an id that matches none of these branches is ignored.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_status_refresh) {
            this.refreshStatus();
        }
        else if (view.getId() == R.id.btn_status_sync) {
            this.startSyncWithDialog();
        }
        else if (view.getId() == R.id.btn_status_test_connection) {
            this.startConnectionCheckWithDialog();
        }
        else if (view.getId() == R.id.btn_status_forms_log) {
            this.openFormsLog();
        }
        else if (view.getId() == R.id.btn_status_close) {
            this.finish();
        }
        else if (view.getId() == R.id.btn_status_delivery_data) {
            this.startActivity(new Intent(this, DadosEntrega.class));
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A failure while loading the layout or dependencies is shown as a long toast, and the
        // activity stays open.
        try {
            this.setContentView(R.layout.status_servicos);
            this.serviceController = super.getContainer().serviceControl();
            this.errorLogger = super.getContainer().logger();
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshStatus();
        this.bindButtons();
    }
}
