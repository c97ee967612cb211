/*
 * Exercises the push path from the test server to the app. Invitations raise Home's count, and
 * post a notification only when another app is in front. Score pushes update the scoring screen
 * and the local GolfDataStore, and game-end pushes clear the current game. Reward pushes count
 * wallet messages. A lost network makes the app disconnect, and a restored one makes it reconnect
 * and catch up. A refused first connect is retried by an alarm. Every test starts the services
 * that sign-in started, and the results of asynchronous pushes are awaited with AppHost.waitFor.
 */
package com.solrenor.caddie.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.util.DeviceUtils;
import com.xn.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	@Test
	public void invitationRaisesHomeCountAndNotifiesUnlessHomeIsInFront() {
		Activity home = AppHost.signedInHome("13900000201", "小李");
		// Runs the services sign-in started, among them PushService, which connects under the id
		// "x_c_" plus the uid.
		AppHost.runStartedServices();
		int me = UserSession.getUid(home);
		assertEquals("x_c_" + me, PushService.clientId);
		int other = AppHost.server().addUser("13900000202", "secret1", "老张", "1", "0202");
		TextView badge = (TextView) home.findViewById(R.id.home_score_invitation_new_msg);
		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

		// Home reported as the top task means the app treats the invitation as seen on screen.
		inFront(home.getPackageName(), HomeActivity.class.getName());
		createGame(other, me, 0);
		AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
		// The badge shows 1, and no notification is posted while Home is in front.
		assertEquals(0, shadowOf(notifications).size());

		// With the launcher on top, the next invitation raises the count to 2 and posts one
		// notification whose tap opens Home.
		inFront("com.android.launcher", "com.android.launcher.Launcher");
		createGame(other, me, 0);
		AppHost.waitFor(() -> "2".equals(badge.getText().toString()));
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(HomeActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void scorePushReachesStoreAndOpenScoringScreenAndGameEndClearsCurrentGame() {
		Activity home = AppHost.signedInHome("13900000301", "小周");
		AppHost.runStartedServices();
		int me = UserSession.getUid(home);
		int other = AppHost.server().addUser("13900000302", "secret1", "老王", "1", "0302");
		// The player is a registered user, so scores are stored under his uid.
		int player = AppHost.server().addUser("13900000303", "secret1", "赵先生", "1", null);
		JsonObject game = createGame(other, me, player);
		TextView badge = (TextView) home.findViewById(R.id.home_score_invitation_new_msg);
		AppHost.waitFor(() -> "1".equals(badge.getText().toString()));

		home.findViewById(R.id.home_score_invitation_btn).performClick();
		Activity invites = AppHost.next(home);
		// visible counts only shown buttons, so a single accept button stands for the one pending
		// invitation.
		AppHost.waitFor(() -> visible(invites, R.id.invite_message_item_accept_btn).size() == 1);
		visible(invites, R.id.invite_message_item_accept_btn).get(0).performClick();
		AppHost.waitFor(() -> visible(invites, R.id.invite_message_item_score).size() == 1);
		visible(invites, R.id.invite_message_item_score).get(0).performClick();
		Activity scoring = AppHost.next(invites);
		AppHost.waitFor(() -> scoring.findViewById(R.id.game_score_scoring_layout).getVisibility() == View.VISIBLE);
		// Before any score arrives, the scoring screen shows no gross score.
		assertEquals(0, visible(scoring, R.id.score_mid_content_item_gross_score).size());

		String gameid = game.get("gameid").getAsString();
		String groupid = game.get("groupid").getAsString();
		// The other caddie sends one score for the player: court 1, hole 1101, gross 5. A push
		// carries it to this phone.
		AppHost.server().call(other, "caddie/batch_update_score/", "retrieve",
				"{\"gameid\":\"" + gameid + "\",\"groupid\":\"" + groupid + "\"}", "score",
				"[{\"userid\":\"" + player + "\",\"courtno\":\"1\",\"holeid\":\"1101\",\"gross\":\"5\",\"push\":\"2\","
						+ "\"sandball\":\"0\",\"penalty\":\"0\",\"latitude\":\"40.22\",\"longitude\":\"116.23\"}]");
		AppHost.waitFor(() -> visible(scoring, R.id.score_mid_content_item_gross_score).size() == 1);
		assertEquals("5", ((TextView) visible(scoring, R.id.score_mid_content_item_gross_score).get(0)).getText().toString());
		// The store keys the score by player uid, hole and court. A value of 1 in updated marks it
		// as stored from the push.
		GameScoreUploadItemBean stored = new GolfDataStore(home).getScore(player + "", "1101", "1");
		assertEquals(5, stored.gross);
		assertEquals(1, stored.updated);

		// Accepting and opening the game stored a current-game value that names the group.
		assertTrue(PrefsHelper.getString(home, "invita_current_game", "").contains(groupid));
		AppHost.server().call(other, "caddie/caddie_update_game_status/", "gameid", gameid, "groupid", groupid, "key", "1");
		// The default is null rather than "", so the wait ends only once the game-end push writes
		// an empty string.
		AppHost.waitFor(() -> "".equals(PrefsHelper.getString(home, "invita_current_game", null)));
	}

	@Test
	public void rewardPushesCountWalletMessages() {
		Activity home = AppHost.signedInHome("13900000401", "小吴");
		AppHost.runStartedServices();
		// One check-in leads the server to push rewards. The test expects the count of new wallet
		// messages to reach 2.
		AppHost.server().call(UserSession.getUid(home), "caddie/caddie_checkin/");
		AppHost.waitFor(() -> PrefsHelper.getInt(home, "wallet_newmsg_num", 0) == 2);
		// Home reads the count on resume, so pause and resume come before looking for the red
		// point. Exactly one grid item is expected to show it.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		List<View> badges = visible(home, R.id.home_function_item_redpoint);
		assertEquals(1, badges.size());
		assertEquals("2", ((TextView) badges.get(0)).getText().toString());
	}

	@Test
	public void networkLossAndReturnSetNetworkTypeAndPushCatchesUp() throws InterruptedException {
		Activity home = AppHost.signedInHome("13900000501", "小郑");
		AppHost.runStartedServices();
		int other = AppHost.server().addUser("13900000502", "secret1", "老孙", "1", "0502");
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network, the broadcast leads the app to set networkType to 0 and drop the
		// push connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idleFor(100);
		assertEquals(0, DeviceUtils.networkType);
		AppHost.waitFor(() -> !AppHost.server().pushConnected(PushService.clientId));
		createGame(other, UserSession.getUid(home), 0);
		TextView badge = (TextView) home.findViewById(R.id.home_score_invitation_new_msg);
		// Real time is left for any push to arrive before idling. The badge staying hidden then
		// shows that nothing came while offline.
		Thread.sleep(500);
		AppHost.idleFor(100);
		assertEquals(View.GONE, badge.getVisibility());

		// A connected Wi-Fi network becomes both the Wi-Fi entry and the active network. The
		// broadcast then sets networkType to 1, and reconnecting delivers the invitation sent
		// while offline.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idleFor(100);
		assertEquals(1, DeviceUtils.networkType);
		AppHost.waitFor(() -> "1".equals(badge.getText().toString()));
	}

	@Test
	public void failedFirstConnectIsRetriedByTheScheduledReconnect() throws IOException {
		Activity home = AppHost.signedInHome("13900000701", "小冯");
		int other = AppHost.server().addUser("13900000702", "secret1", "老钱", "1", "0702");
		// The socket reserves a free port and is closed when the try ends, so nothing listens
		// there and the first connect is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			PushService.setPort(closed.getLocalPort());
		}
		AppHost.runStartedServices();
		assertFalse(AppHost.server().pushConnected(PushService.clientId));

		// The real port is set before the retry fires, so the scheduled reconnect can reach the
		// server.
		PushService.setPort(AppHost.server().getMqttPort());
		AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// The next alarm must be the reconnect, whose PendingIntent carries the action
		// PS.RECONNECT. Firing it sends the intent, and runStartedServices runs the service it
		// started.
		ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals("PS.RECONNECT", shadowOf(retry.operation).getSavedIntent().getAction());
		shadowOf(alarms).fireAlarm(retry);
		AppHost.runStartedServices();
		createGame(other, UserSession.getUid(home), 0);
		TextView badge = (TextView) home.findViewById(R.id.home_score_invitation_new_msg);
		AppHost.waitFor(() -> "1".equals(badge.getText().toString()));
	}

	/** Another caddie creates a game at course 1 with one player (a user, or one entered by hand for 0), naming the caddie. */
	private static JsonObject createGame(int creator, int caddie, int player) {
		// A game on court 11 only, with game type 3. Passing 0 as the player's uid stands for a
		// player entered by hand.
		String answer = AppHost.server().call(creator, "caddie/create_game/", "courseid", "1", "court_info", "11",
				"gametype", "3", "attenders", "[{\"uid\":" + player + ",\"nickname\":\"赵先生\",\"tland\":\"BLUE\"}]", "caddies",
				String.valueOf(caddie));
		JsonObject json = new Gson().fromJson(answer, JsonObject.class);
		// An error_code of 1 is taken as success, and the raw answer becomes the message on
		// failure.
		assertEquals(answer, 1, json.get("error_code").getAsInt());
		return json;
	}

	/** The system reports the given activity as the top of the running task. */
	private static void inFront(String packageName, String className) {
		// setTasks replaces the reported task list with this single task, so code that reads the
		// running tasks sees the given activity on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** The visible views with the given id on a screen. */
	private static List<View> visible(Activity activity, int id) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	private static void collect(View view, int id, List<View> found) {
		// A hidden view ends the walk for its whole subtree. A VISIBLE child under a GONE parent,
		// such as a button in a hidden row layout, is therefore not collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}
}
