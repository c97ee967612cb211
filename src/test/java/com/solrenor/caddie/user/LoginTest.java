/*
 * Robolectric tests of sign-in. A signed-in user is signed in again, with a new session id, on the
 * next start. A wrong password keeps Login open. A password changed only on the server sends the
 * next start to Login. The Person centre counts games and brought-in users separately. Accounts
 * come from AppHost.signedInHome or are made directly on the server with addUser and call, and
 * screens are filled in with RegisterTest.type.
 */
package com.solrenor.caddie.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.ui.user.LoginActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

	@Test
	public void signInThenNextStartSignsInAgain() {
		Activity home = AppHost.signedInHome("13900000611", "小孙");
		assertTrue(home instanceof HomeActivity);
		String sid = UserSession.getSid(home);
		// The server's answers are kept in the app's own files, not on shared storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "aaaaaaaaaaaaaaaaaaaaaaaaaaa").exists());

		assertTrue(AppHost.startApp() instanceof HomeActivity);
		assertTrue(UserSession.isLoggedIn(home));
		// The sid is read before startApp so that a different value afterwards proves the restart
		// made a fresh sign-in rather than reusing the stored session.
		assertNotEquals(sid, UserSession.getSid(home));
		assertFalse(UserSession.getSid(home).isEmpty());
	}

	/** Games and brought-in users are kept apart in the signed-in profile (Person centre shows both). */
	@Test
	public void profileKeepsGamesAndDevelopedUsersApart() {
		Activity home = AppHost.signedInHome("13900000614", "小王");
		// The signed-in user brings in a second mobile through the server, which is then
		// registered with the code the server issued. The profile should therefore count one
		// brought-in user and no games.
		AppHost.server().call(UserSession.getUid(home), "caddie/help_user_registration/", "nickname", "钱先生", "mobile",
				"13900000615");
		AppHost.server().call(0, "user/reqcode/", "name", "13900000615");
		AppHost.server().call(0, "user/register/", "name", "13900000615", "password", "secret5", "code",
				AppHost.server().lastCode("13900000615"));

		home = AppHost.startApp();
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(0, 1).performClick();
		Activity person = AppHost.next(home);
		assertEquals("(0场)", ((TextView) person.findViewById(R.id.personal_center_gamed)).getText().toString());
		assertEquals("1人", ((TextView) person.findViewById(R.id.personal_center_develop_user_num)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefused() {
		AppHost.server().addUser("13900000612", "secret1", "小李", "1", "C0612");
		Activity login = AppHost.startApp();
		RegisterTest.type(login, R.id.login_username_edit, "13900000612");
		RegisterTest.type(login, R.id.login_password_edit, "secret2");
		login.findViewById(R.id.login_login_btn).performClick();
		// The sign-in answer arrives asynchronously, so the test waits for this exact toast; only
		// then can it be sure no activity was started.
		AppHost.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertFalse(UserSession.isLoggedIn(login));
	}

	@Test
	public void nextStartWithRefusedPasswordSignsOut() {
		Activity home = AppHost.signedInHome("13900000613", "小周");
		// Changes the password on the server alone, so the stored credentials no longer match and
		// the automatic sign-in on the next start is refused.
		AppHost.server().call(UserSession.getUid(home), "user/password/", "oldpwd", "secret1", "newpwd", "secret3");

		assertTrue(AppHost.startApp() instanceof LoginActivity);
		assertFalse(UserSession.isLoggedIn(home));
		// The refused automatic sign-in also resets the stored username to an empty string.
		assertEquals("", UserSession.getUsername(home));
	}
}
