/*
 * Runs on its own thread at background priority when WelcomeActivity starts. It deletes images
 * older than seven days and cache entries older than 21 days, and swallows any exception so a
 * failure stays inside this thread.
 */
package com.solrenor.caddie.ui;

import android.os.Process;

import com.solrenor.caddie.cache.CacheManager;
import com.solrenor.caddie.image.ImageLoader;

class PreloadTask implements Runnable {
	final WelcomeActivity activity;

	PreloadTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		try {
			// 604800 s * 1000 is 7 days in ms. 21 * 86400 * 1000 is 1,814,400,000 ms, which still
			// fits in an int.
			ImageLoader.clearExpiredImages(activity.getApplicationContext(), 604800 * 1000);
			CacheManager.clearExpiredCache(activity.getApplicationContext(), 21 * 86400 * 1000);
		} catch (Exception e) {
		}
	}
}
