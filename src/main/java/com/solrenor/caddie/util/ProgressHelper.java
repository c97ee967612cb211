/*
 * Keeps one app-wide progress dialog in a static field, replacing any showing dialog before a new
 * one is shown.
 */
package com.solrenor.caddie.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.solrenor.caddie.R;

public class ProgressHelper {

	/**
	 * The shared dialog; it is set to null after a successful dismiss.
	 */
	static ProgressDialog progressDialog;

	public static void dismissProgress() {
		// Only a showing dialog is dismissed; a hidden one stays in the field.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				// If the first dismiss throws, one more attempt is made before giving up.
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public static void showProgress(Context context) {
		showProgress(context, true);
	}

	public static void showProgress(Context context, boolean cancelable) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Translucent theme so the custom layout appears without a dialog frame.
		progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		progressDialog.setCancelable(cancelable);

		try {
			progressDialog.show();
			// Set after show, so it replaces the content ProgressDialog installs when first shown.
			progressDialog.setContentView(R.layout.progress_bar_layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
