/*
 * Builds the scene that every score test starts from and wraps the taps they make. start signs a
 * caddie in, creates the game and opens the score screen. enter, pick and choose drive the
 * pickers, wheels and drop-down lists. stored and server read the rows on the device and the board
 * on the server for gameId and groupId. start, or a test setting home, gameId and groupId itself,
 * must come before the other instance methods. open sets screen again after a return to Home.
 */
package com.solrenor.caddie.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.request.CreateGameRequest;
import com.solrenor.caddie.response.CreateGameResponse;
import com.solrenor.caddie.response.GameScoreResponse;
import com.solrenor.caddie.util.PopupItem;
import com.solrenor.caddie.widget.ScoreTotalLayout;
import com.solrenor.caddie.widget.ScoringView;
import com.solrenor.caddie.widget.WheelView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A caddie on the score screen of a running game: signed in from the app's start, the game (two players entered by
 * hand, 张三 and 李四, on half-courses A and B of course 1) created through the app's own request, and the screen
 * opened from Home's entry to the current game; plus the touches the tests make on it.
 */
class Scoring {

	/**
	 * Robolectric's application context serves the location shadow, the data store and the session
	 * uid.
	 */
	final Context context = RuntimeEnvironment.getApplication();
	Activity home;
	Activity screen;
	/**
	 * These ids are set by start or by a test itself, and stored and server query with them.
	 */
	String gameId;
	String groupId;

	/** Hands the device's position on to the app, as the location stand-in reads it. */
	Scoring() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.22);
		fix.setLongitude(116.23);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	Scoring start(String mobile) {
		// The Home activity returned here is not kept; home is set below from startApp once the
		// game exists.
		AppHost.signedInHome(mobile, "老李");
		CreateGameRequest request = new CreateGameRequest();
		request.courseid = "1";
		request.court_info = "11,12";
		request.gametype = 3;
		request.pre_starttime = String.valueOf(System.currentTimeMillis());
		List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
		for (String[] p : new String[][] { { "张三", "BLUE" }, { "李四", "WHITE" } }) {
			Map<String, Object> player = new HashMap<String, Object>();
			player.put("nickname", p[0]);
			player.put("tland", p[1]);
			players.add(player);
		}
		request.attenders = JsonUtils.toJson(players);
		// The game is created synchronously through the app's own client before Home starts.
		CreateGameResponse created = new ApiClient(context).requestSync(request, CreateGameResponse.class);
		gameId = created.gameid;
		groupId = created.groupid;
		// Home is started only after the game exists, so its scoring entry can lead to that game.
		home = AppHost.startApp();
		return open();
	}

	/** Taps Home's entry to the game being recorded and waits for the board. */
	Scoring open() {
		// The entry is tapped only once it is visible, which waits for Home to show it for the
		// game.
		AppHost.waitFor(() -> home.findViewById(R.id.home_scoring_btn).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.home_scoring_btn).performClick();
		final Activity score = AppHost.next(home);
		// The screen counts as ready once its scoring layout is visible.
		AppHost.waitFor(() -> score.findViewById(R.id.game_score_scoring_layout).getVisibility() == View.VISIBLE);
		screen = score;
		return this;
	}

	/** Opens the picker of a hole (column) of a player (row), picks the strokes and confirms. */
	void enter(int hole, int player, int strokes) {
		// Direction 1, the middle, is the default.
		enter(hole, player, strokes, 1);
	}

	/** As above, with the direction (0 left, 1 middle, 2 right). */
	void enter(int hole, int player, int strokes, int direction) {
		View picker = picker(hole, player);
		pick((WheelView) picker.findViewById(R.id.game_score_device_gross_wheel), strokes);
		pick((WheelView) picker.findViewById(R.id.game_score_device_direction_wheel), direction);
		picker.findViewById(R.id.game_score_device_confirm).performClick();
	}

	/**
	 * Taps the cell at column hole and row player, idles the looper for 500 ms so the popup can
	 * show, and returns the picker's content. It also reopens a cell that already holds a score.
	 */
	View picker(int hole, int player) {
		((ScoringView) screen.findViewById(R.id.scoring_mid_layout)).findChildAt(hole, player).performClick();
		AppHost.idleFor(500);
		return latestPopup().getContentView();
	}

	/** Scrolls a wheel to an item and lets go, as a finger does. */
	static void pick(WheelView wheel, int index) {
		// Scrolls by index times one item's height, taken as the wheel height divided by offset *
		// 2 + 1. With a height of 350 and an offset of 3, an item is 50 and index 5 scrolls to
		// 250. Multiplying before the integer division keeps the rounding small.
		wheel.scrollTo(0, index * wheel.getHeight() / (wheel.getOffset() * 2 + 1));
		// An up event ends the scroll as a lifted finger would.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AppHost.idleFor(500);
	}

	/** The totals column of a player: strokes, putts, over par. */
	String totals(int player) {
		// Column 0 of the totals layout holds the player's cell in row player.
		View cell = ((ScoreTotalLayout) screen.findViewById(R.id.scoring_right_layout)).findCell(0, player);
		return text(cell, R.id.score_right_total_score) + "/" + text(cell, R.id.score_right_push_score) + "/"
				+ text(cell, R.id.score_right_penalty_score);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Opens the title bar's menu of the score screen and picks an item. */
	void menu(String label) {
		screen.findViewById(R.id.rightimgbutton).performClick();
		choose(label);
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks an item of the drop-down list shown last. */
	static void choose(String label) {
		// The list is taken as the first child of the popup's content, and items are matched by
		// their PopupItem label.
		ListView list = (ListView) ((ViewGroup) latestPopup().getContentView()).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(((PopupItem) list.getAdapter().getItem(i)).label)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// An unknown label fails the test instead of being skipped.
		throw new AssertionError("no item " + label);
	}

	/** Presses the OK button of the message dialog shown last. */
	static void ok() {
		latestPopup().getContentView().findViewById(R.id.dialog_ok).performClick();
	}

	/** The score rows stored on the device for the game; only those not yet uploaded when pending. */
	List<GameScoreUploadItemBean> stored(boolean pending) {
		return new GolfDataStore(context).getScores(gameId, groupId, pending);
	}

	/** The score board as the server holds it. */
	GameScoreResponse server() {
		// Asks the test server directly with the session's uid, so the result shows what was
		// uploaded.
		return (GameScoreResponse) JsonUtils.fromJson(AppHost.server().call(UserSession.getUid(context),
				"caddie/get_game_score/", "gameid", gameId, "groupid", groupId), GameScoreResponse.class);
	}
}
