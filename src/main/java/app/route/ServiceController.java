/*
 * Starts, stops and watches the location and control Android services, and sends periodic device
 * status reports. Watchdog methods compare timestamps kept in SessionHolder with the current time,
 * call restartLocationService when one is too old, then reset that timestamp so the next check
 * does not restart again at once. Restarts stop the service, sleep one second and start it again,
 * guarded by static flags so a call made during a restart returns at once. updateLastSync
 * throttles status sending to once a minute on a background thread, and sendStatus limits enqueued
 * reports further to one per fifteen minutes.
 */
package app.route;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.provider.Settings;

import br.com.seldevo.android.services.ControlService;
import br.com.seldevo.android.services.LocationService;

import app.app.battery.BatteryStatus;
import app.core.Chain;
import app.core.Entry;
import app.core.Environment2;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Node2;
import app.core.ServiceControlApi;
import app.core.Slots;
import app.data.DeviceStatusRecord;
import app.data.RouteSession;
import app.data.SessionHolder;
import app.data.Settings2;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.util.CommonUtils;
import app.util.NotificationHelper;
import br.com.seldevo.android.R;

/**
 * Centralized control of Android services.
 */
public class ServiceController implements ServiceControlApi {

    /**
     * Time the last DeviceStatusRecord was enqueued; null until the first report, so the first
     * eligible sendStatus call sends at once.
     */
    private static String lastStatusTime = null;
    /**
     * Time updateLastSync last launched a status send; the constructor seeds it with the current
     * time when blank, so the first send waits 60 seconds after the first controller is built.
     */
    private static String lastSyncTime = null;
    /**
     * Re-entry guards for restartLocationService and restartControlService; static so they hold
     * across instances, and cleared in finally even when a step throws.
     */
    private static boolean restartPending = false;
    private static boolean controlRestarting = false;

    private final Environment2 context;
    private final LocationProvider gpsProvider;
    private final Entry connectivity;
    private final Slots settingsService;
    private final RemoteApi preferences;
    private final Logger logger;
    private final Node2 statusRepository;
    private final Chain statusSender;
    private NotificationManager notificationManager;

    /**
     * Built once against the application context and reused for every start and stop call.
     */
    private Intent locationIntent;
    private Intent controlIntent;

    public ServiceController(Environment2 context, LocationProvider gpsProvider, Entry connectivity,
                             Slots settingsService, RemoteApi preferences, Logger logger,
                             Node2 statusRepository, Chain statusSender) {
        this.context = context;
        this.gpsProvider = gpsProvider;
        this.connectivity = connectivity;
        this.settingsService = settingsService;
        this.preferences = preferences;
        this.logger = logger;
        this.statusRepository = statusRepository;
        this.statusSender = statusSender;

        this.notificationManager = getNotificationManager();

        if (CommonUtils.isBlank(lastSyncTime)) {
            lastSyncTime = CommonUtils.currentTimestamp();
        }

        this.locationIntent = new Intent(context.appContext(), LocationService.class);
        this.controlIntent = new Intent(context.appContext(), ControlService.class);
    }

    @Override
    public boolean isGpsAvailable() {
        return gpsProvider.isEnabled();
    }

    @Override
    public boolean isNetworkAvailable() {
        return connectivity.isNetworkConnected();
    }

    @Override
    public void restartControlService() {
        if (controlRestarting) {
            return;
        }

        try {
            controlRestarting = true;
            stopControlService();
            // The calling thread blocks for this one-second pause between stop and start.
            CommonUtils.sleepMillis(1000);
            startControlService();
        } catch (Exception ex) {
            logger.logError(ex);
        } finally {
            controlRestarting = false;
        }
    }

