/*
 * Drives a caddie's game lists against the shared test server. The first list is the
 * recorded-games list, reached through the person centre. The second is the list of games running
 * at the course, reached from Home. Games are made directly on the server with Steps, and each
 * screen is then opened by clicking, as the caddie would. Each test polls with AppHost.waitFor
 * until the server's answer is bound to the list. Every list count includes two positions besides
 * the data rows: the pull-down header and the load-more footer.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.game.GameGroupsActivity;
import com.solrenor.caddie.ui.game.GameListActivity;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.ui.game.ScoreDetailActivity;
import com.solrenor.caddie.ui.game.SelectScoreActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends AppTest {

	/** Opens the recorded games from Home through the person centre. */
	private static Activity recordedGames(Activity home) {
		((SudokuView) home.findViewById(R.id.home_function_layout)).getChildAt(3).performClick();
		Activity center = AppHost.next(home);
		center.findViewById(R.id.personal_center_gamed_btn).performClick();
		return AppHost.next(center);
	}

	@Test
	public void recordedGamesLoadPageByPageAndOpenTheirScores() {
		Activity home = AppHost.signedInHome("13700090011", "list");
		int caddie = UserSession.getUid(home);
		for (int i = 1; i <= 16; i++) {
			Steps.createGame(caddie, "rec" + i, null);
		}
		final Activity list = recordedGames(home);
		assertTrue(list instanceof GameListActivity);
		// The first page holds 15 games. With 16 created, that gives 15 rows plus header and
		// footer, a count of 17, and the footer still offers to load more.
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 15 + 2);
		assertEquals("加载更多", Steps.footer(list));
		// Newest first, so the last game created, rec16, heads the list.
		assertEquals("rec16", Steps.text(Steps.row(list, 0), R.id.game_list_item_title_name));

		// The last page: one game, and no more to load.
		Steps.scrollToEnd(list);
		// Scrolling to the end fetches the second page. The count becomes 16 rows plus 2, that is
		// 18, and the footer text empties because nothing is left.
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 16 + 2);
		assertEquals("", Steps.footer(list));
		assertEquals("rec1", Steps.text(Steps.row(list, 15), R.id.game_list_item_title_name));

		// Row 15 is the sixteenth row and the oldest game, rec1. A recorded game opens its score
		// detail rather than scoring.
		Steps.clickRow(list, 15);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void aCaddieWithoutGamesIsToldSo() {
		Activity list = recordedGames(AppHost.signedInHome("13700090012", "nolist"));
		AppHost.waitFor(() -> Steps.footer(list).equals("您还没有记录的比赛"));
	}

	@Test
	public void runningGamesAtTheCourseOpenTheirGroupsOrTheGameBeingRecorded() {
		Activity home = AppHost.signedInHome("13700090013", "running");
		String[] game = Steps.createGame(UserSession.getUid(home), "running", null);
		home.findViewById(R.id.home_select_score_btn).performClick();
		final Activity select = AppHost.next(home);
		assertTrue(select instanceof SelectScoreActivity);
		// A count above 2 means at least one game row has arrived besides the header and footer.
		AppHost.waitFor(() -> Steps.list(select).getAdapter().getCount() > 2);
		// Newest first: the caddie's own game heads the list.
		assertEquals("running", Steps.text(Steps.row(select, 0), R.id.game_list_item_title_name));

		Steps.clickRow(select, 0);
		Intent groups = shadowOf(select).getNextStartedActivity();
		assertEquals(GameGroupsActivity.class.getName(), groups.getComponent().getClassName());
		// A row opens the game's groups, keyed by the gameid createGame returned. The scoring
		// button instead opens the group being recorded, keyed by groupid.
		assertEquals(game[0], groups.getStringExtra("gameid"));

		select.findViewById(R.id.scoring_btn).performClick();
		Intent scoring = shadowOf(select).getNextStartedActivity();
		assertEquals(GameScoreActivity.class.getName(), scoring.getComponent().getClassName());
		assertEquals(game[1], scoring.getStringExtra("groupid"));
	}

	@Test
	public void noRunningGamesAreToldSo() {
		// A caddie who serves at no course (other tests play at every course of the shared server).
		Activity home = AppHost.signedInHome("13700090014", "quiet", null);
		home.findViewById(R.id.home_select_score_btn).performClick();
		Activity select = AppHost.next(home);
		AppHost.waitFor(() -> Steps.footer(select).equals("没有正在进行的比赛"));
	}
}
