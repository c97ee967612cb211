/*
 * Runs the apk download at background priority on the thread the click listener starts, writing
 * into the file the listener chose and handing the result to ApkDownloadHandler.
 */
package com.solrenor.caddie.util;

import android.os.Process;

import com.loopj.android.http.SyncHttpClient;
import com.solrenor.caddie.response.AppUpdateResponse;

import java.io.File;

class ApkDownloadTask implements Runnable {
	final ApkDownloadClickListener listener;
	private final AppUpdateResponse response;
	private final File apkFile;

	ApkDownloadTask(ApkDownloadClickListener listener, AppUpdateResponse response, File apkFile) {
		this.listener = listener;
		this.response = response;
		this.apkFile = apkFile;
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		new SyncHttpClient().get(response.url, new ApkDownloadHandler(this,apkFile));
	}

}
