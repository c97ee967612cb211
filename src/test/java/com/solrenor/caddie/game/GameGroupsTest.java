/*
 * Checks that a caddie of the same course finds a game another caddie created through the API and
 * sees its group and members. It also checks that starting the group with a tee opens scoring and
 * records the signed-in caddie in the group on the server.
 */
package com.solrenor.caddie.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.GameListItemBean;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import caddie.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GameGroupsTest extends AppTest {

	@Test
	public void startGroupOpensScoring() {
		ApiServer server = AppHost.server();
		int other = server.addUser("13710070032", "secret1", "冯七", "5", "7032");
		int player = server.addUser("13910070031", "secret1", "卫七", null, null);
		// another caddie of the course sets up a game that tees off in two hours
		JsonObject created = JsonParser.parseString(server.call(other, "caddie/create_game/", "courseid", "5",
				"court_info", "51,52", "pre_starttime", String.valueOf(System.currentTimeMillis() + 2 * 3600 * 1000L),
				"attenders", "[{\"uid\":\"" + player + "\",\"tland\":\"BLUE\"},{\"uid\":\"0\",\"nickname\":\"蒋七\",\"tland\":\"RED\"}]"))
				.getAsJsonObject();
		// In the call above, pre_starttime is in milliseconds: now plus 2 * 3600 * 1000 =
		// 7,200,000. The attenders are a registered player given by uid with tee BLUE, and a guest
		// with uid 0, a nickname and tee RED. The answer's gameid and groupid are later compared
		// with the scoring intent.
		String gameid = created.get("gameid").getAsString();

		// The signed-in caddie shares course 5 with the creator.
		Activity home = AppHost.signedInHome("13710070031", "陈七", "5");
		home.findViewById(R.id.home_select_score_btn).performClick();
		Activity running = AppHost.next(home);
		final ListView games = running.findViewById(R.id.refresh_listview_layout);
		// Waits until the running-games list holds at least one entry past its headers and
		// footers.
		AppHost.waitFor(() -> games.getAdapter().getCount() > games.getHeaderViewsCount() + games.getFooterViewsCount());
		ListAdapter adapter = games.getAdapter();
		for (int i = games.getHeaderViewsCount(); i < adapter.getCount() - games.getFooterViewsCount(); i++) {
			// Games from earlier tests may be listed too, so the row is found by gameid.
			if (gameid.equals(((GameListItemBean) adapter.getItem(i)).gameid)) {
				shadowOf(games).performItemClick(i);
			}
		}
		Activity groups = AppHost.next(running);
		final LinearLayout container = groups.findViewById(R.id.game_group_container_layout);
		// The game has a single group.
		AppHost.waitFor(() -> container.getChildCount() == 1);
		assertTrue(AppHost.texts(groups).containsAll(Arrays.asList("第一组", "没开始", "卫七", "蒋七")));
		// The group number's rule: no zero is written for an empty ten-thousands place.
		assertEquals("十万五千", StringUtils.toChineseNumber(105000));

		// The first member's first child opens that member's detail, which loads from the server.
		LinearLayout members = container.getChildAt(0).findViewById(R.id.game_group_item_member_layout);
		((ViewGroup) members.getChildAt(0)).getChildAt(0).performClick();
		final Activity detail = AppHost.next(groups);
		AppHost.waitFor(() -> AppHost.texts(detail).contains("卫七"));

		// Clicking the group itself opens tee selection for that group.
		container.getChildAt(0).performClick();
		final Activity tees = AppHost.next(groups);
		((LinearLayout) tees.findViewById(R.id.select_tland_list_layout)).getChildAt(0).findViewById(R.id.selecttland)
				.performClick();
		final LinearLayout teeIcons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tlandlayout);
		AppHost.waitFor(() -> teeIcons.getChildCount() == 5);
		// Picks the second tee icon, at index 1, after all five have loaded.
		teeIcons.getChildAt(1).performClick();
		tees.findViewById(R.id.select_tland_start_game).performClick();
		AppHost.waitFor(() -> shadowOf(tees).peekNextStartedActivity() != null);

		Intent scoring = shadowOf(tees).peekNextStartedActivity();
		assertEquals(GameScoreActivity.class.getName(), scoring.getComponent().getClassName());
		assertEquals(gameid, scoring.getStringExtra("gameid"));
		// Scoring receives the group that was created with the game.
		assertEquals(created.get("groupid").getAsString(), scoring.getStringExtra("groupid"));
		JsonObject game = JsonParser.parseString(server.call(UserSession.getUid(home), "caddie/get_game_info/",
				"gameid", gameid)).getAsJsonObject();
		JsonObject group = game.getAsJsonArray("group_info").get(0).getAsJsonObject();
		// After the start, the group reports start status 3 and marks the signed-in caddie as in
		// the group with 1.
		assertEquals(3, group.get("group_start_status").getAsInt());
		assertEquals(1, group.get("is_caddie_ingroup").getAsInt());
	}
}
