/*
 * Handles the result of the download that ApkDownloadTask starts. A file that passes the same
 * package, version and signature test as the click listener leads to InstallApkTask. A failed
 * request, or a file that fails the test, leads to DownloadFailedTask after the bad file is
 * deleted. Both tasks are posted to AppUpdateManager.handler because these callbacks run on the
 * download thread.
 */
package com.solrenor.caddie.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
	final ApkDownloadTask task;
	
	ApkDownloadHandler(ApkDownloadTask task, File file) {
		super(file);
		
		this.task = task;
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable, File file) {
		AppUpdateManager.handler.post(new DownloadFailedTask(this));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		if(file != null && isValidApk(file)) {
			AppUpdateManager.handler.post(new InstallApkTask(this, file));
		} else {
			if(file != null && file.exists()) {
				file.delete();
			}
			AppUpdateManager.handler.post(new DownloadFailedTask(this));
		}
	}

	private boolean isValidApk(File file) {
		// The manager is reached through the task and the listener that created it.
		AppUpdateManager manager = task.listener.manager;
		PackageManager pm = manager.context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if(info == null || info.signatures == null || info.signatures.length == 0) {
			return false;
		}
		String sig = info.signatures[0].toCharsString();
		return manager.context.getPackageName().equals(info.packageName)
				&& info.versionCode > manager.getVersionCode()
				&& sig != null && sig.equals(manager.getSignature());
	}
}
