/*
 * Drives game creation through the app's screens against the local ApiServer. Each step opens the
 * next screen with AppHost.next, acts on its views, and hands a finished screen's result back with
 * returnTo, innermost screen first. Results are checked on screen through AppHost.texts and
 * toasts, and on the server by calling its API as a user. The tests cover a full game with players
 * and a caddie, paging of the player and course lists, picking the caddie's course, and the
 * refusals before a game can start.
 */
package com.solrenor.caddie.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.ui.game.CourseListActivity;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import caddie.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CreateGameTest extends AppTest {

	/** Hands the result that child finished with to parent, which started it for a result. */
	static void returnTo(Activity parent, Activity child) {
		// The child's own start intent stands in as the request. Call this only after the child
		// has finished and set its result, and in nesting order, with the child handed back before
		// its parent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Opens the half-course screen, picks the first half-course in front and the second behind. */
	static void pickHalfCourses(Activity create) {
		create.findViewById(R.id.create_game_select_court).performClick();
		Activity half = AppHost.next(create);
		final LinearLayout front = half.findViewById(R.id.halp_place_court_before_container);
		// Half-courses arrive from the server, so at least two front entries are awaited before
		// the first one is picked.
		AppHost.waitFor(() -> front.getChildCount() > 1);
		front.getChildAt(0).performClick();
		((LinearLayout) half.findViewById(R.id.halp_place_court_after_container)).getChildAt(1).performClick();
		((BaseTitleActivity) half).rightButton.performClick();
		// The title bar's right button above confirms the picks and finishes the screen, whose
		// result then goes back to the create screen.
		returnTo(create, half);
	}

	/** Opens the hand entry of the player screen and adds the nickname. */
	static Activity addByHand(Activity select, String nickname) {
		select.findViewById(R.id.select_from_hand_btn).performClick();
		Activity hand = AppHost.next(select);
		((EditText) hand.findViewById(R.id.select_player_hand_nickname_edit)).setText(nickname);
		hand.findViewById(R.id.select_player_hand_add_btn).performClick();
		// A refused entry keeps the hand screen open, and then no result is handed back; the
		// screen is returned so callers can check that.
		if (hand.isFinishing()) {
			returnTo(select, hand);
		}
		return hand;
	}

	@Test
	public void createGameWithTwoPlayersAndACaddie() {
		ApiServer server = AppHost.server();
		// Adds a second caddie of course 5 with number 7002. The three users after it have no
		// course or number and act as plain players.
		int caddie = server.addUser("13710070002", "secret1", "柯七", "5", "7002");
		server.addUser("13910070001", "secret1", "司马七一", null, null);
		server.addUser("13910070002", "secret1", "司马七二", null, null);
		int scanned = server.addUser("13910070003", "secret1", "扫码七", null, null);
		// The signed-in caddie also belongs to course 5.
		Activity home = AppHost.signedInHome("13710070001", "周七", "5");
		home.findViewById(R.id.home_immediately_score_btn).performClick();
		Activity create = AppHost.next(home);
		pickHalfCourses(create);

		create.findViewById(R.id.create_game_rule_state).performClick();
		Activity rules = AppHost.next(create);
		// Picks position 1 in the rule list; the game later reports gamerule 1.
		shadowOf((ListView) rules.findViewById(R.id.itemlistview)).performItemClick(1);
		returnTo(create, rules);
		((EditText) create.findViewById(R.id.create_game_mark).findViewById(R.id.list_item_content_edit)).setText("七号局");

		// a search with two matches lists them; the second is added from its detail
		create.findViewById(R.id.create_game_select_player_layout).performClick();
		final Activity select = AppHost.next(create);
		((EditText) select.findViewById(R.id.search_edit_text)).setText("司马七");
		select.findViewById(R.id.search_btn).performClick();
		// The search answer arrives off the main thread, and the result list opens as its own
		// screen.
		AppHost.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		Activity list = AppHost.next(select);
		final ListView found = list.findViewById(R.id.refresh_listview_layout);
		// Waits for exactly two rows between headers and footers: the two players whose nickname
		// contains the search text.
		AppHost.waitFor(() -> found.getAdapter().getCount() == found.getHeaderViewsCount() + 2 + found.getFooterViewsCount());
		// Header count plus 1 selects the second match.
		shadowOf(found).performItemClick(found.getHeaderViewsCount() + 1);
		Activity detail = AppHost.next(list);
		detail.findViewById(R.id.add_btn).performClick();
		// Results go back innermost first: detail to list, then list to player selection.
		returnTo(list, detail);
		returnTo(select, list);

		// the QR code of a player: the scanned text is looked up as the app does
		select.findViewById(R.id.select_from_qrcode_btn).performClick();
		final Activity camera = AppHost.next(select);
		// The scan screen holds a field and a button under its content root, and the field's text
		// is handled as the scanned code, for example uid=42.
		ViewGroup fields = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) fields.getChildAt(0)).setText("uid=" + scanned);
		fields.getChildAt(1).performClick();
		// The server answers the lookup, and the screen finishes once the player is added.
		AppHost.waitFor(camera::isFinishing);
		returnTo(select, camera);
		// Back leaves player selection and still hands the chosen players to the create screen.
		select.onBackPressed();
		returnTo(create, select);

		((LinearLayout) create.findViewById(R.id.create_game_select_caddie_content)).getChildAt(1).performClick();
		// Slot 0 of the caddie row holds the signed-in caddie, as the caddies extra later begins
		// with that uid; slot 1 opened this picker.
		Activity caddies = AppHost.next(create);
		final ListView caddieList = caddies.findViewById(R.id.select_caddie_listview);
		// Waits for at least two entries past the headers.
		AppHost.waitFor(() -> caddieList.getAdapter().getCount() > caddieList.getHeaderViewsCount() + 1);
		ListAdapter adapter = caddieList.getAdapter();
		// Only data rows are visited, so headers and footers are skipped. The matching row is
		// built by getView with no recycled view, and its checkbox is clicked there.
		for (int i = caddieList.getHeaderViewsCount(); i < adapter.getCount() - caddieList.getFooterViewsCount(); i++) {
			if (((CaddieBean) adapter.getItem(i)).id == caddie) {
				adapter.getView(i, null, caddieList).findViewById(R.id.select_caddie_item_checkbox).performClick();
			}
		}
		caddies.findViewById(R.id.select_caddie_bottom_confirm_btn).performClick();
		returnTo(create, caddies);
		// Both picked half-courses, the rule, the two players and both caddies now show on the
		// create screen.
		assertTrue(AppHost.texts(create).containsAll(Arrays.asList("A场,B场", "比洞赛", "司马七二", "扫码七", "周七", "柯七")));
		// the picker left with Back, from the caddie row and from an empty slot, keeps the caddies
		for (View opener : new View[] { create.findViewById(R.id.create_game_select_caddie_layout),
				((LinearLayout) create.findViewById(R.id.create_game_select_caddie_content)).getChildAt(2) }) {
			// Leaving the picker with Back, whether it was opened from the caddie row or from
			// empty slot 2, must keep the chosen caddies; the caddies extra checks this.
			opener.performClick();
			Activity cancelled = AppHost.next(create);
			cancelled.onBackPressed();
			returnTo(create, cancelled);
		}

		create.findViewById(R.id.create_game_confirm_btn).performClick();
		// Holds the signed-in uid, then the picked caddie, joined by a comma: uids 12 and 7 give
		// 12,7.
		assertEquals(UserSession.getUid(home) + "," + caddie,
				shadowOf(create).peekNextStartedActivity().getStringExtra("caddies"));
		final Activity tees = AppHost.next(create);
		((LinearLayout) tees.findViewById(R.id.select_tland_list_layout)).getChildAt(0).findViewById(R.id.selecttland)
				.performClick();
		// The tee picker opens as a popup window, so its icons are read from the latest popup.
		final LinearLayout teeIcons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tlandlayout);
		// Waits for all five tee icons to load before the third one, at index 2, is picked.
		AppHost.waitFor(() -> teeIcons.getChildCount() == 5);
		teeIcons.getChildAt(2).performClick();
		tees.findViewById(R.id.select_tland_start_game).performClick();
		// Starting the game waits on the server before the scoring screen is started.
		AppHost.waitFor(() -> shadowOf(tees).peekNextStartedActivity() != null);

		Intent scoring = shadowOf(tees).peekNextStartedActivity();
		assertEquals(GameScoreActivity.class.getName(), scoring.getComponent().getClassName());
		String gameid = scoring.getStringExtra("gameid");
		// server.call queries the API directly as the given uid, with key and value pairs, and
		// returns the answer's text.
		JsonObject game = JsonParser.parseString(server.call(UserSession.getUid(home), "caddie/get_game_info/",
				"gameid", gameid)).getAsJsonObject();
		JsonObject info = game.getAsJsonObject("game_info");
		assertEquals("南湾海岸高尔夫球场", info.get("course_name").getAsString());
		assertEquals(1, info.get("gamerule").getAsInt());
		// String.valueOf of a JsonElement gives its JSON text, quotes included.
		assertEquals("\"七号局\"", String.valueOf(info.get("remark")));
		// Only the two added players are listed, in the order they were added; neither caddie is.
		assertEquals("[\"司马七二\",\"扫码七\"]", nicknames(game));
		// The game also reaches the picked caddie's chat list.
		assertTrue(server.call(caddie, "caddie/get_caddie_chat_list/").contains("\"gameid\":\"" + gameid + "\""));
	}

	private static String nicknames(JsonObject game) {
		// Collects each player's nickname element into a JSON array, so the result compares as
		// JSON text.
		JsonArray names = new JsonArray();
		for (JsonElement p : game.getAsJsonArray("palyer_list")) {
			names.add(p.getAsJsonObject().get("nickname"));
		}
		return names.toString();
	}

	/** More players match than a page holds: scrolling to the end of the list loads the last page. */
	@Test
	public void playerListLoadsTheNextPage() {
		// Adds 21 players, numbered 100 to 120: a full page of 20 and one more on the next page.
		for (int i = 100; i <= 120; i++) {
			AppHost.server().addUser("13910070" + i, "secret1", "欧阳七" + i, null, null);
		}
		Activity home = AppHost.signedInHome("13710070041", "孙七", "5");
		home.findViewById(R.id.home_immediately_score_btn).performClick();
		Activity create = AppHost.next(home);
		create.findViewById(R.id.create_game_select_player_layout).performClick();
		final Activity select = AppHost.next(create);
		((EditText) select.findViewById(R.id.search_edit_text)).setText("欧阳七");
		select.findViewById(R.id.search_btn).performClick();
		AppHost.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		Activity list = AppHost.next(select);
		final ListView found = list.findViewById(R.id.refresh_listview_layout);
		// Counts the rows that are not players, headers plus footers.
		final int frame = found.getHeaderViewsCount() + found.getFooterViewsCount();
		AppHost.waitFor(() -> found.getAdapter().getCount() == frame + 20);
		for (int i = 0; i < 5; i++) {
			// Five 1000-pixel scrolls, each followed by 50 ms of looper time, reach the end of the
			// list and trigger the next page.
			found.scrollListBy(1000);
			AppHost.idleFor(50);
		}
		// The second page adds the 21st row.
		AppHost.waitFor(() -> found.getAdapter().getCount() == frame + 21);
	}

	/** The course of the game is the caddie's: picked by province from assets/area.json or by search. */
	@Test
	public void courseIsPickedByProvinceOrBySearch() {
		Activity home = AppHost.signedInHome("13710070011", "吴七", "5");
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(0, 1).performClick();
		// Cell (0, 1) of the home grid opens the screen that holds the personal-center course
		// button.
		Activity person = AppHost.next(home);
		person.findViewById(R.id.personal_center_course_btn).performClick();
		Activity edit = AppHost.next(person);

		edit.findViewById(R.id.course_edit_course_btn).performClick();
		final Activity courses = AppHost.next(edit);
		final RadioGroup tabs = courses.findViewById(R.id.select_course_tabwidget_tabs_layout);
		// The tabs are ready once tab id 0 is checked; id 1 then shows the provinces.
		AppHost.waitFor(() -> tabs.getCheckedRadioButtonId() == 0);
		tabs.check(1);
		ListView provinces = courses.findViewById(R.id.select_location_listivew_id);
		// Position 2 of the province list is the province expected from assets/area.json.
		assertEquals("广东省", provinceName(provinces, 2));
		shadowOf(provinces).performItemClick(2);
		Activity province = AppHost.next(courses);
		final ListView inProvince = province.findViewById(R.id.courselistview);
		// The province has exactly two courses on the server, and the first one is picked.
		AppHost.waitFor(() -> inProvince.getAdapter().getCount() == inProvince.getHeaderViewsCount() + 2
				+ inProvince.getFooterViewsCount());
		assertTrue(AppHost.texts(province).containsAll(Arrays.asList("珠江山湖高尔夫俱乐部", "南湾海岸高尔夫球场")));
		shadowOf(inProvince).performItemClick(inProvince.getHeaderViewsCount());
		// Results return from the province list to the course picker, then to the edit screen,
		// which shows the pick.
		returnTo(courses, province);
		returnTo(edit, courses);
		assertTrue(AppHost.texts(edit).contains("珠江山湖高尔夫俱乐部"));

		edit.findViewById(R.id.course_edit_course_btn).performClick();
		final Activity courses2 = AppHost.next(edit);
		AppHost.waitFor(() -> ((RadioGroup) courses2.findViewById(R.id.select_course_tabwidget_tabs_layout))
				.getCheckedRadioButtonId() == 0);
		((BaseTitleActivity) courses2).rightButton.performClick();
		// The search screen, recreated (as after a rotation), keeps one course list.
		CourseListActivity search = Robolectric.buildActivity(CourseListActivity.class,
				shadowOf(courses2).getNextStartedActivity()).setup().recreate().get();
		// The search screen was built from the intent that the picker's right button started, then
		// recreated as after a rotation. More than one fragment would mean the list was added
		// again.
		assertEquals(1, search.getSupportFragmentManager().getFragments().size());
		// A search after another one's second page lists only its own courses.
		for (int i = 1; i <= 26; i++) {
			// Adds 26 courses matching the search in area 120000: 25 on the first page and the
			// 26th after scrolling.
			AppHost.server().addCourse("120000", "远郊练习场" + i);
		}
		final ListView found = search.findViewById(R.id.courselistview);
		final int frame = found.getHeaderViewsCount() + found.getFooterViewsCount();
		((EditText) search.findViewById(R.id.course_search_edit)).setText("练习场");
		search.findViewById(R.id.course_search_button).performClick();
		AppHost.waitFor(() -> found.getAdapter().getCount() == frame + 25);
		for (int i = 0; i < 5; i++) {
			found.scrollListBy(1000);
			AppHost.idleFor(50);
		}
		AppHost.waitFor(() -> found.getAdapter().getCount() == frame + 26);
		((EditText) search.findViewById(R.id.course_search_edit)).setText("浦江");
		search.findViewById(R.id.course_search_button).performClick();
		// A new search clears the old pages, leaving only its single match, which is picked and
		// later shown on a new create screen.
		AppHost.waitFor(() -> found.getAdapter().getCount() == frame + 1);
		shadowOf(found).performItemClick(found.getHeaderViewsCount());
		returnTo(courses2, search);
		returnTo(edit, courses2);
		((BaseTitleActivity) edit).rightButton.performClick();
		// The right button above saves the course, and the edit screen finishes once the server
		// has answered.
		AppHost.waitFor(edit::isFinishing);
		returnTo(person, edit);
		// Closing the personal center returns to Home, where a new create screen shows the saved
		// course.
		person.finish();

		home.findViewById(R.id.home_immediately_score_btn).performClick();
		assertTrue(AppHost.texts(AppHost.next(home)).contains("浦江滨海高尔夫球场"));
	}

	private static String provinceName(ListView list, int position) {
		// Builds the row through getView with no recycled view and reads its name field.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.select_location_item_name)).getText().toString();
	}

	@Test
	public void refusesAPlayerWithoutNicknameAFifthPlayerAndAPlayerWithoutTee() {
		Activity home = AppHost.signedInHome("13710070021", "郑七", "5");
		home.findViewById(R.id.home_immediately_score_btn).performClick();
		Activity create = AppHost.next(home);
		pickHalfCourses(create);
		create.findViewById(R.id.create_game_select_player_layout).performClick();
		Activity select = AppHost.next(create);

		// An empty nickname is refused with a toast, and the hand screen stays open.
		Activity hand = addByHand(select, "");
		assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());
		assertFalse(hand.isFinishing());

		// Four players fill the limit; the fifth is refused with a toast, and the list keeps 4
		// data rows.
		for (String nickname : new String[] { "甲七", "乙七", "丙七", "丁七" }) {
			addByHand(select, nickname);
		}
		addByHand(select, "戊七");
		assertEquals("最多选择4个球手", ShadowToast.getTextOfLatestToast());
		ListView chosen = select.findViewById(R.id.refresh_listview_layout);
		assertEquals(4, chosen.getAdapter().getCount() - chosen.getHeaderViewsCount() - chosen.getFooterViewsCount());
		select.onBackPressed();
		returnTo(create, select);

		create.findViewById(R.id.create_game_confirm_btn).performClick();
		Activity tees = AppHost.next(create);
		// No tee has been chosen, so after 500 ms of looper time only the refusal toast appears
		// and no scoring screen is started.
		tees.findViewById(R.id.select_tland_start_game).performClick();
		AppHost.idleFor(500);
		assertEquals("请为所有球手选好T台", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tees).peekNextStartedActivity());
	}
}
