/*
 * Runnable that lowers its own thread to background priority and then calls the activity's
 * startCountdown through the handler it holds.
 */
package com.solrenor.caddie.ui.user;

import android.os.Process;

class BindRetryTask implements Runnable {
	
	final BindMobileHandler handler;
	
	BindRetryTask(BindMobileHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		handler.activity.startCountdown();
	}
}
