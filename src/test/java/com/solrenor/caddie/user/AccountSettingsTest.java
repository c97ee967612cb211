/*
 * Robolectric tests of the Settings screen opened from a signed-in Home. One test sends feedback
 * and checks the toast. The other confirms logout in a popup, then checks the session, the command
 * sent to the push service and the next app start. Both tests open Settings through the static
 * settings helper, which PasswordTest also calls, so moving that entry on the Home grid breaks all
 * three files.
 */
package com.solrenor.caddie.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.setting.FeedBackActivity;
import com.solrenor.caddie.ui.setting.SettingsActivity;
import com.solrenor.caddie.ui.user.LoginActivity;
import com.solrenor.caddie.widget.SudokuView;
import com.xn.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AppTest {

	@Test
	public void sendFeedback() {
		Activity settings = settings(AppHost.signedInHome("13900000621", "小吴"));
		settings.findViewById(R.id.settings_feedback_btn).performClick();
		Activity feedback = AppHost.next(settings);
		assertTrue(feedback instanceof FeedBackActivity);
		RegisterTest.type(feedback, R.id.feedback_edit, "记分页面很好用");
		feedback.findViewById(R.id.rightbutton).performClick();
		// The toast is read only after the feedback screen is finishing, so the assertion never
		// sees an earlier toast, or no toast at all.
		AppHost.waitFor(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutStopsPushAndLeadsToLogin() {
		Activity settings = settings(AppHost.signedInHome("13900000622", "小郑"));
		settings.findViewById(R.id.settings_logout_btn).performClick();
		// Logout asks for confirmation in a popup window, so the test clicks OK on the latest
		// popup the application shadow recorded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.dialog_ok).performClick();
		assertTrue(AppHost.next(settings) instanceof LoginActivity);
		assertFalse(UserSession.isLoggedIn(settings));
		Intent push = null;
		// Drains the queue of started services and keeps only the last intent, because the stop
		// command must be the newest service start. If no service was started, push stays null and
		// the next line throws.
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			push = started;
		}
		assertEquals(PushService.class.getName(), push.getComponent().getClassName());
		assertEquals("PS.STOP", push.getAction());
		// A fresh start after logout lands on Login, which shows the signed-out state outlives the
		// settings activity.
		assertTrue(AppHost.startApp() instanceof LoginActivity);
	}

	/** Opens Settings from the function grid of Home (third column, second row). */
	static Activity settings(Activity home) {
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(2, 1).performClick();
		Activity settings = AppHost.next(home);
		assertTrue(settings instanceof SettingsActivity);
		return settings;
	}
}
