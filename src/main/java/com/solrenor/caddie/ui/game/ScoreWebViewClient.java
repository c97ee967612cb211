/*
 * Hooks the end of each page load in ScoreDetailActivity's WebView and hands it on to that
 * activity.
 */
package com.solrenor.caddie.ui.game;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside ScoreDetailActivity's WebView and tells the activity when a page is
 * loaded.
 */
class ScoreWebViewClient extends WebViewClient {
    final ScoreDetailActivity activity;

    ScoreWebViewClient(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Calls the activity's noop method every time a page finishes, after the default handling.
        activity.noop();
    }
}
