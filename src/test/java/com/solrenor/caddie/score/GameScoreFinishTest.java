/*
 * Runs a two-hole game to its end: once the rows are uploaded, the menu's finish item and its OK
 * dialog close the score screen, and the server's first group then reports status 4. The next
 * screen lists both players with the first player's total. It rejects a seven-digit mobile and
 * sends the score to an eleven-digit one, which the server then holds for the game.
 */
package com.solrenor.caddie.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.response.GameEndPlayerListResponse;
import com.solrenor.caddie.ui.game.GameScoreFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScoreFinishTest extends AppTest {

	@Test
	public void aConfirmedGameListsItsPlayersAndSendsTheScoreToAKeptMobile() {
		final Scoring s = new Scoring().start("13600080005");
		s.enter(1, 1, 5);
		s.enter(1, 2, 4);
		// The game is finished only after no row is pending, so the server already holds every
		// entered stroke.
		AppHost.waitFor(() -> s.stored(true).isEmpty());

		s.menu("完成记分");
		Scoring.ok();
		AppHost.waitFor(() -> s.screen.isFinishing());
		assertEquals(4, s.server().groupinfo.get(0).group_start_status);

		final Activity finish = AppHost.next(s.screen);
		assertTrue(finish instanceof GameScoreFinishActivity);
		// The list is filled from the server, so the test waits for the second player's name
		// before it reads the first row.
		AppHost.waitFor(() -> AppHost.texts(finish).contains("李四"));
		assertEquals("张三", Scoring.text(finish.getWindow().getDecorView(), R.id.nickname));
		// Only hole 1 was scored, so 张三's total is the 5 entered for him.
		assertEquals("5", Scoring.text(finish.getWindow().getDecorView(), R.id.total_score));

		EditText mobile = (EditText) finish.findViewById(R.id.phone_edit_view);
		mobile.setText("1391234");
		finish.findViewById(R.id.send_btn).performClick();
		// The seven-digit number is refused with a toast, and nothing is sent for it.
		assertEquals("手机号格式输入错误", ShadowToast.getTextOfLatestToast());
		mobile.setText("13912345678");
		finish.findViewById(R.id.send_btn).performClick();
		AppHost.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		GameEndPlayerListResponse players = (GameEndPlayerListResponse) JsonUtils.fromJson(
				AppHost.server().call(UserSession.getUid(finish), "caddie/get_game_end_player_info_list/", "gameid", s.gameId),
				GameEndPlayerListResponse.class);
		assertEquals("13912345678", players.caddie_register_users_info_list.get(0).mobile);
	}
}
