/*
 * Android service that keeps one PushWorker connection alive for the clientId passed to start. It
 * is driven by intents with the actions PS.START, PS.STOP, PS.KEEP_ALIVE and PS.RECONNECT, all
 * handled in onStart. start and stop only set static fields and send those intents.
 * scheduleKeepAlive and scheduleReconnect set AlarmManager alarms that send the intents back to
 * the service. The push_isStarted preference mirrors the started field, so onCreate can restart a
 * connection that was active when the process died.
 */
package com.xn.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 推送服务.<br>
 */
public class PushService extends Service {
	/**
	 * clientId, pushDir and appContext are filled by start before PS.START is sent; connect reads
	 * clientId and pushDir from them.
	 */
	public static String clientId;
	public static String pushDir;
	public static Context appContext;

	static String host = "test.push.example";
	static int port = 1889;
	static String clientTag = "pc_android_u";
	static boolean enabled = false;
	static short keepAliveInterval = 2 * 60;
	private static int[] qosLevels = { 1 };
	static int qos = qosLevels[0];
	static boolean cleanSession = false;

	// 打印调试信息
	public static boolean debugLogging = false;
	SharedPreferences prefs;
	PushWorker connection;
	long lastConnectTime;
	private ConnectivityManager connectivityManager;
	private boolean started = false;
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	public static void setPort(int port) {
		PushService.port = port;
	}

	public static void stop(Context ctx) {
		Intent intent = new Intent(ctx, PushService.class);
		intent.setAction("PS.STOP");
		ctx.startService(intent);
	}

	public static void start(Context ctx, String clientId) {
		PushService.appContext = ctx;
		PushService.clientId = clientId;
		// PushWorker gets this private "push" directory path.
		PushService.pushDir = PushService.appContext.getDir("push", Context.MODE_PRIVATE).getAbsolutePath();
		Intent intent = new Intent(ctx, PushService.class);
		intent.setAction("PS.START");
		ctx.startService(intent);
	}

	public static void setHost(String h) {
		host = h;
	}

	private void log(String message, Throwable e) {
		if (e != null) {
			if (debugLogging)
				Log.e("XnPushService", message, e);
		} else {
			if (debugLogging)
				Log.i("XnPushService", message);
		}
	}

	private void setStarted(boolean started) {
		// commit writes synchronously, so the flag is already on disk if the process dies right
		// after this call.
		prefs.edit().putBoolean("push_isStarted", started).commit();
		this.started = started;
	}

	final void logInfo(String message) {
		log(message, null);
	}

	/*
	 * 检查服务是否发生了奔溃.
	 */
	private void recoverIfCrashed() {
		if (wasStarted()) {
			logInfo("Handling crashed service...");
			// A fresh instance has started false, so the startConnection call that follows is not
			// rejected as a duplicate.
			cancelKeepAlive();
			startConnection();
		}
	}

	private boolean wasStarted() {
		return prefs.getBoolean("push_isStarted", false);
	}

