/*
 * Runs on the thread that handleUpdate starts and decides whether an apk already on disk can be
 * offered for installation. It reads the archive's package name, version code and first signature
 * with PackageManager and compares them with the installed app through AppUpdateManager. A match
 * posts ShowUpdateDialogTask to the shared handler. Anything else deletes the file and downloads
 * it again into the same path.
 */
package com.solrenor.caddie.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import com.loopj.android.http.SyncHttpClient;
import com.solrenor.caddie.response.AppUpdateResponse;

import java.io.File;

class ApkCheckTask implements Runnable {
	private final File apkFile;
	private final AppUpdateResponse response;
	
	final AppUpdateManager manager;
	
	ApkCheckTask(AppUpdateManager manager, File apkFile, AppUpdateResponse response) {
		this.manager = manager;
		this.apkFile = apkFile;
		this.response = response;
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		String pkg = null, sig = null;
		int code = 0;
		
		// If the archive cannot be read, pkg and sig stay null and the file counts as invalid; so does
		// an archive read without signatures.
		if(apkFile.exists()) {
			PackageManager pm = manager.context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(),  PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
			pkg = info == null ? null : info.packageName;
			code = info == null ? 0 : info.versionCode;
			
			if(info != null && info.signatures != null && info.signatures.length > 0) {
				Signature[] signatures = info.signatures;

				sig = signatures[0].toCharsString();
			}
		}

		// 本地apk包名、版本和签名都有效时直接提示安装，否则重新下载
		if(pkg != null && pkg.equals(manager.context.getPackageName()) && code > manager.getVersionCode()
				&& sig != null && sig.equals(manager.getSignature())) {
			AppUpdateManager.handler.post(new ShowUpdateDialogTask(this, response));
		} else {
			if(apkFile.exists()) {
				apkFile.delete();
			}
			
			// SyncHttpClient runs the request on this thread, so run does not return until the
			// download callbacks have finished.
			new SyncHttpClient().get(response.url, new ApkCheckDownloadHandler(this, apkFile));
		}
	}
}
