/*
 * Drives the activity's progress bar from WebView load progress. At 100 the bar is hidden;
 * otherwise it is shown and set to the current value.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ScoreDetailChromeClient extends WebChromeClient {
    final ScoreDetailActivity activity;

    ScoreDetailChromeClient(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress == 100) {
            // 网页加载完成
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 加载中
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            // The WebView reports progress from 0 to 100, which fits the bar's default maximum.
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
