/*
 * Covers the score invitations another caddie sends. Rows are listed newest first, and each row
 * has buttons to accept, ignore or score. The accept and ignore choices must be kept by the
 * server, so a reload shows them and Home then offers the accepted game. The second test checks
 * the empty-list footer and paging by 15. Games are created on the server through Steps while the
 * screens are driven by clicks. Each change that depends on a server answer is awaited with
 * AppHost.waitFor.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.InviteMessageActivity;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.ui.game.ScoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTest {

	private static Activity invitations(Activity home) {
		home.findViewById(R.id.home_score_invitation_btn).performClick();
		return AppHost.next(home);
	}

	@Test
	public void acceptIgnoreAndOpenInvitations() {
		Activity home = AppHost.signedInHome("13700090021", "invited");
		// Steps.createGame takes invited caddie ids as text, so the uid is turned into a string
		// once.
		String me = String.valueOf(UserSession.getUid(home));
		int other = AppHost.server().addUser("13700090022", "secret1", "老周", "1", "0022");
		// Games are created in the order ignored, accepted, finished, and the last is finished at
		// once. Listed newest first, rows 0, 1 and 2 therefore hold the finished, accepted and
		// ignored invitations.
		Steps.createGame(other, "ignored", me);
		String[] accepted = Steps.createGame(other, "accepted", me);
		Steps.finishGame(other, Steps.createGame(other, "finished", me));

		final Activity list = invitations(home);
		assertTrue(list instanceof InviteMessageActivity);
		// Three invitations plus header and footer make 5.
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 3 + 2);
		// Newest first: the finished game, then the two open invitations.
		View finished = Steps.row(list, 0);
		assertEquals("老周 邀请你记分", Steps.text(finished, R.id.invite_message_item_title));
		assertEquals("完成记分", Steps.text(finished, R.id.invite_message_item_game_status));
		// The time is expected as year, month and day, then a 12-hour time with a morning or
		// afternoon mark and two-digit fields.
		assertTrue(Steps.text(finished, R.id.invite_message_item_time).matches("\\d{4}年\\d{2}月\\d{2}日 [上下]午\\d{2}:\\d{2}"));
		// The finished game's row, recycled for an open invitation, no longer opens the finished game.
		Steps.list(list).getAdapter().getView(1 + 1, finished, Steps.list(list)).performClick();
		assertNull(shadowOf(list).peekNextStartedActivity());
		assertEquals(View.VISIBLE, Steps.row(list, 1).findViewById(R.id.invite_message_item_accept_or_ignore_layout)
				.getVisibility());

		Steps.row(list, 1).findViewById(R.id.invite_message_item_accept_btn).performClick();
		// The status changes only after the server answers the accept, hence the wait. The same
		// holds for the ignore below.
		AppHost.waitFor(() -> Steps.text(Steps.row(list, 1), R.id.invite_message_item_game_status).equals("记分中"));
		Steps.row(list, 2).findViewById(R.id.invite_message_item_ignore_btn).performClick();
		AppHost.waitFor(() -> Steps.text(Steps.row(list, 2), R.id.invite_message_item_game_status).equals("已忽略"));

		// The accepted row's score button opens scoring for that game's group.
		Steps.row(list, 1).findViewById(R.id.invite_message_item_score).performClick();
		Intent score = shadowOf(list).getNextStartedActivity();
		assertEquals(GameScoreActivity.class.getName(), score.getComponent().getClassName());
		assertEquals(accepted[1], score.getStringExtra("groupid"));
		// The finished invitation's row opens its score detail.
		Steps.row(list, 0).performClick();
		assertEquals(ScoreDetailActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// Coming back, the list shows what the server kept, and Home offers the accepted game.
		Steps.returnTo(list);
		// Pause and resume reload the list from the server. The ignored status must survive that
		// reload.
		AppHost.waitFor(() -> Steps.text(Steps.row(list, 2), R.id.invite_message_item_game_status).equals("已忽略"));
		final View scoring = home.findViewById(R.id.home_scoring_btn);
		Steps.returnTo(home);
		// Home learns of the accepted game only when it resumes and asks the server.
		AppHost.waitFor(() -> scoring.getVisibility() == View.VISIBLE);
		scoring.performClick();
		assertEquals(accepted[0], shadowOf(home).getNextStartedActivity().getStringExtra("gameid"));
	}

	@Test
	public void invitationsStartEmptyAndLoadPageByPage() {
		Activity home = AppHost.signedInHome("13700090023", "paged");
		String me = String.valueOf(UserSession.getUid(home));
		final Activity list = invitations(home);
		// Before any invitation exists, the footer shows the no-invitations text.
		AppHost.waitFor(() -> Steps.footer(list).equals("您没有记分邀请"));

		int other = AppHost.server().addUser("13700090024", "secret1", "老吴", "1", "0024");
		for (int i = 1; i <= 16; i++) {
			Steps.createGame(other, "inv" + i, me);
		}
		// The list reloads only on resume, so the invitations created after the first load appear
		// only after returnTo.
		Steps.returnTo(list);
		// Sixteen invitations at 15 per page give 15 + 2 first, then 16 + 2 after scrolling.
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 15 + 2);
		assertEquals("加载更多", Steps.footer(list));
		Steps.scrollToEnd(list);
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 16 + 2);
		assertEquals("", Steps.footer(list));
	}
}
