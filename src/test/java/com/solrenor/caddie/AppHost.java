/*
 * Test harness shared by the app's Robolectric tests. One ApiServer is started lazily, kept in a
 * static field, and serves both HTTP and push for every test. The helpers point the app's
 * preferences at that server, start the launcher, and run the services the app started. They also
 * open the next activity from its recorded intent and pump the main looper until a condition holds
 * or the server goes quiet. texts() flattens a screen into its visible strings for assertions.
 */
package com.solrenor.caddie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenor.caddie.ui.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import caddie.stub.ApiServer;

/**
 * Plays the device for the app under Robolectric: the server replacement and push broker on 127.0.0.1,
 * the app's preferences pointed at them, the started services and activities run as the system would.
 */
public class AppHost {
	/**
	 * The field is static, so users and games one test adds stay on the server for later tests in
	 * the same JVM. A test that lists shared data must therefore pick its own rows, as the tests
	 * here do by id.
	 */
	private static ApiServer server;
	/**
	 * Holds one instance per service class. An entry can outlive the test's application;
	 * runStartedServices compares getApplication() and rebuilds such an entry.
	 */
	private static final Map<Class<?>, Service> running = new HashMap<Class<?>, Service>();

	public static synchronized ApiServer server() {
		if (server == null) {
			try {
				// The ports in use are read back through baseUrl() and getMqttPort() and are never
				// assumed.
				server = ApiServer.start(0, 0);
			} catch (java.io.IOException e) {
				// The field stays null on failure, so the next call tries to start the server
				// again.
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Points the app's API and push settings at the server on this machine. */
	public static Context pointAtServer() {
		Context context = RuntimeEnvironment.getApplication();
		// Written on every call, since each test's application starts with its own preferences.
		PrefsHelper.putString(context, "api_base_url", server().baseUrl());
		PrefsHelper.putString(context, "push_host", "127.0.0.1");
		PrefsHelper.putInt(context, "push_port", server().getMqttPort());
		return context;
	}

	/** Starts the launcher, lets the splash wait run out and returns the screen it leads to. */
	public static Activity startApp() {
		pointAtServer();
		// setup() drives create, start, post-create, resume and visible on the launcher.
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Services the launcher started during its lifecycle run before the splash timer is
		// advanced.
		runStartedServices();
		// 1600 ms of looper time must cover the splash delay; if it does not, next() finds no
		// started activity and returns null.
		idleFor(1600);
		return next(welcome.get());
	}

	/**
	 * Registers a caddie of course 1 (caddie number: the last four digits of the mobile) on the server, signs in through
	 * the Login screen and returns the screen that follows (Home).
	 */
	public static Activity signedInHome(String mobile, String nickname) {
		return signedInHome(mobile, nickname, "1");
	}

	/** As signedInHome(mobile, nickname), for a caddie of the course with id courseid. */
	public static Activity signedInHome(String mobile, String nickname, String courseid) {
		// The caddie number is the mobile's last four characters, so 13710070001 gives 0001. A
		// mobile shorter than four characters throws from substring.
		server().addUser(mobile, "secret1", nickname, courseid, mobile.substring(mobile.length() - 4));
		final Activity login = startApp();
		((EditText) login.findViewById(R.id.login_username_edit)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password_edit)).setText("secret1");
		login.findViewById(R.id.login_login_btn).performClick();
		// The login answer comes back on a network thread, so the looper is pumped until Login has
		// started its next screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** Builds and shows the activity that the given one started last. */
	public static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each start is opened only once.
		// Starts made through the application context are checked second.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) {
			return null;
		}
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			// Needs an explicit intent, because the class comes from the component name, which an
			// implicit intent lacks.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs whatever onCreate and onResume posted, so the returned screen has settled.
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the services that the app started, as the system would: one running instance of each. */
	public static void runStartedServices() {
		Intent intent;
		// The queue is re-read each round, so services started while another is being handled also
		// run, until none are left.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				Service service = running.get(type);
				// A service built for an earlier test's application is replaced. Otherwise the
				// existing one is reused and onCreate runs only once, like the system's single
				// instance.
				if (service == null || service.getApplication() != RuntimeEnvironment.getApplication()) {
					service = Robolectric.buildService(type, intent).create().get();
					running.put(type, service);
				}
				if (service instanceof IntentService) {
					// An IntentService's work runs synchronously on the test thread through a
					// direct call to onHandleIntent. getDeclaredMethod finds the method only when
					// the service class itself declares it; an inherited one fails with
					// NoSuchMethodException, which is rethrown as IllegalStateException.
					Method own = type.getDeclaredMethod("onHandleIntent", Intent.class);
					own.setAccessible(true);
					own.invoke(service, intent);
				} else {
					// Every start passes flags 0 and start id 1.
					service.onStartCommand(intent, 0, 1);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the main looper run for the given time of the app's clock. */
	public static void idleFor(long millis) {
		// Advances Robolectric's clock, so delayed posts that fall due within the span run; no
		// real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		// The 10 s deadline is wall-clock time. The condition is checked after each idle, and a
		// timeout fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The pause gives the threads that deliver server answers real time to post back.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Lets the answers that are still on their way arrive while the test's screens are alive, so that none reaches the
	 * next test.
	 */
	public static void settle() {
		if (server == null) {
			return;
		}
		// Quiet means the server reports nothing busy for more than 200 ms. For example, if the
		// server is busy until 1.0 s after the start, settle returns at about 1.2 s. After 10 s it
		// returns without failing, unlike waitFor.
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (server.busy() > 0) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 200) {
				break;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One more idle delivers the answers posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the visible views of a screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not visible hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Text wins over hint, and an empty field with hint abc gives [abc]. Children follow
			// their parent, depth first.
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			} else if (hint != null && hint.length() > 0) {
				texts.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
