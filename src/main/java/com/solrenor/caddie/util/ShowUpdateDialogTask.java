/*
 * Posted by ApkCheckTask when a valid apk is already on disk, so the update dialog is built on the
 * handler's thread rather than the check thread.
 */
package com.solrenor.caddie.util;

import com.solrenor.caddie.response.AppUpdateResponse;

class ShowUpdateDialogTask implements Runnable {
	private final AppUpdateResponse response;
	
	final ApkCheckTask task;
	
	ShowUpdateDialogTask(ApkCheckTask task, AppUpdateResponse response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public void run() {
		task.manager.showUpdateDialog(response);
	}
}
