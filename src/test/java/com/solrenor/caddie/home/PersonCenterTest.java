/*
 * Tests the person centre's edits and counts against the shared test server. The cover test
 * answers a gallery pick with a real JPEG and checks that the uploaded cover serves the same
 * bytes. The profile test changes the nickname, gender and course through their edit screens and
 * then reads the user's record from the server. The count tests check the centre's totals and the
 * paging of developed users (20 per page). The last test checks player search paging and adding a
 * found player. Results of screens started for a result are handed back with Steps.returnResult,
 * in the order the screens were opened.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.EditTextActivity;
import com.solrenor.caddie.ui.game.CourseEditActivity;
import com.solrenor.caddie.ui.user.DevelopUserListActivity;
import com.solrenor.caddie.ui.user.PersonCenterActivity;
import com.solrenor.caddie.ui.user.PlayerDetailActivity;
import com.solrenor.caddie.ui.user.PlayerListActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest extends AppTest {

	/**
	 * Grid child 3 opens the person centre. The instanceof check fails here, rather than later, if
	 * the grid order changes.
	 */
	private static Activity personCenter(Activity home) {
		((SudokuView) home.findViewById(R.id.home_function_layout)).getChildAt(3).performClick();
		Activity center = AppHost.next(home);
		assertTrue(center instanceof PersonCenterActivity);
		return center;
	}

	private static String shown(Activity center, int id) {
		// The centre's fields are not list rows, so the text is found by id anywhere in the
		// window.
		return Steps.text(center.getWindow().getDecorView(), id);
	}

	@Test
	public void photoFromTheGalleryBecomesTheCover() throws Exception {
		Activity center = personCenter(AppHost.signedInHome("13700090051", "photo"));
		center.findViewById(R.id.personal_center_user_image_btn).performClick();
		// The cover button opens a popup whose first child is a ListView. Item 0 is expected to
		// start a gallery pick.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
		items.performItemClick(null, 0, items.getItemIdAtPosition(0));
		Intent pick = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The gallery answers with a picture the phone keeps in its media store.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 4 by 4 RGB image encoded as JPEG gives real picture bytes to compare after the upload.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		byte[] picture = jpeg.toByteArray();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Inserting into the media store gives a content Uri and a row whose DATA column names a
		// file path. The bytes are written to that path, after creating its directories, so the
		// picture can be read through the path.
		Uri uri = center.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor row = center.getContentResolver().query(uri, null, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), picture);
		}
		// The old cover is kept because the upload and the session update come only after the
		// server answers. The wait below ends once the cover changes.
		final String cover = UserSession.getCover(center);
		// receiveResult hands the pick intent back to the centre with RESULT_OK and the picture's
		// Uri, as the gallery would.
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		AppHost.waitFor(() -> !UserSession.getCover(center).equals(cover));
		// The new cover URL must serve exactly the bytes written, so the uploaded file is expected
		// unchanged.
		try (InputStream in = new URL(UserSession.getCover(center)).openStream()) {
			assertArrayEquals(picture, in.readAllBytes());
		}
	}

	@Test
	public void nicknameGenderAndCourseAreChangedOnTheServer() {
		final Activity center = personCenter(AppHost.signedInHome("13700090052", "oldname"));
		center.findViewById(R.id.personal_center_realname_btn).performClick();
		Activity edit = AppHost.next(center);
		assertTrue(edit instanceof EditTextActivity);
		((EditText) edit.findViewById(R.id.edit_text_id)).setText("newname");
		((EditTextActivity) edit).rightButton.performClick();
		Steps.returnResult(center, edit);
		AppHost.waitFor(() -> shown(center, R.id.personal_center_realname).equals("newname"));

		center.findViewById(R.id.personal_center_sex_btn).performClick();
		AlertDialog genders = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Gender item 1 is expected to show 女 and to be stored on the server as gender 1.
		genders.getListView().performItemClick(null, 1, 1);
		AppHost.waitFor(() -> shown(center, R.id.personal_center_sex).equals("女"));

		center.findViewById(R.id.personal_center_course_btn).performClick();
		Activity courseEdit = AppHost.next(center);
		assertTrue(courseEdit instanceof CourseEditActivity);
		courseEdit.findViewById(R.id.course_edit_course_btn).performClick();
		final Activity courses = AppHost.next(courseEdit);
		// The list comes with the server's answer.
		AppHost.waitFor(() -> courses.findViewById(R.id.courselistview) != null
				&& ((ListView) courses.findViewById(R.id.courselistview)).getAdapter().getCount() > 3);
		ListView list = (ListView) courses.findViewById(R.id.courselistview);
		// The second course: 东郊林地高尔夫俱乐部.
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		// The course list returns its pick to the course edit screen that started it, not to the
		// centre.
		Steps.returnResult(courseEdit, courses);
		((EditText) courseEdit.findViewById(R.id.course_edit_caddienum_content)).setText("52");
		((CourseEditActivity) courseEdit).rightButton.performClick();
		// The edit screen finishes only after the server accepts the change, so its result is
		// passed on only once it is finishing.
		AppHost.waitFor(courseEdit::isFinishing);
		Steps.returnResult(center, courseEdit);
		// The centre shows the course name followed by the caddie number entered on the edit
		// screen.
		assertEquals("东郊林地高尔夫俱乐部[球童号52]", shown(center, R.id.personal_center_course));

		// The record is read directly from the server. The info string is the assertion message,
		// so a failure prints the whole answer.
		String info = AppHost.server().call(UserSession.getUid(center), "user/info/");
		assertTrue(info, info.contains("\"nickname\":\"newname\"") && info.contains("\"gender\":1")
				&& info.contains("\"domain\":\"2\"") && info.contains("\"sno\":\"52\""));
	}

	@Test
	public void recordedGamesAndDevelopedUsersAreCountedAndListed() {
		Activity home = AppHost.signedInHome("13700090053", "developer");
		int caddie = UserSession.getUid(home);
		// Two finished games give the centre's game count of two.
		Steps.finishGame(caddie, Steps.createGame(caddie, "dev1", null));
		Steps.finishGame(caddie, Steps.createGame(caddie, "dev2", null));
		for (int i = 1; i <= 21; i++) {
			// The mobiles run from 13700090611 to 13700090631. The last one, i = 21, is the newest
			// and heads the list.
			Steps.developPlayer(caddie, "dev球员" + i, "137000906" + (10 + i));
		}
		final Activity center = personCenter(home);
		AppHost.waitFor(() -> shown(center, R.id.personal_center_develop_user_num).equals("21人"));
		assertEquals("(2场)", shown(center, R.id.personal_center_gamed));

		center.findViewById(R.id.personal_center_develop_user_btn).performClick();
		final Activity list = AppHost.next(center);
		assertTrue(list instanceof DevelopUserListActivity);
		// Developed users come 20 per page: 20 + 2 at first, then 21 + 2 after scrolling, with row
		// 20 holding the first player entered.
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 20 + 2);
		assertEquals("加载更多", Steps.footer(list));
		// Newest first.
		assertEquals("dev球员21", Steps.text(Steps.row(list, 0), R.id.develop_user_item_nickname));
		assertEquals("13700090631", Steps.text(Steps.row(list, 0), R.id.develop_user_item_mobile));
		Steps.scrollToEnd(list);
		AppHost.waitFor(() -> Steps.list(list).getAdapter().getCount() == 21 + 2);
		assertEquals("", Steps.footer(list));
		assertEquals("dev球员1", Steps.text(Steps.row(list, 20), R.id.develop_user_item_nickname));
	}

	@Test
	public void playersFoundBySearchAreListedPageByPageAndAddedFromTheirDetail() {
		Activity home = AppHost.signedInHome("13700090054", "searcher");
		for (int i = 1; i <= 21; i++) {
			// 21 users whose nicknames contain the search text, so the result fills a page of 20
			// plus one more row.
			AppHost.server().addUser("137000907" + (10 + i), "secret1", "球友九" + i, null, null);
		}
		home.findViewById(R.id.home_immediately_score_btn).performClick();
		Activity create = AppHost.next(home);
		create.findViewById(R.id.create_game_select_player_layout).performClick();
		Activity select = AppHost.next(create);
		((EditText) select.findViewById(R.id.search_edit_text)).setText("球友九");
		select.findViewById(R.id.search_btn).performClick();
		// The search starts the player list only after the server answers, so the test waits until
		// an activity has been started.
		AppHost.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		final Activity players = AppHost.next(select);
		assertTrue(players instanceof PlayerListActivity);
		AppHost.waitFor(() -> Steps.list(players).getAdapter().getCount() == 20 + 2);
		assertEquals("加载更多", Steps.footer(players));
		Steps.scrollToEnd(players);
		AppHost.waitFor(() -> Steps.list(players).getAdapter().getCount() == 21 + 2);
		assertEquals("", Steps.footer(players));

		// Row 20 is the 21st found player, who arrived with the second page.
		Steps.clickRow(players, 20);
		Activity detail = AppHost.next(players);
		assertTrue(detail instanceof PlayerDetailActivity);
		assertEquals("球友九21", shown(detail, R.id.markname));
		// Adding from the detail screen returns a result to the player list, which is expected to
		// finish and pass the player on to the selection screen.
		detail.findViewById(R.id.add_btn).performClick();
		Steps.returnResult(players, detail);
		assertTrue(players.isFinishing());
		Steps.returnResult(select, players);
		ListView chosen = (ListView) select.findViewById(R.id.refresh_listview_layout);
		// The chosen list's adapter is expected to hold three positions besides the players. One
		// added player therefore leaves count - 3 equal to 1, at adapter position 2.
		assertEquals(1, chosen.getAdapter().getCount() - 3);
		assertEquals("球友九21", Steps.text(chosen.getAdapter().getView(2, null, chosen), R.id.nickname));
	}
}
