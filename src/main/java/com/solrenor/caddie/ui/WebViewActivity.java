/*
 * Full-screen web page opened with "url" and "title" extras, for example by FragmentWebViewClient
 * for withdrawal detail pages. createContentView reads the extras and sets up a JavaScript-enabled
 * WebView with WebProgressClient and WebViewActivityClient. onCreate then loads the url, and
 * onDestroy clears the WebView cache.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.AppLogger;

public class WebViewActivity extends BaseTitleActivity {
	
	WebView webView;
	ProgressBar progressBar;
	String url;
	
	@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
	@Override
	protected View createContentView() {
		final View contentView = getLayoutInflater().inflate(R.layout.base_webview_layout, null);
		
		url = getIntent().getStringExtra("url"); 
		setTitleTextString(getIntent().getStringExtra("title"));
		
		progressBar = (ProgressBar) contentView.findViewById(R.id.base_webview_progress);
		webView = (WebView) contentView.findViewById(R.id.base_webview_id);
		
		final WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches each page from the network. Wide viewport with overview mode fits
		// the page width to the screen.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setWebViewClient(new WebViewActivityClient(this));
		
		return contentView;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This relies on createContentView having already assigned both webView and url.
		webView.loadUrl(url);
		AppLogger.info("webview activity url = " + url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// clearCache(true) also deletes the WebView's disk cache files, not only the memory cache.
		webView.clearCache(true);
	}
	
	/**
	 * Empty hook; nothing in this class calls it.
	 */
	final void onPageLoaded() {
	}
}
