/*
 * Shows a game's score card or its analysis as web pages, switched by two title tabs, and shares
 * whichever is showing. Both pages are loaded from the API base URL with the session sid and
 * gameid. showScoreCard records which one was loaded last, and both sharing and configuration
 * changes read it.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.ScoreCardShareHelper;

/**
 * 记分卡详情
 */
public class ScoreDetailActivity extends BaseTitleActivity {

	WebView webView;
	ProgressBar progressBar;
	String pageUrl;
	private String gameId;
	/**
	 * True for the score-card page and false for analysis; it picks the share type, 1 or 2, and
	 * which page a configuration change reloads.
	 */
	private boolean showScoreCard = true;

	final void loadScoreCardUrl() {
		showScoreCard = true;
		pageUrl = ApiClient.baseUrl(this)
				+ "caddie/get_game_score_html/?sid="
				+ UserSession.getSid(this) + "&gameid=" + gameId;
		AppLogger.info("loadScoreCard gameid = " + gameId);
		webView.loadUrl(pageUrl);
	}

	final void loadAnalysisUrl() {
		showScoreCard = false;
		pageUrl = ApiClient.baseUrl(this)
				+ "caddie/game_score_analysis/?sid="
				+ UserSession.getSid(this) + "&gameid=" + gameId;
		AppLogger.info("loadScoreCard gameid = " + gameId);
		webView.loadUrl(pageUrl);
	}

	final void noop() {
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		gameId = getIntent().getStringExtra("gameid");
		showRightImageButton(R.drawable.icon_share);
		initRadioTabs();
		setLeftRadioText(R.string.game_socre_card);
		setRightRadioText(R.string.game_tongji_card);
		// The left tab starts checked to match the score-card page that onCreate loads, and it is
		// checked before the listener is attached, so this initial check does not trigger it.
		leftRadio.setChecked(true);
		titleRadioGroup
				.setOnCheckedChangeListener(new ScoreDetailRadioListener(this));
		View view = getLayoutInflater().inflate(R.layout.base_webview_layout,
				null);
		progressBar = (ProgressBar) view
				.findViewById(R.id.base_webview_progress);
		webView = (WebView) view.findViewById(R.id.base_webview_id);
		WebSettings webSettings = webView.getSettings();
		// Caching is off so every load fetches the current scores.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setWebChromeClient(new ScoreDetailChromeClient(this));
		webView.setWebViewClient(new ScoreWebViewClient(this));
		return view;
	}

	@Override
	protected void onRightImageButtonClick() {
		super.onRightImageButtonClick();
		ScoreCardShareHelper scoreCardShareHelper = new ScoreCardShareHelper(
				this);
		scoreCardShareHelper.share(gameId, showScoreCard ? 1 : 2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Since onConfigurationChanged is called, the activity is not recreated; the current page
		// is reloaded to fit the new configuration and stays on the same tab.
		if (showScoreCard) {
			loadScoreCardUrl();
		} else {
			loadAnalysisUrl();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadScoreCardUrl uses webView, so createContentView must have assigned it before this
		// call.
		loadScoreCardUrl();
	}
}
