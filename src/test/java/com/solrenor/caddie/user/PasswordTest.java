/*
 * Robolectric tests of passwords. One test recovers a lost password with an SMS code from Login
 * and then signs in with it. The others change the password from Settings, and check that a wrong
 * old password is refused. The code screen is RegistBingMobileActivity, the same one registration
 * uses. The change screen is reached through modifyScreen, which builds on
 * AccountSettingsTest.settings.
 */
package com.solrenor.caddie.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.ui.setting.ModifyPasswordActivity;
import com.solrenor.caddie.ui.user.RegistBingMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTest {

	@Test
	public void findLostPasswordThenSignInWithIt() {
		String mobile = "13900000631";
		AppHost.server().addUser(mobile, "secret1", "小冯", "1", "C0631");
		Activity login = AppHost.startApp();
		login.findViewById(R.id.login_forget_pwd).performClick();
		Activity reset = AppHost.next(login);
		assertTrue(reset instanceof RegistBingMobileActivity);
		RegisterTest.type(reset, R.id.regist_mobile_mobile_num_edit, mobile);
		reset.findViewById(R.id.regist_mobile_send_identify_code).performClick();
		// The code is sent asynchronously, and the test reads it from the server's record of the
		// last code for this mobile.
		AppHost.waitFor(() -> AppHost.server().lastCode(mobile) != null);
		RegisterTest.type(reset, R.id.regist_mobile_identify_code_edit, AppHost.server().lastCode(mobile));
		RegisterTest.type(reset, R.id.regist_mobile_pwd_edit, "secret9");
		reset.findViewById(R.id.regist_mobile_next_btn).performClick();
		AppHost.waitFor(reset::isFinishing);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

		RegisterTest.type(login, R.id.login_username_edit, mobile);
		RegisterTest.type(login, R.id.login_password_edit, "secret9");
		login.findViewById(R.id.login_login_btn).performClick();
		// The same Login instance is used again, since the reset screen finished back to it.
		AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(AppHost.next(login) instanceof HomeActivity);
	}

	@Test
	public void changePassword() {
		Activity modify = modifyScreen(AppHost.signedInHome("13900000632", "小陈"));
		RegisterTest.type(modify, R.id.oldpwd, "secret1");
		RegisterTest.type(modify, R.id.newpwd, "secret8");
		modify.findViewById(R.id.modify).performClick();
		AppHost.waitFor(modify::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// Signs in directly against the server with the new password; the test expects the answer
		// to begin with error_code 1.
		assertTrue(AppHost.server().call(0, "user/login/", "name", "13900000632", "password", "secret8")
				.startsWith("{\"error_code\":1"));
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		Activity modify = modifyScreen(AppHost.signedInHome("13900000633", "小蒋"));
		RegisterTest.type(modify, R.id.oldpwd, "secret2");
		RegisterTest.type(modify, R.id.newpwd, "secret8");
		modify.findViewById(R.id.modify).performClick();
		TextView alert = (TextView) modify.findViewById(R.id.modify_pwd_alert);
		// A wrong old password shows an inline alert rather than a toast, and both the screen and
		// the session stay as they were.
		AppHost.waitFor(() -> alert.getVisibility() == View.VISIBLE);
		assertEquals("原密码错误", alert.getText().toString());
		assertFalse(modify.isFinishing());
		assertTrue(UserSession.isLoggedIn(modify));
	}

	/** Home, Settings, safe centre, then its change-password row. */
	private static Activity modifyScreen(Activity home) {
		// Each hop clicks on one activity and passes that same activity to AppHost.next to get the
		// screen it opened.
		Activity settings = AccountSettingsTest.settings(home);
		settings.findViewById(R.id.settings_safe_center_btn).performClick();
		Activity safe = AppHost.next(settings);
		safe.findViewById(R.id.safe_center_modifypwd_or_weixin).performClick();
		Activity modify = AppHost.next(safe);
		assertTrue(modify instanceof ModifyPasswordActivity);
		return modify;
	}
}
