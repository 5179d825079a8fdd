package br.com.seldevo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.core.Environment2;
import app.core.Logger;
import app.core.ServiceControlApi;
import app.core.Toggleable;
import app.remote.RemoteApi;
import app.sync.task.BaseTask;
import app.sync.task.BreakReminderTask;
import app.sync.task.ControlTask;
import app.sync.task.DepositArrivalTask;
import app.sync.task.NearbyStopTask;
import app.sync.task.StaticTask;

import registry.ComponentProviderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Serviço de controle: uma vez por minuto, numa thread própria, vigia o LocationService pelo
 * ServiceController (reinicia quando não está rodando ou quando a fila, o laço ou o GPS param),
 * enfileira o status do aparelho e executa as tarefas de checagem da jornada (geofence do
 * depósito, lembrete de descanso, chegada), as que estiverem habilitadas.
 */
public class ControlService extends Service implements Toggleable {

	private static final int INTERVAL = 60000;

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
			runOnce();
			if (active) {
				handler.postDelayed(this, INTERVAL);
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
		if (thread == null) {
			thread = new HandlerThread("ControlService");
			thread.start();
			handler = new Handler(thread.getLooper());
			// The first check waits one interval, so a service started together with this one
			// has time to come up.
			handler.postDelayed(loop, INTERVAL);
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
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	/**
	 * One round of the watchdogs and of the enabled check tasks.
	 */
	public void runOnce() {
		try {
			ServiceControlApi control = provider.serviceControl();
			if (!control.ensureLocationRunning()) {
				// A restart by one check resets its timestamp, so the next check sees it fresh.
				if (!control.checkQueueAndRestart()) {
					control.checkGpsAndRestart();
				}
			}
			control.updateLastSync();

			for (BaseTask task : getTasks()) {
				if (!active) {
					break;
				}
				if (task.isEnabled()) {
					task.execute(this);
				}
			}
		} catch (Exception e) {
			logger.logError(e);
		}
	}

	/**
	 * Built once: the geofence checks count consecutive hits and the break reminder keeps its
	 * alarm time between runs.
	 */
	private List<BaseTask> getTasks() {
		if (tasks == null) {
			RemoteApi api = provider.remoteApiFallback();
			List<BaseTask> list = new ArrayList<BaseTask>();
			list.add(new ControlTask(environment, logger, provider.locationProvider(), provider.link(), provider.node(), provider.slots(), api));
			list.add(new StaticTask(environment, logger, provider.locationProvider(), provider.link(), provider.node(), provider.slots(), api));
			list.add(new BreakReminderTask(environment, logger, api, provider.node(), provider.link(), provider.slots()));
			list.add(new DepositArrivalTask(environment, logger, provider.locationProvider(), provider.node(), provider.account(), api));
			list.add(new NearbyStopTask(environment, logger, provider.locationProvider(), provider.node(), provider.account(), provider.handle(), api));
			tasks = list;
		}
		return tasks;
	}
}
