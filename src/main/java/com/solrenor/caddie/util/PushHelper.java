package com.solrenor.caddie.util;

import android.content.Context;

import com.xn.push.PushService;

public class PushHelper {

	public static void startPush(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		PushService.stop(context);
	}

	/**
	 * A null context returns without starting. The tag is registered as "x_c_" + tag, and the
	 * application context is used so no activity is held.
	 */
	public static void startPushWithTag(Context context, String tag) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		PushService.setHost("push-server.example");
		PushService.setPort(1888);
		PushService.start(context.getApplicationContext(), "x_c_" + tag);
	}
}
