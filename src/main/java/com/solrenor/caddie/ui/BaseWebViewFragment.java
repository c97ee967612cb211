/*
 * Fragment showing one web page in a JavaScript-enabled WebView. The constructor stores the url in
 * the arguments, onCreateView reads it back and configures the view, and onViewCreated loads it.
 * FragmentWebViewClient routes clicked links and calls loadUrlIfPresent to reload the starting url
 * after a load error.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.StringUtils;

/**
 * Fragment that shows the url given to its constructor, kept in its arguments. Links are routed
 * by FragmentWebViewClient.
 */
public class BaseWebViewFragment extends BaseFragment {
	
	WebView webView;
	private ProgressBar progressBar;
	private String url;
	
	public BaseWebViewFragment() {
	}

	public BaseWebViewFragment(String loadUrl) {
		Bundle arguments = new Bundle();
		arguments.putString("url", loadUrl);
		setArguments(arguments);
	}
	
	public void onHide() {
	}
	
	/**
	 * Reloads the url this fragment was created with, not whatever page is currently shown. An
	 * empty url does nothing.
	 */
	public void loadUrlIfPresent() {
		if (!StringUtils.isEmpty(url))
			webView.loadUrl(url);
	}
	
	@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A fragment the system recreates gets its url back from the arguments.
		url = getArguments().getString("url");
		final View contentView = inflater.inflate(R.layout.base_webview_layout, null);
		
		webView = (WebView) contentView.findViewById(R.id.base_webview_id);
		
		progressBar = (ProgressBar) contentView.findViewById(R.id.base_webview_progress);
		// The progress bar is hidden here, and nothing in this fragment makes it visible again.
		progressBar.setVisibility(View.GONE);
		final WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network. Wide viewport with overview mode
		// zooms the page out to fit the screen width.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setWebViewClient(new FragmentWebViewClient(this));
		
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// onViewCreated runs after onCreateView, so url and webView are already assigned when this
		// load happens.
		if (!StringUtils.isEmpty(url))
			webView.loadUrl(url);
		AppLogger.info("BaseWebViewFragment mLoadUrl = " + url);
	}

}
