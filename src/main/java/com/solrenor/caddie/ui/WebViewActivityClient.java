/*
 * Page-finished hook for WebViewActivity's WebView. It holds the activity for as long as the
 * WebView keeps this client.
 */
package com.solrenor.caddie.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside WebViewActivity's WebView and tells the activity when a page is loaded.
 */
class WebViewActivityClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The default handling runs first; the activity is then told once per finished page.
		super.onPageFinished(view, url);
		activity.onPageLoaded();
	}
}
