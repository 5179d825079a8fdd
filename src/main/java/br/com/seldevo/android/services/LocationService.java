package br.com.seldevo.android.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.core.Environment2;
import app.core.LocationListener2;
import app.core.Logger;
import app.core.Toggleable;
import app.data.RouteSession;
import app.data.SessionHolder;
import app.data.Settings2;
import app.remote.RemoteApi;
import app.sync.task.AlertCleanupTask;
import app.sync.task.BaseTask;
import app.sync.task.BatchUploadTask;
import app.sync.task.ConfirmTask;
import app.sync.task.EntryBatchTask;
import app.sync.task.JsonCheckTask;
import app.sync.task.ListTask;
import app.sync.task.LocationTask;
import app.sync.task.LocationTask2;
import app.sync.task.MacroSendTask;
import app.sync.task.OdometerTask;
import app.sync.task.PhotoUploadTask;
import app.sync.task.ProcessTask;
import app.sync.task.RecentRecordTask;
import app.sync.task.ReportTask;
import app.sync.task.TripSyncTask;
import app.sync.task.UpdateCheckTask;
import app.sync.task.UploadPendingTask;
import app.sync.task.VerifyTask;
import app.sync.task.VideoUploadTask;
import app.util.CommonUtils;
import app.util.NotificationHelper;

import br.com.seldevo.android.R;

import registry.ComponentProviderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Serviço em primeiro plano do rastreamento: recebe as posições do GPS (o LocationProvider as
 * grava) e, numa thread própria, executa as tarefas de envio das filas a cada TempoEnvioDados,
 * fora dos horários de pausa de envio. Cada volta marca SessionHolder.lastSyncDate, que o
 * ServiceController vigia ("RESTART LS - DEAD").
 */
public class LocationService extends Service implements Toggleable, LocationListener2 {

	private static final int NOTIFICATION_ID = 1;
	// Used when the settings hold no sending interval; also the smallest pause between runs.
	private static final int DEFAULT_INTERVAL = 30000;
	private static final int MIN_INTERVAL = 1000;

	private volatile boolean active;
	private Environment2 environment;
	private ComponentProviderImpl provider;
	private Logger logger;
	private List<BaseTask> tasks;
	private HandlerThread thread;
	private Handler handler;

	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			try {
				runOnce();
			} catch (Exception e) {
				// An uncaught exception here would end the process.
				logger.logError(e);
			}
			if (active) {
				handler.postDelayed(this, getInterval());
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		environment = new ServiceEnvironment(this);
		provider = new ComponentProviderImpl(environment);
		logger = provider.logger();
		active = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The next notification built is the ongoing one.
		NotificationHelper.setNotificationsEnabled(true);
		String text = getString(R.string.notificacao_rastreamento);
		Notification notification = NotificationHelper.createNotification(this, new Intent(), text, text);
		startForeground(NOTIFICATION_ID, notification);

		// A second start (ServiceController.ensureLocationRunning, a restart) keeps the loop
		// already running.
		if (thread == null) {
			provider.locationProvider().startUpdates(this);
			thread = new HandlerThread("LocationService");
			thread.start();
			handler = new Handler(thread.getLooper());
			handler.post(loop);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		active = false;
		if (thread != null) {
			handler.removeCallbacks(loop);
			thread.quitSafely();
			thread = null;
		}
		// LocationProvider.stopUpdates() removes the GPS updates.
		provider.locationProvider().stopUpdates();
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The kill switch the tasks check between items: on from onCreate until onDestroy.
	 */
	@Override
	public boolean isActive() {
		return active;
	}

	/**
	 * The provider has already stored the fix (Posicionamento) and stamped the GPS watchdog; the
	 * fix is queued for the server with the current route (BatchUploadTask sends the queue).
	 */
	@Override
	public void onLocation(Location location) {
		RouteSession route = provider.node().parent();
		if (route != null) {
			provider.remoteApi().createPosition(route, location, CommonUtils.currentTimestamp());
		}
	}

	/**
	 * One run of the loop: stamps the watchdog and, outside the pause windows
	 * (HorarioPausaEnvioDados), executes every enabled task in turn.
	 */
	public void runOnce() {
		SessionHolder.setLastSyncDate(CommonUtils.currentTimestamp());
		boolean paused = false;
		try {
			paused = provider.filter().isInPauseWindow();
		} catch (Exception e) {
			logger.logError(e);
		}
		if (paused) {
			return;
		}
		for (BaseTask task : getTasks()) {
			if (!active) {
				break;
			}
			// Each task logs its own failures; a failed task does not stop the others.
			try {
				if (task.isEnabled()) {
					task.execute(this);
				}
			} catch (Exception e) {
				logger.logError(e);
			}
			SessionHolder.setLastSyncDate(CommonUtils.currentTimestamp());
		}
	}

	/**
	 * Settings2.TempoEnvioDados, in milliseconds.
	 */
	private int getInterval() {
		int interval = DEFAULT_INTERVAL;
		try {
			Settings2 settings = provider.slots().first();
			if (settings != null && settings.getTempoEnvioDados() > 0) {
				interval = settings.getTempoEnvioDados();
			}
		} catch (Exception e) {
			logger.logError(e);
		}
		return Math.max(interval, MIN_INTERVAL);
	}

	/**
	 * The tasks are built once, so the ones that keep state between runs keep it. They send
	 * straight through the web service client: the queued RemoteApi would only queue again.
	 */
	private List<BaseTask> getTasks() {
		if (tasks == null) {
			Environment2 env = environment;
			RemoteApi api = provider.remoteApiFallback();
			List<BaseTask> list = new ArrayList<BaseTask>();
			// Macros first, so the server sees the statuses before the data that follows them.
			list.add(new MacroSendTask(env, logger, provider.sink(), api, provider.tracker(), provider.locationProvider()));
			list.add(new BatchUploadTask(env, logger, provider.tracker(), api, provider.node()));
			list.add(new LocationTask2(env, logger, provider.bundle(), api, provider.locationProvider()));
			list.add(new ReportTask(env, logger, provider.collection(), api));
			list.add(new ProcessTask(env, logger, provider.registry(), api));
			list.add(new VerifyTask(env, logger, provider.batcher(), api));
			list.add(new ConfirmTask(env, logger, provider.roster2(), api));
			list.add(new ListTask(env, logger, provider.tree(), api));
			list.add(new OdometerTask(env, logger, provider.index(), api));
			list.add(new TripSyncTask(env, logger, provider.itemStore(), api));
			list.add(new UploadPendingTask(env, logger, api, provider.profile()));
			list.add(new LocationTask(env, logger, provider.menu(), api, provider.catalog()));
			list.add(new PhotoUploadTask(env, logger, provider.node(), provider.link(), provider.catalog(), provider.slots(), provider.cursor(), api));
			list.add(new VideoUploadTask(env, logger, provider.node(), provider.link(), provider.sequence(), provider.slots(), provider.pager(), api));
			list.add(new RecentRecordTask(env, logger, provider.chain(), api));
			list.add(new EntryBatchTask(env, logger, provider.batch(), api));
			list.add(new JsonCheckTask(env, logger, provider.directory(), api));
			list.add(new AlertCleanupTask(env, logger, api, provider.node(), provider.bag()));
			// One update check each time the loop starts: the task checks once per queued entry.
			provider.group().seedIfEmpty();
			list.add(new UpdateCheckTask(env, logger, provider.group(), api));
			tasks = list;
		}
		return tasks;
	}
}