    @Override
    public boolean checkQueueAndRestart() {
        try {
            String lastDate = SessionHolder.getLastSendTime();
            // A last send time 30 or more minutes old triggers a restart; e.g. a send 31 minutes
            // ago restarts, one 29 minutes ago does not. A blank time skips the check.
            if (!CommonUtils.isBlank(lastDate) && CommonUtils.minutesBetween(lastDate, CommonUtils.currentTimestamp()) >= 30L) {
                logger.logMessage("RESTART LS - QUEUE");
                restartLocationService();
                // Resetting the timestamp keeps later checks from restarting again until another
                // 30 minutes pass.
                SessionHolder.setLastSendTime(CommonUtils.currentTimestamp());
                return true;
            }

            // Reached only when the queue check did not fire, so at most one restart happens per
            // call; a sync date 5 or more minutes old also restarts.
            lastDate = SessionHolder.getLastSyncDate();
            if (!CommonUtils.isBlank(lastDate) && CommonUtils.minutesBetween(lastDate, CommonUtils.currentTimestamp()) >= 5L) {
                logger.logMessage("RESTART LS - DEAD");
                restartLocationService();
                SessionHolder.setLastSyncDate(CommonUtils.currentTimestamp());
                return true;
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return false;
    }

    @Override
    public void startControlService() {
        try {
            context.appContext().startService(controlIntent);
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    @Override
    public boolean ensureLocationRunning() {
        boolean restarted = false;

        try {
            // Returns true whenever the scan did not find the service, even if the start then
            // failed, since startLocationService logs its own errors.
            if (!isLocationServiceRunning()) {
                startLocationService();
                restarted = true;
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return restarted;
    }

    @Override
    public void startLocationService() {
        try {
            // ContextCompat uses the foreground-service start on platform versions that need it
            // and a plain start otherwise.
            androidx.core.content.ContextCompat.startForegroundService(context.appContext(), locationIntent);
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    @Override
    public void stopControlService() {
        try {
            context.appContext().stopService(controlIntent);
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    @Override
    public boolean checkGpsAndRestart() {
        try {
            String lastDate = SessionHolder.getLastFixTime();
            // A last fix 15 or more minutes old restarts location; e.g. 15 minutes restarts, 14
            // does not.
            if (!CommonUtils.isBlank(lastDate) && CommonUtils.minutesBetween(lastDate, CommonUtils.currentTimestamp()) >= 15L) {
                logger.logMessage("RESTART LS - GPS");
                restartLocationService();
                SessionHolder.setLastFixTime(CommonUtils.currentTimestamp());
                return true;
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return false;
    }

    @Override
    public void stopLocationService() {
        try {
            context.appContext().stopService(locationIntent);
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    @Override
    public void updateLastSync() {
        try {
            // Calls within 60 seconds of the last send do nothing; e.g. 45 seconds after it
            // nothing happens, 61 seconds after it a send thread starts.
            if (CommonUtils.secondsBetween(lastSyncTime, CommonUtils.currentTimestamp()) < 60L) {
                return;
            }

            sendStatusAsync();
            // Set once the thread is started, not when sending ends, so a send that fails still
            // counts toward the 60-second wait.
            lastSyncTime = CommonUtils.currentTimestamp();
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    private void sendStatusAsync() {
        // Runs sendStatus off the caller's thread, since it reads battery, settings and system
        // state and enqueues a record.
        new Thread() {
            @Override
            public void run() {
                try {
                    sendStatus();
                } catch (Exception exception) {
                }
            }
        }.start();
    }

    @Override
    public boolean isLocationServiceRunning() {
        boolean found = false;

        try {
            ActivityManager activityManager = (ActivityManager) context.getService("activity");

            // Matches each running service's fully qualified class name; any failure is logged and
            // reported as not running.
            for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if ("br.com.seldevo.android.services.LocationService".equals(serviceInfo.service.getClassName())) {
                    found = true;
                    break;
                }
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return found;
    }

    /**
     * Same scan as isLocationServiceRunning, matching the control service class instead.
     */
    public boolean isControlServiceRunning() {
        boolean found = false;

        try {
            ActivityManager activityManager = (ActivityManager) context.getService("activity");

            for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if ("br.com.seldevo.android.services.ControlService".equals(serviceInfo.service.getClassName())) {
                    found = true;
                    break;
                }
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return found;
    }

    /**
     * The push receiver, MessageService, runs from the first message it is handed on.
     */
    @Override
    public boolean isMessageServiceRunning() {
        boolean found = false;

        try {
            ActivityManager activityManager = (ActivityManager) context.getService("activity");

            for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if ("br.com.seldevo.android.services.MessageService".equals(serviceInfo.service.getClassName())) {
                    found = true;
                    break;
                }
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return found;
    }

    @Override
    public void ensureControlRunning() {
        try {
            // Starts the service only when the scan misses it, so repeated calls issue no extra
            // starts while it runs.
            if (!isControlServiceRunning()) {
                startControlService();
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }
    }

    @Override
    public void restartLocationService() {
        if (restartPending) {
            return;
        }

        try {
            restartPending = true;
            stopLocationService();
            CommonUtils.sleepMillis(1000);
            startLocationService();
        } catch (Exception exception) {
            logger.logError(exception);
        } finally {
            restartPending = false;
        }
    }

    private void showNotification() {
        String title = this.context.getString2(R.string.service_running);
        Intent intent = new Intent();
        Notification notification = NotificationHelper.createNotification(this.context.appContext(), intent, title, title);
        // The fixed id 100 makes each new low-battery notice replace the previous one instead of
        // stacking.
        this.notificationManager.notify(100, notification);
    }

    private BatteryStatus readBatteryStatus() {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing; missing extras read as 0.
        Intent battery = this.context.appContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level = battery.getIntExtra("level", 0);
        int plugged = battery.getIntExtra("plugged", 0);
        return new BatteryStatus(level, plugged);
    }

    private boolean isAirplaneModeOn() {
        boolean enabled = false;

        try {
            if (Settings.System.getInt(context.appContext().getContentResolver(), "airplane_mode_on", 0) == 1) {
                enabled = true;
            }
        } catch (Exception exception) {
            logger.logError(exception);
        }

        return enabled;
    }

    private boolean isBluetoothEnabled() {
        boolean enabled = false;

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Devices without a Bluetooth adapter report false.
            if (adapter == null) {
                return false;
            }

            enabled = adapter.isEnabled();
        } catch (Exception exception) {
        }

        return enabled;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getService("notification");
    }

    public static String lastSyncTime() {
        return lastSyncTime;
    }

    public boolean isOnBreak(WorkDay workDay) {
        // Any one of the three WorkDay flags counts as a break, during which sendStatus sends
        // nothing.
        return workDay.isIntervalo() || workDay.isAlmoco() || workDay.isPernoite();
    }

    private void sendStatus() {
        RouteSession routeSession = this.statusRepository.parent();
        // No route session, or route code 0, means no status is sent.
        if (routeSession == null || routeSession.getRouteCode() == 0L) {
            return;
        }

        WorkDay workDay = WorkDay.getInstance();
        if (this.isOnBreak(workDay)) {
            return;
        }

        // at most one status every 15 minutes
        if (CommonUtils.isBlank(lastStatusTime) || CommonUtils.minutesBetween(lastStatusTime, CommonUtils.currentTimestamp()) > 15L) {
            // Strictly more than 15 minutes is required, unlike the at-least tests of the watchdog
            // checks; a report 15 minutes after the last is skipped, 16 minutes after is sent.
            BatteryStatus batteryStatus = this.readBatteryStatus();
            DeviceStatusRecord deviceStatus = new DeviceStatusRecord();
            deviceStatus.setCodigoRota(routeSession.getRouteCode());
            // Whether the GPS location provider is enabled, not whether a fix was obtained.
            deviceStatus.setGpsOn(this.gpsProvider.isEnabled());
            deviceStatus.setBatteryLevel(batteryStatus.getLevel());
            deviceStatus.setBatteryCharging(batteryStatus.getPlugged());
            deviceStatus.setStatusDateTime(CommonUtils.currentTimestamp());
            // Airplane mode goes out as the string "1" or "0", while the other switches are
            // booleans.
            deviceStatus.setAirplaneMode(this.isAirplaneModeOn() ? "1" : "0");
            // Device uptime in milliseconds, sent as text.
            deviceStatus.setTimeOn(String.valueOf(CommonUtils.uptimeMillis()));
            deviceStatus.setBluetoothOn(this.isBluetoothEnabled());
            deviceStatus.setEconomyModeActive(((PowerManager) this.context.appContext().getSystemService(Context.POWER_SERVICE)).isPowerSaveMode());
            deviceStatus.setDeveloperModeActive(Settings.Secure.getInt(this.context.appContext().getContentResolver(), "development_settings_enabled", 0) == 1);
            this.statusSender.enqueue(deviceStatus);
            // Set only after enqueuing, so an exception earlier in this block leaves the limit
            // unchanged and the next call tries again.
            lastStatusTime = CommonUtils.currentTimestamp();
            Settings2 settings = this.settingsService.first();

            // The notice shows when the level is at or below the configured threshold and
            // BatteryStatus reports not charging; e.g. threshold 20 shows it at level 20
            // unplugged, not at 21.
            if (batteryStatus.getLevel() <= settings.getBatteryNotificationLevel() && !batteryStatus.isCharging()) {
                this.showNotification();
            }
        }
    }
}
