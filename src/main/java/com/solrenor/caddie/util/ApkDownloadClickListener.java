/*
 * Handles the positive button of the update dialog: it installs a valid apk already on disk, or
 * starts a background download. This class's isValidApk and the one in ApkDownloadHandler apply
 * the same test: the same package name as this app, a higher version code, and a first signature
 * equal to the installed one.
 */
package com.solrenor.caddie.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.solrenor.caddie.response.AppUpdateResponse;
import com.solrenor.caddie.widget.MessageDialog;

import java.io.File;

class ApkDownloadClickListener implements View.OnClickListener {
	private final File apkFile;
	private final MessageDialog dialog;
	private final AppUpdateResponse response;
	
	final AppUpdateManager manager;

	ApkDownloadClickListener(AppUpdateManager manager, File apkFile, MessageDialog dialog, AppUpdateResponse response) {
		this.manager = manager;
		this.apkFile = apkFile;
		this.dialog = dialog;
		this.response = response;
	}
	
	private boolean isValidApk(File file) {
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
	
	@Override
	public void onClick(View v) {
		// The file is checked again on click because the dialog label only reflects whether the
		// file exists; an apk that fails the test is deleted, so the download branch runs.
		if(apkFile.exists() && !isValidApk(apkFile)) {
			apkFile.delete();
		}
		
		if(apkFile.exists()) {
			Uri uri = Uri.fromFile(apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			manager.context.startActivity(intent);
		} else {
			ToastUtils.show(manager.context,"后台正在下载，请稍等...");
			
			new Thread(new ApkDownloadTask(this, response, apkFile)).start();
		}
		
		dialog.dismiss();
	}
}
