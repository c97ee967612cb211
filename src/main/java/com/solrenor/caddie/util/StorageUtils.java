/*
 * getExternalRoot prefers external storage and falls back to the internal root, so callers get a
 * path string in either case.
 */
package com.solrenor.caddie.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Roots of the app's own storage, without a trailing separator, so callers append paths that
 * start with "/".
 */
public class StorageUtils {

	/**
	 * The app's private files folder.
	 */
	public static String getInternalRoot(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * The app's folder on external storage, or the internal root when external storage is not
	 * mounted.
	 */
	public static String getExternalRoot(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can give null even while storage is mounted, and the same fallback
		// covers that case.
		if (dir == null) {
			return getInternalRoot(context);
		}
		return dir.getAbsolutePath();
	}
}
