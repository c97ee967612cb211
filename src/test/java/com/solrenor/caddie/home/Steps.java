/*
 * Helpers call the test server directly, acting as another phone, and read RefreshListView
 * screens. Every row position adds one for the pull-down header.
 */
package com.solrenor.caddie.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.R;

/**
 * Steps the tests of this package share: games another phone makes on the server, a screen coming
 * back to the front, and the rows and footer of a RefreshListView.
 */
class Steps {

	/**
	 * A running game of one hand-entered player at course 1, half-courses A and B, made by the caddie
	 * creator, who invites the caddies (ids, comma-separated, or null); returns {gameid, groupid}.
	 */
	static String[] createGame(int creator, String name, String caddies) {
		// The attender JSON is built by string concatenation, so the name must not contain quote
		// characters.
		JsonObject answer = JsonParser.parseString(AppHost.server().call(creator, "caddie/create_game/", "courseid", "1",
				"court_info", "11,12", "name", name, "attenders", "[{\"nickname\":\"" + name + "球手\",\"tland\":\"BLUE\"}]",
				"caddies", caddies)).getAsJsonObject();
		// Both ids come back as strings, so later calls can pass them straight on as parameters.
		return new String[] { answer.get("gameid").getAsString(), answer.get("groupid").getAsString() };
	}

	/** The caddie finishes the group of the game. */
	static void finishGame(int caddie, String[] game) {
		// Status key "1" is the value sent to finish a group; PushTest sends the same value to end
		// a game.
		AppHost.server().call(caddie, "caddie/caddie_update_game_status/", "gameid", game[0], "groupid", game[1], "key",
				"1");
	}

	/** The caddie enters a player with this mobile, who then registers with it on their own phone. */
	static void developPlayer(int caddie, String nickname, String mobile) {
		AppHost.server().call(caddie, "caddie/help_user_registration/", "nickname", nickname, "mobile", mobile);
		// User 0 calls without a signed-in user, as the new player on their own phone. lastCode
		// reads the code the server just issued for this mobile, so reqcode must come first.
		AppHost.server().call(0, "user/reqcode/", "name", mobile);
		AppHost.server().call(0, "user/register/", "name", mobile, "password", "secret1", "code",
				AppHost.server().lastCode(mobile));
	}

	/** The screen loses and regains the front, as when the caddie comes back from another one. */
	static void returnTo(Activity activity) {
		// Pausing and then resuming re-runs onResume, where these screens reload from the server.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
	}

	/** Hands the result the finished screen set back to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		// finished.getIntent() is the intent the caller started, which receiveResult matches to
		// the caller's pending request.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.refresh_listview_layout);
	}

	/** Row i of the list's data (after the pull-down header), bound by the screen's adapter. */
	static View row(Activity activity, int i) {
		ListView list = list(activity);
		// Position i + 1 skips the header. A null convertView makes the adapter inflate and bind a
		// new row, so the view returned is not the one on screen.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String footer(Activity activity) {
		return text(activity.getWindow().getDecorView(), R.id.load_more);
	}

	/** Scrolls to the last row (the footer below it cannot be selected), as the caddie's finger would. */
	static void scrollToEnd(Activity activity) {
		ListView list = list(activity);
		// getCount includes the header and footer, so count - 2 is the last data row. idleFor(100)
		// lets the list's scroll handling run and request the next page.
		list.setSelection(list.getCount() - 2);
		AppHost.idleFor(100);
	}

	/** Clicks row i of the list's data through the listener the screen set. */
	static void clickRow(Activity activity, int i) {
		ListView list = list(activity);
		// The position and its item id are passed as a tap would pass them, so the screen's
		// item-click listener sees the same arguments.
		list.performItemClick(null, i + 1, list.getItemIdAtPosition(i + 1));
	}
}
