/*
 * Checks Home's entries for a signed-in caddie. The scoring button shows only while the server
 * names a game the caddie is recording. Every other button and function-grid cell must start its
 * own screen. The click helper performs one click and takes the next intent Robolectric recorded,
 * so each assertion reads exactly what that click started, or null if it started nothing.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.CheckInActivity;
import com.solrenor.caddie.ui.InviteMessageActivity;
import com.solrenor.caddie.ui.RankMenuActivity;
import com.solrenor.caddie.ui.WebViewActivity;
import com.solrenor.caddie.ui.game.CreateGameActivity;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.ui.game.SelectScoreActivity;
import com.solrenor.caddie.ui.setting.SettingsActivity;
import com.solrenor.caddie.ui.user.PersonCenterActivity;
import com.solrenor.caddie.ui.wallet.MyWalletActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	private static Intent click(Activity home, View button) {
		// getNextStartedActivity also removes the intent it returns. A screen started by an
		// earlier click therefore cannot be mistaken for this click's result.
		button.performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeShowsTheGameBeingRecordedAndOpensEachEntry() {
		final Activity home = AppHost.signedInHome("13700090001", "home");
		final View scoring = home.findViewById(R.id.home_scoring_btn);
		// A fresh caddie has no game being recorded, so the button starts hidden.
		assertEquals(View.GONE, scoring.getVisibility());
		String[] game = Steps.createGame(UserSession.getUid(home), "home", null);

		// Back on Home (as from another screen), the server names the game being recorded.
		Steps.returnTo(home);
		AppHost.waitFor(() -> scoring.getVisibility() == View.VISIBLE);
		Intent intent = click(home, scoring);
		assertEquals(GameScoreActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(game[0], intent.getStringExtra("gameid"));
		// The scoring screen needs both ids from createGame: the gameid and the groupid of the
		// caddie's group.
		assertEquals(game[1], intent.getStringExtra("groupid"));

		assertEquals(InviteMessageActivity.class.getName(),
				click(home, home.findViewById(R.id.home_score_invitation_btn)).getComponent().getClassName());
		assertEquals(SelectScoreActivity.class.getName(),
				click(home, home.findViewById(R.id.home_select_score_btn)).getComponent().getClassName());
		assertEquals(CreateGameActivity.class.getName(),
				click(home, home.findViewById(R.id.home_immediately_score_btn)).getComponent().getClassName());
		// Grid positions 0 to 5 map in this order to these screens. The loop fails at the first
		// cell that starts another screen.
		Class<?>[] grid = { CheckInActivity.class, RankMenuActivity.class, WebViewActivity.class,
				PersonCenterActivity.class, MyWalletActivity.class, SettingsActivity.class };
		SudokuView functions = (SudokuView) home.findViewById(R.id.home_function_layout);
		for (int i = 0; i < grid.length; i++) {
			intent = click(home, functions.getChildAt(i));
			assertEquals(grid[i].getName(), intent.getComponent().getClassName());
		}
		// The reward page is the API's own page.
		assertEquals(AppHost.server().baseUrl() + "caddie/get_reward_html/",
				click(home, functions.getChildAt(2)).getStringExtra("url"));

		// Once the game has ended, Home no longer offers it.
		Steps.finishGame(UserSession.getUid(home), game);
		// After the game is finished on the server, pausing and resuming makes Home ask the server
		// again, and the button hides.
		Steps.returnTo(home);
		AppHost.waitFor(() -> scoring.getVisibility() == View.GONE);
		// The hidden button's click is expected to start nothing.
		assertNull(click(home, scoring));
	}
}
