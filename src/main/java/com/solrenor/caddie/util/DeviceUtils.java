/*
 * Reads device, app and storage facts and keeps two pieces of state. The current connection kind
 * is stored in a static field by updateNetworkType. getDeviceId works out an id once, saves it in
 * shared preferences and returns the saved value on later calls. Most getters catch exceptions and
 * return 0 or "" instead of throwing.
 */
package com.solrenor.caddie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

public class DeviceUtils {

	/**
	 * Set by updateNetworkType: 0 for no connection, 1 for Wi-Fi, 2 for mobile.
	 */
	public static int networkType = 0;
	public static int maxRetries = 10;

	/**
	 * Free external storage in KB, or 0 when the storage is not mounted.
	 */
	public static long availableSdcardSpace() {

		long availableKb = 0L;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(file.getPath());
			long blockSize = statFs.getBlockSize();
			// Example: 1,000,000 free blocks of 4096 bytes give 4,096,000,000 / 1024 = 4,000,000
			// KB; blockSize is a long, so the product does not overflow int.
			availableKb = statFs.getAvailableBlocks() * blockSize / 1024;
		}
		return availableKb;
	}

	/**
	 * Synchronized on the class, so concurrent callers do not interleave their writes to
	 * networkType.
	 */
	public static synchronized void updateNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null && manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
			NetworkInfo.State state = null;
			try {
				state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Wi-Fi is checked first and wins when both networks are connected.
			if (state != null && state == NetworkInfo.State.CONNECTED) {
				networkType = 1;
			} else {
				try {
					state = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state != null && state == NetworkInfo.State.CONNECTED) {
					networkType = 2;
				}
			}
		} else {
			networkType = 0;
		}
	}

	/**
	 * Free space on the system root partition in KB, computed the same way as the external figure.
	 */
	public static long availableRomSpace() {

		File file = Environment.getRootDirectory();
		StatFs sf = new StatFs(file.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		return availCount * blockSize / 1024;
	}

	/**
	 * Returns "" if the label resource cannot be read.
	 */
	public static String getAppLabel(Context context) {
		String label = "";
		try {
			label = context.getResources().getString(context.getApplicationInfo().labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return label;
	}

	/**
	 * Returns 0 if the package info lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getOsVersion() {
		String version = "";
		try {
			version = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getDeviceModel() {
		String deviceModel = "";
		try {
			deviceModel = Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceModel;
	}

	/**
	 * The id is kept under key "cid" in a private preferences file named after the package, so it
	 * is computed only while that entry is empty.
	 */
	public static String getDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".deviceId", Context.MODE_PRIVATE);
		String deviceId = prefs.getString("cid", "");
		if (deviceId.length() <= 0) {
			TelephonyManager tm = null;
			try {
				tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			} catch (Exception e) {
			}
			if (tm != null) {
				deviceId = tm.getDeviceId();
				AppLogger.info("TelephonyManager deviceid = " + deviceId);
			}

			// An empty telephony id falls back to the literal "android_id".
			if (StringUtils.isEmpty(deviceId)) {
				deviceId = "android_id";
				AppLogger.info("Settings.Secure.ANDROID_ID = " + deviceId);
			}

			// An empty id, one containing eight zeros, the listed fixed value or the "android_id"
			// literal is replaced by "uuid_" plus a random UUID. An id that is still unusable
			// therefore always ends up as a UUID.
			if (StringUtils.isEmpty(deviceId) || deviceId.contains("00000000") || deviceId.equals("9774d56d682e549c") || deviceId.equals("android_id")) {
				deviceId = "uuid_" + UUID.randomUUID().toString();
				AppLogger.info("UUID.randomUUID().toString() = " + deviceId);
			}

			// commit writes synchronously, so the next call reads the same id back.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("cid", deviceId);
			editor.commit();
		}
		return deviceId;
	}
}
