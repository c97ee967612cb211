/*
 * Decides where links clicked inside BaseWebViewFragment go, and reloads the fragment's starting
 * page whenever a page fails to load.
 */
package com.solrenor.caddie.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.util.StringUtils;

class FragmentWebViewClient extends WebViewClient {
	final BaseWebViewFragment fragment;
	
	FragmentWebViewClient (BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.loadUrlIfPresent();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// withdrawal detail pages open in their own activity
		if (!StringUtils.isEmpty(url) && url.startsWith(ApiClient.baseUrl(fragment.activity).replace("/x2/", "/web/") + "caddie/withdraws_log/")) {
			Intent intent = new Intent(fragment.activity, WebViewActivity.class);
			intent.putExtra("title", "提现详情");
			intent.putExtra("url", url);
			fragment.startActivity(intent);
		} else
			fragment.webView.loadUrl(url);
		// Returning true tells the WebView that this client handled the url, which is why the else
		// branch has to load it itself.
		return true;
	}
}
