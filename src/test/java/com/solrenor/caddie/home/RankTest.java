/*
 * Checks the three caddie rankings reached from the grid's rank menu. Three caddies are given
 * different numbers of developed players and finished games, then each checks in once, which also
 * gives them different money totals. Each ranking screen is opened from the menu. Its rows are
 * filtered to these caddies and compared in order, so other caddies of the shared server do not
 * disturb the check.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.RankActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankTest extends AppTest {

	/** Opens one ranking from the menu and returns its rows of the three caddies as "nickname num". */
	private static List<String> ranking(Activity menu, int button) {
		menu.findViewById(button).performClick();
		final Activity rank = AppHost.next(menu);
		assertTrue(rank instanceof RankActivity);
		// A count above 2 means ranking rows have arrived besides the header and footer.
		AppHost.waitFor(() -> Steps.list(rank).getAdapter().getCount() > 2);
		List<String> rows = new ArrayList<String>();
		// Only rows whose nickname starts with "rank" are kept, which drops the other caddies of
		// the shared server while keeping the ranking's order.
		for (int i = 0; i < Steps.list(rank).getAdapter().getCount() - 2; i++) {
			String nickname = Steps.text(Steps.row(rank, i), R.id.rank_list_item_nickname);
			if (nickname.startsWith("rank")) {
				rows.add(nickname + " " + Steps.text(Steps.row(rank, i), R.id.rank_list_item_score));
			}
		}
		return rows;
	}

	@Test
	public void theThreeRankingsOrderCaddiesByWhatTheyDid() {
		Activity home = AppHost.signedInHome("13700090031", "rankA");
		int a = UserSession.getUid(home);
		int b = AppHost.server().addUser("13700090032", "secret1", "rankB", "1", "0032");
		int c = AppHost.server().addUser("13700090033", "secret1", "rankC", "2", "0033");
		// Each of the three leads one ranking; none is zero, so others of the shared server cannot tie with them.
		int[] caddies = { a, b, c };
		// Pairs of {players developed, games recorded}: A has 1 and 3, B has 3 and 1, C has 2 and
		// 2.
		int[][] developedAndRecorded = { { 1, 3 }, { 3, 1 }, { 2, 2 } };
		for (int k = 0; k < 3; k++) {
			for (int i = 0; i < developedAndRecorded[k][0]; i++) {
				// The digits k and i keep each mobile distinct. For example, k = 1 and i = 2 give
				// 13700090312.
				Steps.developPlayer(caddies[k], "rank的球员", "137000903" + k + i);
			}
			for (int i = 0; i < developedAndRecorded[k][1]; i++) {
				Steps.finishGame(caddies[k], Steps.createGame(caddies[k], "rank", null));
			}
			// 5 yuan for each player brought in, and 5 for the first check-in at a course.
			AppHost.server().call(caddies[k], "caddie/caddie_checkin/");
		}

		((SudokuView) home.findViewById(R.id.home_function_layout)).getChildAt(1).performClick();
		Activity menu = AppHost.next(home);
		assertEquals(List.of("rankB 3", "rankC 2", "rankA 1"), ranking(menu, R.id.ranking_menu_develop_players_btn));
		assertEquals(List.of("rankA 3", "rankC 2", "rankB 1"), ranking(menu, R.id.ranking_menu_record_game_num_btn));
		// Money is 5 per developed player plus 5 for the check-in: A 1×5+5 = 10, B 3×5+5 = 20, C
		// 2×5+5 = 15.
		assertEquals(List.of("rankB 20", "rankC 15", "rankA 10"), ranking(menu, R.id.ranking_menu_get_money_btn));
	}
}
