/*
 * Stand-in for Baidu statistics' com.baidu.mobstat.StatService: the page calls
 * BaseFragmentActivity makes, doing nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Nothing is recorded here, whereas Baidu's onResume starts the page-visit record for its
 * statistics.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
