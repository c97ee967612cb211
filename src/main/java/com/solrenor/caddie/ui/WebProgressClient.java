/*
 * Mirrors page-load progress in WebViewActivity's progressBar: the bar hides at 100, and any lower
 * value shows it again if hidden and sets it to that value.
 */
package com.solrenor.caddie.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final WebViewActivity	activity;

	WebProgressClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else {
			// Showing the bar again covers a new page load that starts after an earlier one
			// reached 100 and hid it.
			if (this.activity.progressBar.getVisibility() == View.GONE)
				this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(progress);
		}
		super.onProgressChanged(view, progress);

	}
}
