/*
 * Posted to AppUpdateManager.handler after a download passes the apk test, it shows the
 * notification that opens the installer for the file.
 */
package com.solrenor.caddie.util;

import java.io.File;

class InstallApkTask implements Runnable {
	final ApkDownloadHandler downloadHandler;
	
	private final File apkFile;
	
	InstallApkTask(ApkDownloadHandler downloadHandler, File apkFile) {
		this.downloadHandler = downloadHandler;
		this.apkFile = apkFile;
	}
	
	@Override
	public void run() {
		downloadHandler.task.listener.manager.showInstallNotification(apkFile);
	}
}
