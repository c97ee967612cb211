/*
 * Starts and stops the push service for a valid context, reading the server address from
 * preferences.
 */
package com.solrenor.caddie.util;

import android.content.Context;

import com.solrenor.caddie.PrefsHelper;
import com.xn.push.PushService;

public class PushHelper {

	public static void stopPush(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		PushService.stop(context);
	}

	public static void startPushWithTag(Context context, String tag) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		// Host and port come from preferences, falling back to the defaults given here.
		PushService.setHost(PrefsHelper.getString(context, "push_host", "push-server.example"));
		PushService.setPort(PrefsHelper.getInt(context, "push_port", 1888));
		// Example: tag "42" registers as "x_c_42"; the application context is passed, not the
		// caller's own context.
		PushService.start(context.getApplicationContext(), "x_c_" + tag);
	}
}