	private synchronized void startConnection() {
		logInfo("Starting service...");
		if (this.started) {
			Log.w("XnPushService",
					"Attempt to start connection that is already active");
			return;
		}
		connect();
		// Registered only once started, as stopConnection unregisters only then.
		if (this.started)
			registerReceiver(this.connectivityReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private synchronized void stopConnection() {
		if (!this.started) {
			Log.w("XnPushService", "Attempt to stop connection not active.");
			return;
		}
		setStarted(false);
		unregisterReceiver(this.connectivityReceiver);
		cancelReconnect();
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	private synchronized void connect() {
		logInfo("Connecting...");
		// A missing clientId returns before setStarted(true). startConnection then registers no
		// receiver, and reconnectIfNeeded will not retry.
		if (clientId == null || clientId.length() < 1) {
			logInfo("clientId not found ");
			return;
		}
		prefs.edit().putString("push_clientid", clientId).commit();
		try {
			// If PushWorker construction throws, started is still set below while connection stays
			// as it was, so a later PS.RECONNECT can build a new worker.
			connection = new PushWorker(this, clientId, pushDir);
		} catch (Exception e) {
			logInfo("Exception: " + (e.getMessage() != null ? e.getMessage() : "NULL"));
			if (isNetworkConnected())
				scheduleReconnect(lastConnectTime);
		}
		setStarted(true);
	}

	private synchronized void keepAlive() {
		try {
			if ((started) && (connection != null))
				connection.ping();
		} catch (Exception e) {
			log("Exception: " + (e.getMessage() != null ? e.getMessage() : "NULL"), e);
			// After a failed ping the worker is closed and dropped and any pending reconnect alarm
			// is cancelled. Reconnection then waits for the next PS.RECONNECT.
			connection.close();
			connection = null;
			cancelReconnect();
		}
	}

	final void scheduleKeepAlive() {
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction("PS.KEEP_ALIVE");
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Repeating RTC_WAKEUP alarm: the first fires 1,680,000 ms (28 minutes) from now, then
		// every 28 minutes after that.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ 1680000L,
				1680000L, pi);
	}

	final void cancelKeepAlive() {
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction("PS.KEEP_ALIVE");
		// This PendingIntent equals the one from scheduleKeepAlive (same class, action and request
		// code 0), which is what lets cancel find it.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	final synchronized void reconnectIfNeeded() {
		if ((this.started) && (this.connection == null)) {
			logInfo("Reconnecting...");
			connect();
		}
	}

	final boolean isNetworkConnected() {
		NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
		// No active network counts as disconnected.
		return networkInfo == null ? false : networkInfo.isConnected();
	}

	public void cancelReconnect() {
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction("PS.RECONNECT");
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	public void scheduleReconnect(long startTime) {
		// Exponential backoff stored in preferences. Example: stored 5000 and startTime 2 s ago
		// gives elapsed 2000 < 5000, so the interval becomes 10000. Further calls double it while
		// elapsed stays below it, up to 1,800,000 ms. Once elapsed reaches the interval, it resets
		// to 5000.
		long interval = this.prefs.getLong(
				"push_retryInterval", 5 * 1000);

		long now = System.currentTimeMillis();
		long elapsed = now - startTime;
		if (elapsed < interval)
			interval = Math.min(interval * 2, 30 * 60 * 1000);
		else
			interval = 5 * 1000;
		logInfo("Rescheduling connection in " + interval + "");

		this.prefs.edit().putLong("push_retryInterval", interval).commit();
		Intent i = new Intent();
		i.setClass(this, PushService.class);
		i.setAction("PS.RECONNECT");
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// set replaces any earlier alarm for the same PendingIntent, so only one reconnect is
		// pending at a time.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logInfo("Creating service");
        // Set only here, so scheduleReconnect measures elapsed time from service creation.
        this.lastConnectTime = System.currentTimeMillis();
        this.prefs = getSharedPreferences("XnPushService", MODE_PRIVATE);
        this.connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        // Must follow the prefs and connectivityManager assignments, because recovery reads the
        // flag and may connect.
        recoverIfCrashed();
	}

	@Override
	public void onDestroy() {
		logInfo("Service destroyed (started=" + this.started + ")");
		if (this.started)
			stopConnection();
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		super.onStart(intent, startId);
		logInfo("Service started with intent=" + intent);
		// Intents with no action are ignored and change no state.
		if ((intent == null) || (intent.getAction() == null)) {
			return;
		}
		if (intent.getAction().equals("PS.STOP")) {
			stopConnection();
			stopSelf();
		} else if (intent.getAction().equals("PS.START")) {
			startConnection();
		} else if (intent.getAction().equals("PS.KEEP_ALIVE")) {
			keepAlive();
		} else if (intent.getAction().equals("PS.RECONNECT")) {
			// Reconnect alarms that fire with no network do nothing, and no new alarm is set here.
			if (isNetworkConnected())
				reconnectIfNeeded();
		}
	}
}
