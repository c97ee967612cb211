/*
 * Robolectric tests of registration, started from Login's right title button. One test goes all
 * the way through the SMS code, the profile details, a gallery photo and a course pick to Home.
 * The other checks that an empty or wrong code is refused. The static type helper fills an
 * EditText and is shared with the other user tests. choose taps a labelled row of the latest popup
 * list. MediaStoreOnDevice is registered under the MediaStore authority, so a query for the picked
 * image returns the JPEG the test writes.
 */
package com.solrenor.caddie.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.ui.user.RegistBingMobileActivity;
import com.solrenor.caddie.ui.user.RegistDetailActivity;
import com.solrenor.caddie.util.PopupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

	@Test
	public void registerWithCodeAndDetailsLeadsToHome() throws IOException {
		String mobile = "13900000601";
		Activity bind = registerScreen();
		type(bind, R.id.regist_mobile_mobile_num_edit, mobile);
		bind.findViewById(R.id.regist_mobile_send_identify_code).performClick();
		AppHost.waitFor(() -> AppHost.server().lastCode(mobile) != null);
		type(bind, R.id.regist_mobile_identify_code_edit, AppHost.server().lastCode(mobile));
		type(bind, R.id.regist_mobile_pwd_edit, "secret6");
		bind.findViewById(R.id.regist_mobile_next_btn).performClick();
		AppHost.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
		Activity detail = AppHost.next(bind);
		assertTrue(detail instanceof RegistDetailActivity);

		type(detail, R.id.regist_detail_nickname_edit, "小赵");
		((RadioButton) detail.findViewById(R.id.regist_detail_user_sex_girl)).setChecked(true);
		detail.findViewById(R.id.regist_detail_user_image).performClick();
		// The avatar click opens a popup list; choosing the album row starts an ACTION_PICK
		// intent, which the test answers by hand.
		choose("从相册选择");
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File photo = new File(detail.getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 40 by 40 bitmap compressed to JPEG at quality 90 gives a real image file the app
			// can read and upload.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The provider must exist before the result is delivered, because the returned content URI
		// is resolved through the media store to a file path.
		Robolectric.setupContentProvider(MediaStoreOnDevice.class, MediaStore.AUTHORITY).path = photo.getPath();
		shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));

		detail.findViewById(R.id.regist_detail_select_course_btn).performClick();
		// The pick intent is kept so that the course list's result can be delivered back to the
		// detail screen against it.
		Intent pick = shadowOf(detail).peekNextStartedActivity();
		Activity courses = AppHost.next(detail);
		AppHost.waitFor(() -> courses.findViewById(R.id.courselistview) != null);
		ListView list = (ListView) courses.findViewById(R.id.courselistview);
		// Rows load asynchronously. The first real course sits just after the header views, so
		// with one header its adapter position is 1.
		AppHost.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
		// Hands the course screen's result code and intent to the detail screen, as the system
		// would when the course screen finishes.
		shadowOf(detail).receiveResult(pick, shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());

		type(detail, R.id.regist_detail_caddie_num_edit, "66");
		detail.findViewById(R.id.regist_detail_finish_btn).performClick();
		AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(AppHost.next(detail) instanceof HomeActivity);
		assertEquals("小赵", UserSession.getNickname(detail));
		assertEquals(1, UserSession.getGender(detail));
		assertEquals("66", UserSession.getSno(detail));
		// A cover URL under the server's upload path shows the photo was uploaded, not kept as a
		// local file.
		assertTrue(UserSession.getCover(detail).startsWith(AppHost.server().baseUrl() + "upload/"));
		assertEquals(mobile, UserSession.getMobile(detail));
	}

	@Test
	public void emptyOrWrongCodeIsRefused() {
		String mobile = "13900000602";
		Activity bind = registerScreen();
		type(bind, R.id.regist_mobile_mobile_num_edit, mobile);
		type(bind, R.id.regist_mobile_pwd_edit, "secret6");
		// With no code entered, the refusal toast is asserted without waiting, so it must appear
		// at once on the click.
		bind.findViewById(R.id.regist_mobile_next_btn).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		bind.findViewById(R.id.regist_mobile_send_identify_code).performClick();
		AppHost.waitFor(() -> AppHost.server().lastCode(mobile) != null);
		// Picks a six-digit code that differs from the one the server sent, so the wrong-code
		// refusal is certain whatever code was chosen.
		String wrong = AppHost.server().lastCode(mobile).equals("000000") ? "111111" : "000000";
		type(bind, R.id.regist_mobile_identify_code_edit, wrong);
		bind.findViewById(R.id.regist_mobile_next_btn).performClick();
		AppHost.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(bind).peekNextStartedActivity());
		// An empty session id shows nothing was signed in.
		assertTrue(UserSession.getSid(bind).isEmpty());
		bind.finish(); // ends the resend countdown
	}

	/** The code screen in register mode, opened by the right title button of Login. */
	private static Activity registerScreen() {
		Activity login = AppHost.startApp();
		login.findViewById(R.id.rightbutton).performClick();
		Activity bind = AppHost.next(login);
		assertTrue(bind instanceof RegistBingMobileActivity);
		return bind;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the row with the given label in the popup list showing last. */
	private static void choose(String label) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched on PopupItem's label field, so the adapter must hold PopupItem
			// objects or this cast fails.
			if (label.equals(((PopupItem) list.getAdapter().getItem(i)).label)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** The device's media store as far as the gallery's answer needs it: the picked image's file path. */
	public static class MediaStoreOnDevice extends ContentProvider {
		String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers every query with one row holding the stored path in the DATA column, and
			// ignores the URI, projection and selection. path stays null until the test sets it.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
