/*
 * Checks the server for a newer app version and leads it to installation. checkUpdate sends the
 * request, and AppUpdateCallback either shows the update dialog or calls handleUpdate, which
 * starts ApkCheckTask. The download and result tasks reach back to this object for its context,
 * the installed version code and signature, and the apk path. Work done on background threads
 * comes back through the static handler.
 */
package com.solrenor.caddie.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;

import com.solrenor.caddie.Constants;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.request.AppUpdateRequest;
import com.solrenor.caddie.response.AppUpdateResponse;
import com.solrenor.caddie.ui.BaseFragmentActivity;
import com.solrenor.caddie.widget.MessageDialog;

import java.io.File;

public class AppUpdateManager {
	Context context = null;
	boolean downloading = false;
	/**
	 * Set by handleUpdate to the last reply that announced a newer version.
	 */
	AppUpdateResponse pendingUpdate = null;
	Dialog dialog = null;
	
	/**
	 * Created when the class is initialised, so it is bound to the Looper of the thread that first
	 * uses AppUpdateManager; every posted task runs there.
	 */
	static Handler handler = new Handler();

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public AppUpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 显示安装通知
	 * @param apkFile apk文件
	 */
	void showInstallNotification(File apkFile) {
		if(context != null) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			int icon = R.drawable.app_icon;
			long time = System.currentTimeMillis();
			Notification notification = new Notification(icon, "下载完成", time);
			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			
			String title = DeviceUtils.getAppLabel(context) + " 客户端下载完成！";
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			
			notification.setLatestEventInfo(context, title, "点击安装新版本!", pendingIntent);
			
			// The fixed id 1 makes a later notification replace an earlier one instead of adding
			// another.
			manager.notify(1, notification);
		}
	}
	
	/**
	 * 获取当前apk的版本号
	 * @return 当前apk的版本号
	 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives 0, so any positive server version_code then counts as newer.
			versionCode = 0;
		}
		return versionCode;
	}
	
	/**
	 * 根据响应对象获取本地apk文件
	 * @param response 响应对象
	 * @return 本地apk文件
	 */
	public File getApkFile(AppUpdateResponse response) {
		File apkDir = null;
		
		apkDir = new File(StorageUtils.getExternalRoot(context) + Constants.APK_PATH);
		
		if(!apkDir.exists())
			apkDir.mkdirs();
		
		// The name depends only on the version text; for example, version 2.1 gives
		// golfcaddie_2.1.apk. The same release therefore always maps to the same file, and an
		// earlier download is found again.
		String apkName = "golfcaddie_" + response.version + ".apk";
		
		String apkPath = apkDir.getPath() + "/" + apkName;

		return new File(apkPath);
	}
	
	/**
	 * 检测更新
	 * @param showProgress 是否显示进度
	 * @param installDirectly
	 *            是否直接在后台检测下载
	 */
	public void checkUpdate(boolean showProgress, boolean installDirectly) {
		AppUpdateRequest request = new AppUpdateRequest();
		new ApiClient(context).dispatch(request,
				AppUpdateResponse.class, new AppUpdateCallback(
						this, showProgress, installDirectly));
	}
	
	/**
	 * 获取当前apk的签名信息
	 * @return 当前apk签名信息
	 */
	public String getSignature() {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		String sig = null;
		
		try {
			info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;

			// Only the first signature is used; every apk check compares against this same first
			// entry.
			sig = signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
		}

		return sig;
	}
	
	/**
	 * 检测是否需要升级
	 * @param response 响应对象
	 */
	public void handleUpdate(AppUpdateResponse response) {
		try {
			int versionCode = 0;
			
			if(response!=null && !StringUtils.isEmpty(response.version) && response.version_code > 0) {
				versionCode = response.version_code;
			}
			
			// The check runs on a new thread because reading the archive and the synchronous
			// download block.
			if(response != null && versionCode > getVersionCode()) {
				pendingUpdate = response;
				
				File apkFile = getApkFile(response);
				
				new Thread(new ApkCheckTask(this, apkFile, response)).start();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示更新对话框
	 * @param response 响应对象
	 */
	public void showUpdateDialog(AppUpdateResponse response) {
		File apkFile = getApkFile(response);
		
		// The dialog needs an activity that is still running; with any other context nothing is
		// shown.
		if(context != null && context instanceof BaseFragmentActivity) {
			if (!((BaseFragmentActivity) context).isFinishing()) {
				MessageDialog dialog = new MessageDialog((BaseFragmentActivity) context);
				dialog.setTitle("发现有新版本");
				dialog.setMessage(response.descr);
				// The label only reflects whether the file exists; ApkDownloadClickListener
				// validates the file again on click.
				dialog.setPositiveButton(apkFile.exists() ? "安装" : "下载",
						new ApkDownloadClickListener(this, apkFile, dialog, response));
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		}
	}

}
