/*
 * Shows a splash layout, prepares the routing database and then opens the delivery list screen,
 * closing itself. onCreate sets the layout and background, opens the database once, then calls
 * waitForMinimumSplash. If the device has been up for less than a minute, a worker thread polls
 * uptime and hands control back to the main thread through the shared handler before navigation is
 * scheduled. scheduleNavigation posts this activity as a Runnable with a 5-second delay, so run()
 * performs the switch. The Environment2 methods forward database, file, string, system-service and
 * preference access to this activity's own context.
 */
package br.com.seldevo.android.view;

import app.core.Environment2;

import app.util.CommonUtils;

import app.model.ConfigStore;

import registry.ComponentProviderImpl;

import app.routing.RoutingDatabaseHelper;

import app.util.DialogHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import br.com.seldevo.android.R;
import android.view.Window;

public class SplashScreen extends Activity implements Runnable, Environment2 {
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Set once a wait path has been chosen, so any later call to waitForMinimumSplash returns at
     * once.
     */
    private boolean timerStarted;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * where posts from the wait thread will run.
     */
    public SplashScreen() {
        this.timerStarted = false;
        this.handler = new Handler();
    }

    private void waitForMinimumSplash() {
        if (this.timerStarted) {
            return;
        }
        // Right after boot, wait in the background until the device has been up for a minute
        if (CommonUtils.uptimeMillis() < 60000L) {
            this.progressDialog = DialogHelper.showProgress(this, this.getString(R.string.wait_boot));
            this.startWaitThread();
        }
        else {
            this.scheduleNavigation();
        }
        this.timerStarted = true;
    }

    private void startWaitThread() {
        try {
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    // Rereads uptime after each 10-second sleep until it passes 60000 ms; started
                    // at 35 s it sleeps at 35, 45 and 55 s and exits at about 65 s. At exactly
                    // 60000 it still sleeps once, because the check here is <= while the caller
                    // uses <.
                    for (long init = CommonUtils.uptimeMillis(); init <= 60000L; init = CommonUtils.uptimeMillis()) {
                        CommonUtils.sleepMillis(10000);
                    }
                    // Runs on the worker thread, so the next step has to be posted back through
                    // the handler.
                    SplashScreen.this.continueOnUiThread();
                }
            };
            thread.start();
        }
        catch (Exception ex) {
            this.scheduleNavigation();
        }
    }

    private void continueOnUiThread() {
        try {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    SplashScreen.this.scheduleNavigation();
                }
            });
        }
        catch (Exception ex) {
            this.scheduleNavigation();
        }
    }

    private void setBackgroundImage() {
        final ImageView imageView = this.findViewById(R.id.splash_image);
        imageView.setBackgroundResource(R.drawable.splash_bg);
    }

    /**
     * Posts run() with a 5-second delay first, then creates the tables and vacuums on the calling
     * thread, so the database work overlaps the delay.
     */
    private void scheduleNavigation() {
        new Handler().postDelayed(this, 5000L);
        RoutingDatabaseHelper.createAllTables(this);
        RoutingDatabaseHelper.vacuumDatabase(this);
    }

    /**
     * Opens and immediately closes a writable database from the helper; any exception is swallowed
     * so the splash continues.
     */
    private void initDatabase() {
        try {
            new RoutingDatabaseHelper(this).getWritableDatabase().close();
        }
        catch (Exception ex) {}
    }

    @Override
    public SQLiteDatabase openDatabase(final String name) {
        // MODE_PRIVATE keeps the database private to the app; no cursor factory is passed.
        return this.openOrCreateDatabase(name, MODE_PRIVATE, null);
    }

    @Override
    public FileOutputStream openOutput(final String name) {
        try {
            // MODE_APPEND keeps existing file content. Returns null when the file cannot be
            // opened.
            return this.openFileOutput(name, MODE_APPEND);
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Context appContext() {
        return this;
    }

    @Override
    public Object getService(final String s) {
        return this.getSystemService(s);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The window feature has to be requested before setContentView, which is why this comes
        // first.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.splash);
        this.setBackgroundImage();
        this.initDatabase();
        this.waitForMinimumSplash();
    }

    @Override
    public String getString2(int id) {
        return this.getString(id);
    }

    @Override
    public void run() {
        // finish() removes the splash from the back stack, so Back from the list does not return
        // here.
        this.startActivity(new Intent(this, ListaEntregas.class));
        this.finish();
    }

    @Override
    public ConfigStore preferences() {
        return ConfigStore.getInstance(this);
    }
}
