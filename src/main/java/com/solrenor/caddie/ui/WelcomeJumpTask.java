/*
 * Chooses the first real screen after the splash. It opens Home when the application reports a
 * login and the session has both a nickname and an sno, and Login otherwise. The splash activity
 * finishes in both cases.
 */
package com.solrenor.caddie.ui;

import android.content.Intent;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.user.LoginActivity;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.util.StringUtils;

class WelcomeJumpTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeJumpTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The delayed post can fire after the splash is already finishing; returning here stops a
		// second screen from being started.
		if (activity.isFinishing())
			return;

		if (activity.mApplication.isLoggedIn() && !StringUtils.isEmpty(UserSession.getNickname(activity.getApplicationContext())) && !StringUtils.isEmpty(UserSession.getSno(activity.getApplicationContext()))) {
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// The stored login data is cleared and push is stopped before Login opens, so an
			// incomplete session is not kept.
			UserSession.clearLoginData(activity.getApplicationContext());
			PushHelper.stopPush(activity.getApplicationContext());
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
