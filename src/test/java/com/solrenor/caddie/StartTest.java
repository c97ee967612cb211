/*
 * Checks that the launcher leads a signed-out user to Login and a user with a stored session to
 * Home.
 */
package com.solrenor.caddie;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void signedOutStartLeadsToLogin() {
		assertTrue(AppHost.startApp() instanceof LoginActivity);
	}

	@Test
	public void signedInStartLeadsToHome() {
		Context context = RuntimeEnvironment.getApplication();
		// Uid, sid, the login flag, nickname and sno make up the session stored by hand here; with
		// them in preferences, the launcher leads to Home.
		UserSession.setUid(context, 7);
		UserSession.setSid(context, "sid-7");
		UserSession.setLoginState(context, true);
		PrefsHelper.putString(context, "nickname", "小王");
		PrefsHelper.putString(context, "sno", "C007");
		assertTrue(AppHost.startApp() instanceof HomeActivity);
	}
}
