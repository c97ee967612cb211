/*
 * Drives the score screen through Scoring to check the stroke path from end to end. Each pick
 * shows in the totals column, is stored on the device, is uploaded in batches and appears on the
 * server's board. An upload that fails stays pending until a later open of the game sends it. A
 * reopened cell restores its wheels. An invited caddie accepts a game from the invitation list and
 * then confirms to score it.
 */
package com.solrenor.caddie.score;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.response.CreateGameResponse;
import com.solrenor.caddie.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameScoreTest extends AppTest {

	@Test
	public void strokesOfTwoHolesForTwoPlayersAreStoredUploadedAndTotalled() {
		final Scoring s = new Scoring().start("13600080001");
		s.enter(1, 1, 5);
		s.enter(1, 2, 3);
		s.enter(2, 1, 4);
		s.enter(2, 2, 5);
		// strokes / putts (2 a hole, the picker's default) / over par; holes 1 and 2 are par 4
		assertEquals("9/4/1", s.totals(1));
		assertEquals("8/4/0", s.totals(2));

		// When no row is pending, every stored row has been uploaded.
		AppHost.waitFor(() -> s.stored(true).isEmpty());
		List<GameScoreUploadItemBean> rows = s.stored(false);
		assertEquals(4, rows.size());
		// The row carries the position handed to the location shadow in the Scoring constructor.
		assertEquals(40.22, rows.get(0).latitude, 0.001);
		// Board row 1 is the first player and row 2 the second; p2 and p3 hold holes 1 and 2, and
		// p20 the total. For example, 张三 has 5 + 4 = 9 and 李四 has 3 + 5 = 8.
		List<ScoreComplexBean> board = s.server().score_complex;
		assertEquals("张三", board.get(1).p1.nickname);
		assertEquals(5, board.get(1).p2.gross);
		assertEquals(4, board.get(1).p3.gross);
		assertEquals(9, board.get(1).p20.gross);
		assertEquals(3, board.get(2).p2.gross);
		assertEquals(5, board.get(2).p3.gross);
		assertEquals(8, board.get(2).p20.gross);
	}

	@Test
	public void aBatchSendsOnlyTheRowsNotYetUploaded() {
		final Scoring s = new Scoring().start("13600080002");
		s.enter(1, 1, 5);
		// Each wait lets one batch finish before the next entry, so the second batch can only hold
		// the row for hole 2.
		AppHost.waitFor(() -> s.stored(true).isEmpty());
		s.enter(2, 1, 4);
		AppHost.waitFor(() -> s.stored(true).isEmpty());

		List<Map<String, String>> sent = new Gson().fromJson(
				AppHost.server().lastCall("caddie/batch_update_score/").get("score"),
				new TypeToken<List<Map<String, String>>>() {
				}.getType());
		// One row in the last batch shows that the hole-1 row uploaded earlier is not sent again,
		// though it still stands on the server.
		assertEquals(1, sent.size());
		assertEquals("1102", sent.get(0).get("holeid"));
		assertEquals(5, s.server().score_complex.get(1).p2.gross);
	}

	/** With the server unreachable the row stays on the device, not marked; opening the game again sends it. */
	@Test
	public void aFailedUploadIsKeptAndSentAgainLater() throws IOException {
		final Scoring s = new Scoring().start("13600080003");
		// Uploads queue on a paused executor and run only when runAll is called, so the failing
		// attempt happens at a known point.
		PausedExecutorService uploads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(uploads);
		String server = PrefsHelper.getString(s.context, "api_base_url", null);
		int closed;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so the upload's connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		PrefsHelper.putString(s.context, "api_base_url", "http://127.0.0.1:" + closed + "/x2/");

		s.enter(1, 1, 5);
		uploads.runAll();
		AppHost.idleFor(100);
		// The failed row is still pending on the device, and the server's hole 1 still shows 0.
		assertEquals(1, s.stored(true).size());
		assertEquals(0, s.server().score_complex.get(1).p2.gross);

		PrefsHelper.putString(s.context, "api_base_url", server);
		// Leaving the screen and opening it again from Home makes the app send the pending row to
		// the restored server.
		s.screen.findViewById(R.id.leftbutton).performClick();
		s.open();
		AppHost.waitFor(() -> s.stored(true).isEmpty());
		assertEquals(5, s.server().score_complex.get(1).p2.gross);
	}

	@Test
	public void aRecordedHoleReopensWithItsStrokesAndDirection() {
		final Scoring s = new Scoring().start("13600080004");
		s.enter(1, 1, 6, 2);
		AppHost.waitFor(() -> s.stored(true).isEmpty());
		assertEquals("RIGHT", s.server().score_complex.get(1).p2.direction);

		// Tapping the same cell reopens its picker with the wheels set to the stored 6 strokes and
		// direction 2.
		View picker = s.picker(1, 1);
		assertEquals(6, ((WheelView) picker.findViewById(R.id.game_score_device_gross_wheel)).getSeletedIndex());
		assertEquals(2, ((WheelView) picker.findViewById(R.id.game_score_device_direction_wheel)).getSeletedIndex());
	}

	@Test
	public void anInvitedCaddieAcceptsThenConfirmsToScoreTheGroup() {
		final Scoring s = new Scoring();
		s.home = AppHost.signedInHome("13600080009", "小赵");
		// A second user creates the game and names the signed-in caddie's uid in caddies, which
		// puts an invitation in that caddie's list.
		int creator = AppHost.server().addUser("13600080010", "secret1", "老钱", "1", "0010");
		CreateGameResponse game = new Gson().fromJson(AppHost.server().call(creator, "caddie/create_game/", "courseid",
				"1", "court_info", "11,12", "attenders", "[{\"nickname\":\"王五\",\"tland\":\"BLUE\"}]", "caddies",
				String.valueOf(UserSession.getUid(s.context))), CreateGameResponse.class);
		s.gameId = game.gameid;
		s.groupId = game.groupid;
		s.home.findViewById(R.id.home_score_invitation_btn).performClick();
		final Activity invitations = AppHost.next(s.home);
		final ListView list = (ListView) invitations.findViewById(R.id.refresh_listview_layout);
		// The adapter must hold three items; the item at position 1 is the invitation whose accept
		// button is tapped.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 1 + 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.invite_message_item_accept_btn).performClick();
		AppHost.waitFor(() -> Scoring.text(list.getAdapter().getView(1, null, list),
				R.id.invite_message_item_game_status).equals("记分中"));

		// Home is started again so that its scoring entry leads to the accepted game.
		s.home = AppHost.startApp();
		s.open();
		final TextView confirm = (TextView) s.screen.findViewById(R.id.scoring_confirm_score_btn);
		assertEquals("为比赛记分", confirm.getText().toString());
		confirm.performClick();
		Scoring.ok();
		// After the OK, the server records caddie_score_status 1 and the confirm button is hidden.
		AppHost.waitFor(() -> s.server().caddie_score_status == 1);
		AppHost.waitFor(() -> confirm.getVisibility() == View.GONE);
	}
}
